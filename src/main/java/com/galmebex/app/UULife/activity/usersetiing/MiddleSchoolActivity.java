/*
 * Lets the user enter a middle or high school name and pick an in-school year range. Tapping the
 * period row opens a wheel dialog that starts from the range shown in mTvDate. Confirming the
 * dialog saves the range under the "middleschool" preference and shows it. The action-bar commit
 * button saves the typed name under "middleschoolname" and then overwrites "middleschool" with the
 * shown range plus a fixed suffix. All values are kept only in local preferences; nothing here is
 * sent over the network.
 */
package com.galmebex.app.UULife.activity.usersetiing;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmebex.app.UULife.R;
import com.galmebex.app.UULife.base.BaseActivity;
import com.galmebex.app.UULife.time.JudgeDate;
import com.galmebex.app.UULife.time.ScreenInfo;
import com.galmebex.app.UULife.time.WheelMain;
import com.galmebex.app.UULife.utils.PreferenceUtils;
import com.galmebex.app.UULife.view.MyPopwindown;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 初高中修改
 */
public class MiddleSchoolActivity extends BaseActivity {
	/**
	 * The view fields stay null until ViewUtils.inject runs in initView, so nothing may touch them
	 * before onCreate reaches that call.
	 */
	@ViewInject(R.id.ed_school)
	private EditText mHighSchool;
	@ViewInject(R.id.rl_inlongtime)
	private RelativeLayout mLongTime;
	@ViewInject(R.id.tv_deta)
	private TextView mTvDate;

	private ArrayList<String> options1Items = new ArrayList<String>();
	private ArrayList<ArrayList<String>> options2Items = new ArrayList<ArrayList<String>>();
	private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<ArrayList<ArrayList<String>>>();
	private WheelMain wheelMain;// 自定义时间

	MyPopwindown pwOptions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_activity);
		initActionBar("选择阶段");
		setCommitVisi();
		initView();
	}

	/**
	 * This must run after setContentView, because the injection looks up each annotated id in the
	 * layout that is already inflated.
	 */
	private void initView() {
		ViewUtils.inject(this);

		// The popup is created here but is not shown anywhere in this class.
		pwOptions = new MyPopwindown(MiddleSchoolActivity.this);
		setTitCommitName("保存");
	}

	/**
	 * The format and time are shared with the click handler below, and time is reread from mTvDate
	 * on every click.
	 */
	DateFormat dateFormat = new SimpleDateFormat("yyyy-yyyy");
	String time = null;

	@OnClick(R.id.rl_inlongtime)
	public void mHighSchool(View v) {
		View timepickerview = LayoutInflater.from(this).inflate(
				R.layout.yearyearpicker, null);
		ScreenInfo screenInfo = new ScreenInfo(MiddleSchoolActivity.this);
		TextView tv_title = timepickerview
				.findViewById(R.id.tv_wheel_title);
		tv_title.setText("选择您的在校时间");
		wheelMain = new WheelMain(timepickerview, false);
		wheelMain.screenheight = screenInfo.getHeight();
		time = mTvDate.getText().toString();
		Calendar calendar = Calendar.getInstance();
		// The text is parsed only when it matches the pattern; otherwise calendar keeps the
		// current date and time.
		if (JudgeDate.isDate(time, "yyyy-yyyy")) {
			try {
				calendar.setTime(dateFormat.parse(time));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// When the text matches, the start year is its first four characters, so "2012-2015" gives
		// 2012. Otherwise the current year is used. year2 is whatever year the calendar holds
		// after the parse attempt.
		int year = JudgeDate.isDate(time, "yyyy-yyyy") ? Integer
				.parseInt(time.substring(0, 4)) : calendar.get(Calendar.YEAR);
		int year2 = calendar.get(Calendar.YEAR);

		wheelMain.initDateTimePicker(year, year2);
		AlertDialog.Builder dialog = new AlertDialog.Builder(MiddleSchoolActivity.this);

		// Without cancel, the dialog closes only through one of its two buttons.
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

						// Confirming saves the range right away, but the commit button later
						// overwrites the same key with the suffixed text.
						PreferenceUtils.setString(MiddleSchoolActivity.this,
								"middleschool", wheelMain.getYearToYear());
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
						// 保存数据
						if (mHighSchool.getText().toString() != null) {
							PreferenceUtils.setString(
									MiddleSchoolActivity.this, "middleschoolname",
									mHighSchool.getText().toString());
							PreferenceUtils.setString(
									MiddleSchoolActivity.this, "middleschool",
									mTvDate.getText().toString() + "高中");

						}

					}
				});
	}

	/**
	 * This only delegates, so key handling is the same as in the base activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return super.onKeyDown(keyCode, event);
	}
}
