/*
 * Edits the user's personal signature. The screen is prefilled from the "sign" intent extra, with
 * the cursor at the end. On commit, text that is not blank is sent through
 * mApiService.apiUpdateSignak. A status of 0 saves the text under the "sign" preference, opens
 * UserSettingActivity and closes this screen. A nonzero status shows an error toast and keeps the
 * screen open.
 */
package com.galmebex.app.UULife.activity.usersetiing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.galmebex.app.UULife.R;
import com.galmebex.app.UULife.base.BaseActivity;
import com.galmebex.app.UULife.model.SimpleResponse;
import com.galmebex.app.UULife.service.ApiService;
import com.galmebex.app.UULife.utils.PreferenceUtils;
import com.galmebex.app.UULife.view.LoadingDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 个性签名
 */
public class SignActivity extends BaseActivity {

	@ViewInject(R.id.et_sign)
	private EditText mEtSign;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign_activity);
		initActionBar("个性签名");
		setCommitVisi();
		initView();
	}

	private void initView() {
		ViewUtils.inject(this);
		String sign = getIntent().getStringExtra("sign");
		mEtSign.setText(sign);
		mEtSign.setSelection(mEtSign.length()); // 将光标至于文字尾部
	}

	@Override
	protected void setMyClickListenner() {

		getSupportActionBar().getCustomView()
				.findViewById(R.id.tv_tbb_back)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

		getSupportActionBar().getCustomView()
				.findViewById(R.id.tv_tbb_commit)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// loadingDialog and mApiService are not declared in this class; the dialog
						// is created on the first commit and reused after that.
						if (loadingDialog == null) {
							loadingDialog = LoadingDialog
									.loadingDialog(SignActivity.this);
						}
						loadingDialog.show();
						// 保存数据
						if (mEtSign.getText().toString().trim().length() > 0) {
							mApiService.apiUpdateSignak(mEtSign.getText()
									.toString(),
									new ApiService.ApiResponseHandler<SimpleResponse>() {

										@Override
										public void onSuccess(
												SimpleResponse response) {
											// Any nonzero status counts as failure. The dialog is
											// dismissed in both branches, so it never stays open
											// after a response.
											if (response.getStatus() != 0) {

												Toast.makeText(
														SignActivity.this, "修改个性签名失败",
														Toast.LENGTH_SHORT).show();
												loadingDialog.dismiss();
											} else {
												loadingDialog.dismiss();
												Toast.makeText(
														SignActivity.this,
														"修改个性签名成功",
														Toast.LENGTH_SHORT).show();
												PreferenceUtils.setString(
														SignActivity.this,
														"sign", mEtSign
																.getText()
																.toString()); // 保存修改后的个性签名
												// This starts a new UserSettingActivity and finishes
												// this one, instead of just returning to the
												// previous screen.
												Intent intent = new Intent(
														SignActivity.this,
														UserSettingActivity.class);
												startActivity(intent);
												finish();

											}
										}

									});
						} else {
							Toast.makeText(SignActivity.this, "请填写个性签名内容",
									Toast.LENGTH_SHORT).show();
							loadingDialog.dismiss();
						}

					}
				});

	}
}
