/*
 * Touch-gesture contract: consumes motion events, reports scaling, notifies a listener.
 */
package com.galmebex.app.UULife.interfaces;

import android.view.MotionEvent;

public interface GestureDetector {

    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    void setOnGestureListener(OnGestureListener listener);

}
