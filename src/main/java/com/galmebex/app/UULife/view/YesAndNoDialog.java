/*
 * Shows a titled yes/no dialog with the alert_view style and layout, and wires its OK and Cancel
 * buttons to an optional listener. The view lookups and the title text happen in init, which
 * onCreate runs right after setContentView. So they take effect when the dialog is first created.
 */
package com.galmebex.app.UULife.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmebex.app.UULife.R;

import java.lang.reflect.Field;

/**
 * 自定义AlertDialog
 */
public class YesAndNoDialog extends Dialog implements View.OnClickListener{


    protected String title;

    protected LinearLayout buttonPanel;

    protected Button btn_cancle,btn_ok;

    protected TextView tv_title;

    /**
     * When set, button taps go only to this listener, which receives the dialog and must dismiss
     * it itself; when null, either button simply dismisses.
     */
    protected onTouchButtonListener touchButtonListener;

    /**
     * 构造器
     * @param context 上下文
     * @param title 标题
     */
    public YesAndNoDialog(Context context, String title,@Nullable onTouchButtonListener l) {
        super(context, R.style.alert_view);
        this.title = title;
        this.touchButtonListener = l;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_view_layout);

        init();
    }

    /**
     * Uses reflection to set a field named mShowing to false, looking it up on the direct
     * superclass of the runtime class; any exception is printed and ignored, and the dialog is
     * returned for chaining.
     */
    public YesAndNoDialog setMarkNotDismiss(){
        try {
            //使用反射，设置mShowing为false
            Field field = getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            // 设置mShowing值，欺骗android系统
            field.set(this, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    private void setCustomTitle(String title) {
        tv_title.setText(title);
    }

    /**
     * Must run after setContentView, because the views are looked up in that layout; an override
     * must call it or repeat the lookups.
     */
    protected void init(){
        btn_ok = this.findViewById(R.id.alert_btn_ok);
        btn_cancle = this.findViewById(R.id.alert_btn_cancel);
        tv_title = this.findViewById(R.id.alert_tv_title);
        buttonPanel = this.findViewById(R.id.buttonPanel);

        setCustomTitle(title);

        btn_ok.setOnClickListener(this);
        btn_cancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(touchButtonListener != null){
            // When a listener is set, clicks from views other than the two buttons are ignored.
            switch (v.getId()){
                case R.id.alert_btn_cancel:
                    touchButtonListener.onClickCancelButton(this);
                    break;
                case R.id.alert_btn_ok:
                    touchButtonListener.onClickOKButton(this);
                    break;
            }
        } else {
            dismiss();
        }
    }

    public interface onTouchButtonListener{
        void onClickOKButton(Dialog dialog);
        void onClickCancelButton(Dialog dialog);
    }
}
