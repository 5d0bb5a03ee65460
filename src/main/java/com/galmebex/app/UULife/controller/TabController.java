/*
 * Base class for tab pages. It inflates base_tab with a title view and a camera view, and puts the
 * view returned by the subclass's initContentView into its container.
 */
package com.galmebex.app.UULife.controller;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galmebex.app.UULife.R;
import com.galmebex.app.UULife.base.BaseController;

/**
 * 标签页基类: 标题栏 + 内容
 */
public abstract class TabController extends BaseController {
	// initView 在父类构造器中执行, 这里不能有初始值
	protected TextView mTvTitle;
	protected View mCamare;

	public TabController(Context context) {
		super(context);
	}

	@Override
	protected View initView(Context context) {
		View view = View.inflate(context, R.layout.base_tab, null);
		mTvTitle = view.findViewById(R.id.tab_title);
		mCamare = view.findViewById(R.id.tab_camera);
		FrameLayout container = view.findViewById(R.id.tab_container);
		// initContentView also runs during the superclass constructor, before the subclass's own
		// field initializers, so a subclass must not rely on its fields there.
		container.addView(initContentView(context));
		return view;
	}

	protected abstract View initContentView(Context context);
}
