package com.android.base;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

/**
 * 打开的Activity列表, 用于退出应用
 */
public class ActivityTask {

	private static ActivityTask activityTask = new ActivityTask();
	private ArrayList<Activity> activities = new ArrayList<Activity>();

	public static ActivityTask getActivityTask() {
		return activityTask;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * 退出应用: 关闭所有打开的Activity
	 */
	public void AppExit(Context context) {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}
}
