/*
 * Base for view controllers: the constructor builds the root view through the subclass's initView,
 * and the two empty methods are hooks for subclasses to override.
 */
package com.galmebex.app.UULife.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * View 基类
 */
public abstract class BaseController {
	protected Context mContext;
	protected View mRootView;
	protected Activity mActivity;

	public BaseController(Context context) 
	{
		mContext = context;
		// Runs before any subclass constructor body, so subclass fields are still unset inside
		// initView.
		mRootView = initView(mContext);
	}

	protected abstract View initView(Context context);
	
	public View getRootView() {
		return mRootView;
	}
	
	public void exitActivity()
	{
	}
	
	public void initData(int btnIndex)
	{
		
	}
}
