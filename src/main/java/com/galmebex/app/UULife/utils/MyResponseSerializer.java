/*
 * Base callback for string responses: subclasses supply the success handling, and failures are
 * only logged with the message and exception unless overridden.
 */
package com.galmebex.app.UULife.utils;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 字符串回调, 默认只记录失败
 */
public abstract class MyResponseSerializer extends RequestCallBack<String> {

	@Override
	public void onFailure(HttpException error, String msg) {
		Log.w("MyResponseSerializer", "请求失败: " + msg, error);
	}
}
