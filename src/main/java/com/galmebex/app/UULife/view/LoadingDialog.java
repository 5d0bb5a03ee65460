/*
 * Title-less dialog showing dialog_loading; the title feature is requested before the content is
 * set, as Android requires, and the static factory is a plain constructor call.
 */
package com.galmebex.app.UULife.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.galmebex.app.UULife.R;

/**
 * 加载提示框
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_loading);
	}

	public static LoadingDialog loadingDialog(Context context) {
		return new LoadingDialog(context);
	}
}
