/*
 * Keeps one process-wide list of activities so they can all be finished together.
 */
package com.galmebex.app.UULife.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录需要一起关闭的 Activity
 */
public class ActivityList {
	private static final ActivityList instance = new ActivityList();
	private final List<Activity> activities = new ArrayList<Activity>();

	public static ActivityList getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		// The contains check keeps one activity from being listed, and so finished, twice.
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	/**
	 * 关闭全部已记录的 Activity
	 */
	public void onTerminate() {
		for (Activity activity : activities) {
			activity.finish();
		}
		// Clearing lets the list collect a later group; the class has no other way to remove an
		// activity.
		activities.clear();
	}
}
