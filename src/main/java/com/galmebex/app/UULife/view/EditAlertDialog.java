/*
 * Builds a dialog from dialog_edit with either a username and password field or a single ICCID
 * field, and hands back what was typed. One of the builder overloads must run before any other
 * call, as they create the dialog and look up both fields. Buttons reuse AlertDialog.setButton, so
 * the dialog closes after each listener returns.
 */
package com.galmebex.app.UULife.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.galmebex.app.UULife.R;

/**
 * 输入框提示框: 账号+密码, 或只有一个输入框(ICCID)
 */
public class EditAlertDialog {
	private Context context;
	private Dialog dialog;
	private EditText mUser;
	private EditText mPsd;

	public EditAlertDialog(Context context) {
		this.context = context;
	}

	public EditAlertDialog builder(String user, String pwd) {
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_edit);
		mUser = dialog.findViewById(R.id.edit_user);
		mPsd = dialog.findViewById(R.id.edit_psd);
		mUser.setHint("账号");
		mUser.setText(user);
		mPsd.setText(pwd);
		return this;
	}

	public EditAlertDialog builder(String iccid) {
		// Reuses the two-field build, then hides the password field with GONE so it takes no
		// space; getUserPsd then returns the empty string set here.
		builder(iccid, "");
		mUser.setHint("iccid");
		mPsd.setVisibility(View.GONE);
		return this;
	}

	public EditAlertDialog setTitle(String title) {
		((TextView) dialog.findViewById(R.id.edit_title)).setText(title);
		return this;
	}

	public EditAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
		AlertDialog.setButton(dialog, R.id.edit_pos, text, listener);
		return this;
	}

	public EditAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
		AlertDialog.setButton(dialog, R.id.edit_neg, text, listener);
		return this;
	}

	public void show() {
		dialog.show();
	}

	public String getUsername() {
		return mUser.getText().toString();
	}

	public String getUserPsd() {
		return mPsd.getText().toString();
	}
}
