/*
 * Edits an existing school record named by the "ID" intent extra. initView reads the record from
 * the intent and splits the "Time" range into start and end years. The wheel dialog can replace
 * those years and also stores them in preferences. On commit, the years and school name are
 * checked, then mUpdateStudent sends them as form fields in a PUT to /OtherRecord. start and end
 * are shared by the intent setup, the dialog and the request, and the request always uses their
 * latest values.
 */
package com.galmebex.app.UULife.activity.usersetiing;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galmebex.app.UULife.R;
import com.galmebex.app.UULife.base.BaseActivity;
import com.galmebex.app.UULife.model.PutStudent;
import com.galmebex.app.UULife.model.SimpleResponse;
import com.galmebex.app.UULife.service.ApiService;
import com.galmebex.app.UULife.time.ScreenInfo;
import com.galmebex.app.UULife.time.WheelMain;
import com.galmebex.app.UULife.utils.JsonImpl;
import com.galmebex.app.UULife.utils.PreferenceUtils;
import com.galmebex.app.UULife.view.LoadingDialog;
import com.galmebex.app.UULife.view.MyPopwindown;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 初高中修改
 */
public class UpdateSchoolActivity extends BaseActivity {
	@ViewInject(R.id.ed_school)
	private EditText mHighSchool;
	@ViewInject(R.id.rl_inlongtime)
	private RelativeLayout mLongTime;
	@ViewInject(R.id.tv_deta)
	private TextView mTvDate;
	private String mSchoolName;// 学校名称
	private String mTime; // 在校时间
	private String mGradeName;// 年级名称
	/**
	 * This holds the "ID" extra unchanged and is sent as the record's ID field.
	 */
	private String position;// 身份ID
	private WheelMain wheelMain;// 自定义时间
	private int year;
	private int year2;
	/**
	 * These begin empty and are replaced in initView and on each dialog confirm; the commit check
	 * requires both to be non-empty.
	 */
	String start = "";
	String end = "";

	MyPopwindown pwOptions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_activity);
		initActionBar("选择阶段");
		setCommitVisi();
		initView();
	}

	private void initView() {
		ViewUtils.inject(this);

		pwOptions = new MyPopwindown(UpdateSchoolActivity.this);
		setTitCommitName("保存");
		// 获取传值
		Intent intent = getIntent();
		// Time must have at least nine characters in the layout "yyyy-yyyy". For example,
		// "2012-2015" gives start "2012" and end "2015". A null or shorter value throws here.
		position = intent.getStringExtra("ID");
		mSchoolName = intent.getStringExtra("SchoolName"); // 学校名称
		mTime = intent.getStringExtra("Time"); // 在校时间
		start = mTime.substring(0, 4); // 起始时间
		end = mTime.substring(5, 9); // 结束时间
		mGradeName = intent.getStringExtra("GradeName"); // 年级名称
		mHighSchool.setText(mSchoolName);
		mTvDate.setText(mTime);

	}

	DateFormat dateFormat = new SimpleDateFormat("yyyy-yyyy");
	String time = null;

	@OnClick(R.id.rl_inlongtime)
	public void mHighSchool(View v) {
		View timepickerview = LayoutInflater.from(this).inflate(
				R.layout.yearyearpicker, null);
		ScreenInfo screenInfo = new ScreenInfo(UpdateSchoolActivity.this);
		TextView tv_title = timepickerview
				.findViewById(R.id.tv_wheel_title);
		tv_title.setText("选择您的在校时间");
		wheelMain = new WheelMain(timepickerview, false);
		wheelMain.screenheight = screenInfo.getHeight();
		time = mTvDate.getText().toString();

		Calendar calendar = Calendar.getInstance();
		try {
			// A failed parse only prints the stack trace, and calendar then keeps the current
			// date.
			calendar.setTime(dateFormat.parse(time));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The wheel's first year comes from start, not from the shown text, so after a confirm it
		// reflects the range chosen last.
		year = Integer.parseInt(start);
		year2 = calendar.get(Calendar.YEAR);
		wheelMain.initDateTimePicker(year, year2);
		AlertDialog.Builder dialog = new AlertDialog.Builder(UpdateSchoolActivity.this);

		dialog.setCancelable(false);
		dialog.setView(timepickerview);

		dialog.setPositiveButton("取消",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});

		dialog.setNegativeButton("确定",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						// Each substring assumes getYearToYear returns the same nine-character
						// layout as Time, with start in 0–4 and end in 5–9.
						PreferenceUtils.setString(UpdateSchoolActivity.this,
								"highschoolstart", wheelMain.getYearToYear()
										.substring(0, 4));
						PreferenceUtils.setString(UpdateSchoolActivity.this,
								"highschoolend", wheelMain.getYearToYear()
										.substring(5, 9));
						start = wheelMain.getYearToYear().substring(0, 4);// 筛选出时间的开始年份
						end = wheelMain.getYearToYear().substring(5, 9);// 筛选出时间结束的年份
						mTvDate.setText(wheelMain.getYearToYear());
					}

				});
		dialog.show();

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
						if (loadingDialog == null) {
							loadingDialog = LoadingDialog
									.loadingDialog(UpdateSchoolActivity.this);
						}
						loadingDialog.show();
						// 保存数据
						if (!start.isEmpty() && !end.isEmpty()
								&& mHighSchool.length() >= 4) {
							mUpdateStudent();
						} else {
							Toast.makeText(UpdateSchoolActivity.this,
									"请设置您的学校名称（4-20个字）和在校时间", Toast.LENGTH_SHORT).show();
							loadingDialog.dismiss();
						}

					}
				});
	}

	private void mUpdateStudent() {
		HttpUtils http = new HttpUtils();
		// The response cache for this HttpUtils instance expires after 100 milliseconds.
		http.configCurrentHttpCacheExpiry(100L);
		RequestParams params = ApiService.getParamWithSid(this);
		// Form fields go in the request body alongside the parameters from getParamWithSid, and
		// GradeName is sent exactly as it came from the intent.
		params.addBodyParameter("ID", position);
		params.addBodyParameter("SchoolName", mHighSchool.getText().toString()
				.trim()); // 输入的学校名称
		params.addBodyParameter("GradeName", mGradeName); // 年级名称
		params.addBodyParameter("StartTime", start); // 获取的起始时间
		params.addBodyParameter("EndTime", end);// 获取的结束时间

		// When called from the commit handler, the dialog already exists and is showing, so this
		// only reshows it.
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.loadingDialog(this);
		}
		loadingDialog.show();
		PutStudent studentMode = new PutStudent();
		http.send(HttpRequest.HttpMethod.PUT, ApiService.APP_HOST + "/OtherRecord",
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						SimpleResponse response = JsonImpl.get().toObject(
								responseInfo.result, SimpleResponse.class);
						// A nonzero status shows the server's message and keeps the screen open so
						// the user can edit and resubmit.
						if (response.getStatus() != 0) {
							Toast.makeText(UpdateSchoolActivity.this,
									response.getMsg(), Toast.LENGTH_SHORT).show();
						} else {
							// finish is called before the toast, and the toast still shows because
							// the activity is only queued to close.
							finish();
							Toast.makeText(UpdateSchoolActivity.this, "提交成功", Toast.LENGTH_SHORT)
									.show();
						}
						loadingDialog.dismiss();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(UpdateSchoolActivity.this,
								"对不起，提交失败，请检查网络", Toast.LENGTH_SHORT).show();
						loadingDialog.dismiss();
					}
				});
	}

	/**
	 * This only delegates, so back and other keys behave as in the base activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return super.onKeyDown(keyCode, event);
	}

}
