/*
 * Builds a custom dialog from the dialog_alert layout through chained calls. builder must come
 * first, since it creates the Dialog that every other method uses; calling a setter or show before
 * it fails on a null dialog. Title and buttons become visible only when set, so unused ones keep
 * the visibility the layout gives them.
 */
package com.galmebex.app.UULife.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.galmebex.app.UULife.R;

/**
 * 自定义提示框: builder().setTitle().setMsg().setPositiveButton().show()
 */
public class AlertDialog {
	private Context context;
	private Dialog dialog;

	public AlertDialog(Context context) {
		this.context = context;
	}

	public AlertDialog builder() {
		dialog = new Dialog(context);
		// The title feature must be dropped before setContentView, as Android refuses window
		// features requested after content is set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_alert);
		return this;
	}

	public AlertDialog setTitle(String title) {
		TextView tv = dialog.findViewById(R.id.alert_title);
		tv.setText(title);
		tv.setVisibility(View.VISIBLE);
		return this;
	}

	public AlertDialog setMsg(String msg) {
		((TextView) dialog.findViewById(R.id.alert_msg)).setText(msg);
		return this;
	}

	public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
		setButton(dialog, R.id.alert_pos, text, listener);
		return this;
	}

	public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
		setButton(dialog, R.id.alert_neg, text, listener);
		return this;
	}

	// 按钮执行监听后关闭对话框, EditAlertDialog 也用
	static void setButton(final Dialog dialog, int id, String text, final View.OnClickListener listener) {
		Button button = dialog.findViewById(id);
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});
	}

	public void show() {
		dialog.show();
	}
}
