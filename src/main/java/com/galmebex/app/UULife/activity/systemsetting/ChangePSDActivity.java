/*
 * Lets the user change the login password and then sends them to sign in again. The action bar's
 * commit button checks the two fields, shows the loading dialog and asks for confirmation.
 * Confirming calls changge, which passes both passwords through Common.passMd5 to
 * apiChangePassword. On a zero status it starts WelcomeActivity, runs
 * ActivityList.getInstance().onTerminate() and finishes. Cancel or a nonzero status only dismisses
 * the loading dialog.
 */
package com.galmebex.app.UULife.activity.systemsetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.galmebex.app.UULife.R;
import com.galmebex.app.UULife.activity.WelcomeActivity;
import com.galmebex.app.UULife.base.BaseActivity;
import com.galmebex.app.UULife.model.SimpleResponse;
import com.galmebex.app.UULife.service.ApiService;
import com.galmebex.app.UULife.utils.ActivityList;
import com.galmebex.app.UULife.utils.Common;
import com.galmebex.app.UULife.view.AlertDialog;
import com.galmebex.app.UULife.view.LoadingDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ChangePSDActivity extends BaseActivity {
	@ViewInject(R.id.new_pass)
	private EditText new_pass;
	@ViewInject(R.id.old_pass)
	private EditText old_pass;
	/**
	 * Created on the first valid commit and reused on later ones; both the cancel button and
	 * changge's response dismiss it.
	 */
	LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changepsd_activity);
		initActionBar("修改密码");
		ViewUtils.inject(this);
		setCommitVisi();
		initView();
	}

	private void initView() {

	}
	private void changge(){
		mApiService.apiChangePassword(Common.passMd5(old_pass.getText().toString()), Common.passMd5(new_pass.getText().toString()), new ApiService.ApiResponseHandler<SimpleResponse>() {

			@Override
			public void onSuccess(SimpleResponse response) {
				// A nonzero status means the server refused the change; its message is shown and
				// the user stays on this screen to try again.
				if(response.getStatus()!=0){
					Toast.makeText(ChangePSDActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
				   loadingDialog.dismiss();
				}else{
					Toast.makeText(ChangePSDActivity.this, "修改密码成功，请使用新的密码登陆", Toast.LENGTH_SHORT).show();
					  loadingDialog.dismiss();
					  // WelcomeActivity is started before the activity list is terminated and this
					  // screen is finished.
					  Intent intent=new Intent(ChangePSDActivity.this,WelcomeActivity.class);
						ChangePSDActivity.this.startActivity(intent);
						ActivityList.getInstance().onTerminate();
					   ChangePSDActivity.this.finish();
				}
			}
		});
	}
	@Override
	protected void setMyClickListenner() {
		getSupportActionBar().getCustomView().findViewById(R.id.tv_tbb_back)
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						ChangePSDActivity.this.finish();
					}
				});
		getSupportActionBar().getCustomView().findViewById(R.id.tv_tbb_commit)
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Checks run in order. An empty old or new password stops first. Then only
						// the new password's length is checked, which must be 6 to 8 characters: 5
						// or 9 characters are refused, while 6 or 8 pass.
						if (old_pass.getText().toString().isEmpty()
								|| new_pass.getText().toString().isEmpty()) {
							Toast.makeText(ChangePSDActivity.this, "密码输入不能为空",
									Toast.LENGTH_SHORT).show();
						} else if (new_pass.getText().toString().length() > 8
								|| new_pass.getText().toString().length() < 6) {
							Toast.makeText(ChangePSDActivity.this, "请设置6-8位的密码",
									Toast.LENGTH_SHORT).show();
						} else {
							// The loading dialog is shown before the confirmation appears, so each
							// way out of the confirmation must dismiss it. Cancel does so
							// directly, and confirm does so through changge's response.
							if(loadingDialog==null){
								loadingDialog=LoadingDialog.loadingDialog(ChangePSDActivity.this);
							}
							loadingDialog.show();
							new AlertDialog(ChangePSDActivity.this)
									.builder()
									.setTitle("修改密码")
									.setMsg("修改密码成功之后将会退出到登陆界面重新登录")
									.setPositiveButton("确定",

											new View.OnClickListener() {
												public void onClick(View v) {
											    changge();
												   
												}
											}).setNegativeButton("取消",
											new View.OnClickListener() {

												public void onClick(View v) {
													loadingDialog.dismiss();
												}
											}).show();
						}
					}
				});
	}

}
