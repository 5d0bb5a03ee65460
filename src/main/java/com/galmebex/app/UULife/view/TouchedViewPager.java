/*
 * ViewPager for use inside a scrolling parent, deciding per gesture whether the parent may take
 * the touch.
 */
package com.galmebex.app.UULife.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 轮播图ViewPager：横向拖动时不让父控件拦截事件，纵向拖动交还父控件
 */
public class TouchedViewPager extends ViewPager {
    private float mDownX, mDownY;

    public TouchedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // On touch down the parent is told not to intercept, so the pager sees the start
                // of every gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(
                        Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY));
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
