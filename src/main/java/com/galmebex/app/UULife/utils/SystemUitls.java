/*
 * Opens the detail screen for the value passed to the current activity as launchBundle, forwarding
 * it under recetopid; if the extra is absent, null is forwarded.
 */
package com.galmebex.app.UULife.utils;

import android.app.Activity;
import android.content.Intent;

import com.galmebex.app.UULife.beef_detail.BeefDetailActivity;

public class SystemUitls {

	/**
	 * 打开启动参数 launchBundle 指定的动态详情
	 */
	public static void startDetailActivity(Activity activity) {
		Intent intent = new Intent(activity, BeefDetailActivity.class);
		intent.putExtra("recetopid", activity.getIntent().getStringExtra("launchBundle"));
		activity.startActivity(intent);
	}
}
