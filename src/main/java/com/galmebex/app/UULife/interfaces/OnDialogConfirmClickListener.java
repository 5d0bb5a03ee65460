package com.galmebex.app.UULife.interfaces;

import android.app.Dialog;

/**
 * Callback fired when a dialog's confirm button is clicked. It receives that dialog.
 */
public interface OnDialogConfirmClickListener {
	/**
	 * 点击对话框的确定按钮触发事件
	 * 
	 * @param dialog 当前的对话框
	 */
	public void onClick(Dialog dialog);
}
