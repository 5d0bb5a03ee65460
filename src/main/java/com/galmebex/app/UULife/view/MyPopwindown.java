/*
 * Popup with one centered message on white, as wide as the screen and as tall as the text.
 */
package com.galmebex.app.UULife.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 在校时间选择的提示弹窗，点击外部关闭
 */
public class MyPopwindown extends PopupWindow {

    public MyPopwindown(Activity activity) {
        super(activity);
        TextView tv = new TextView(activity);
        tv.setText("请选择您的在校时间");
        tv.setGravity(Gravity.CENTER);
        // Padding is in raw pixels, so it looks smaller on denser screens.
        tv.setPadding(20, 20, 20, 20);
        tv.setBackgroundColor(Color.WHITE);
        setContentView(tv);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable lets the popup take the back key; on many Android versions outside
        // touches close a popup only when it has a background, hence the transparent drawable.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
