/*
 * A button that, on click, runs the caller's listener, then disables itself and counts down in
 * whole seconds before re-enabling. The end time is an elapsedRealtime instant and each tick
 * recomputes what is left from it, so late ticks do not make the count drift. onDestroy and
 * onCreate carry an unfinished countdown across screen recreation through App.map under the key
 * end.
 */
package com.galmebex.app.UULife.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.galmebex.app.UULife.R;

/**
 * 倒计时按钮：点击后禁用并显示剩余秒数，结束后恢复
 */
public class TimeButton extends Button implements View.OnClickListener {
    private long lenght = 60 * 1000;
    private String textAfter = "秒后重新获取";
    private String textBefore = "获取验证码";
    /**
     * Zero until the first countdown starts.
     */
    private long mEnd; // 倒计时结束时刻(elapsedRealtime)
    private OnClickListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long left = mEnd - SystemClock.elapsedRealtime();
            if (left <= 0) {
                setText(textBefore);
                setEnabled(true);
                setBackgroundResource(R.color.button_selector);
                return;
            }
            // Rounds up to whole seconds: 59001 ms left shows 60 and 59000 shows 59, so the label
            // reads the full length right after a click.
            setText((left + 999) / 1000 + textAfter);
            mHandler.postDelayed(this, 1000);
        }
    };

    public TimeButton(Context context) {
        this(context, null);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The button listens to itself through super, because the override below only stores the
        // caller's listener.
        super.setOnClickListener(this);
    }

    // 保存调用者的监听，点击时先回调它再开始倒计时
    @Override
    public void setOnClickListener(OnClickListener l) {
        mListener = l;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            mListener.onClick(v);
        }
        // The caller's listener runs first; the countdown then uses the current lenght.
        start(lenght);
    }

    private void start(long ms) {
        mEnd = SystemClock.elapsedRealtime() + ms;
        setEnabled(false);
        setBackgroundResource(R.color.button_canot_selector);
        // Removing pending ticks before the immediate run keeps a single tick chain alive, so
        // repeated starts do not speed up the count.
        mHandler.removeCallbacks(mTick);
        mTick.run();
    }

    // 恢复上次退出时未走完的倒计时
    public void onCreate(Bundle bundle) {
        Long end = App.map.remove("end");
        // remove takes the entry out so it is used once, and only an end still ahead restarts;
        // elapsedRealtime counts from boot, so the stored end stays comparable while the process
        // lives.
        if (end != null && end > SystemClock.elapsedRealtime()) {
            start(end - SystemClock.elapsedRealtime());
        }
    }

    public void onDestroy() {
        mHandler.removeCallbacks(mTick);
        // mEnd is stored even when the countdown is over or never started; onCreate then drops it
        // as past.
        App.map.put("end", mEnd);
    }

    public TimeButton setTextAfter(String textAfter) {
        this.textAfter = textAfter;
        return this;
    }

    public TimeButton setTextBefore(String textBefore) {
        this.textBefore = textBefore;
        return this;
    }

    /**
     * Takes effect on the next click.
     */
    public TimeButton setLenght(long lenght) {
        this.lenght = lenght;
        return this;
    }
}
