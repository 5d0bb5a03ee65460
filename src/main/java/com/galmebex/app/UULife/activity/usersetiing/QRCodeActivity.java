/*
 * Shows the user's electronic business card. Profile text and the avatar come straight from
 * preferences. The QR code image is fetched from the server. initView shows a loading dialog,
 * starts the asynchronous GET request, and fills in the profile while the request is still
 * running. Each request callback, success or failure, dismisses the dialog. The QR image URL from
 * the response is then handed to ImageLoader, which loads it in the background.
 */
package com.galmebex.app.UULife.activity.usersetiing;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galmebex.app.UULife.R;
import com.galmebex.app.UULife.base.BaseActivity;
import com.galmebex.app.UULife.model.GetQRCode;
import com.galmebex.app.UULife.service.ApiService;
import com.galmebex.app.UULife.utils.JsonImpl;
import com.galmebex.app.UULife.utils.PreferenceUtils;
import com.galmebex.app.UULife.view.LoadingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 电子名片
 */
public class QRCodeActivity extends BaseActivity {

	@ViewInject(R.id.tv_qr_username)
	private TextView mUsername;// 用户名
	@ViewInject(R.id.tv_qr_usershcool)
	private TextView mUserSchool;// 用户学校
	@ViewInject(R.id.tv_qr_userdepa)
	private TextView mUserDape;// 用户院系
	@ViewInject(R.id.tv_qr_userpofrees)
	private TextView mUserPofress;// 用户专业
	@ViewInject(R.id.tv_qr_usergread)
	private TextView mUserGread;// 用户年级
	@ViewInject(R.id.iv_qr_usericon)
	private RoundedImageView mUserIcon;// 用户头像
	@ViewInject(R.id.iv_qr_qrcode)
	private ImageView mQRCode;// 二维码图片

	/**
	 * This is set only in onSuccess, from the parsed response, and stays null if the request
	 * fails.
	 */
	private String mQRCodeUrl;// 二维码图片网址
	private FragmentTransaction transaction = null;

	LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.qrcode_activity);
		initActionBar("选择阶段");
		initView();

	}

	private void initView() {
		ViewUtils.inject(this);
		// An existing dialog is reused, so calling initView again does not stack a second
		// instance.
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.loadingDialog(this);
		}
		// The dialog is shown before the request starts. Both callbacks must dismiss it, or it
		// stays on screen.
		loadingDialog.show();
		// 网络请求
		getQRCode();

		// These preference reads are synchronous, so the text fields are filled right away and do
		// not wait for the QR request.
		String names = PreferenceUtils.getString(QRCodeActivity.this,
				"NickName");
		String schoolname = PreferenceUtils.getString(QRCodeActivity.this,
				"SchoolName");

		String yuanxi = PreferenceUtils.getString(QRCodeActivity.this,
				"DDepartmentName");
		String zhuanye = PreferenceUtils.getString(QRCodeActivity.this,
				"ProfessionName");

		String nianji = PreferenceUtils.getString(QRCodeActivity.this, "Grade");
		String userim = PreferenceUtils.getString(QRCodeActivity.this,
				"userimage");
		mUsername.setText(names);
		mUserSchool.setText(schoolname);
		mUserDape.setText(yuanxi);
		mUserPofress.setText(zhuanye);
		mUserGread.setText(nianji);
		// RGB_565 uses two bytes per pixel instead of four, which halves memory for the avatar. It
		// is cached in memory and on disk, with the launcher icon as both placeholder and error
		// image.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		ImageLoader.getInstance().displayImage(userim, mUserIcon, options);
	}

	public void getQRCode() {
		HttpUtils http = new HttpUtils();
		// The request carries only the parameters that ApiService.getParamWithSid builds; no extra
		// fields are added.
		RequestParams param = ApiService.getParamWithSid(this);
		http.send(HttpRequest.HttpMethod.GET, ApiService.APP_HOST + "/GetQRCode", param,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The JSON body is mapped to GetQRCode, and its QR URL becomes the image
						// source below.
						GetQRCode gq = JsonImpl.get().toObject(
								responseInfo.result, GetQRCode.class);
						mQRCodeUrl = gq.getQrCodeUrl();
						DisplayImageOptions options = new DisplayImageOptions.Builder()
								.showImageOnLoading(R.drawable.zan)
								.showImageOnFail(R.drawable.zan)
								.cacheInMemory(true).cacheOnDisk(true)
								.bitmapConfig(Bitmap.Config.RGB_565).build();
						// displayImage returns at once and loads the image in the background, so
						// the dialog is dismissed before the QR image appears.
						ImageLoader.getInstance().displayImage(mQRCodeUrl,
								mQRCode, options);
						loadingDialog.dismiss();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// On failure only a toast is shown; the QR view keeps its earlier content
						// and no retry is made.
						Toast.makeText(QRCodeActivity.this, "获取二维码失败，请检查网络", Toast.LENGTH_SHORT).show();
						loadingDialog.dismiss();
					}
				});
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

	}
}
