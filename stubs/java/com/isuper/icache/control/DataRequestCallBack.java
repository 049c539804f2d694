/*
 * Stand-in for icache's DataRequestCallBack: called on the main thread.
 */
package com.isuper.icache.control;

import android.content.Context;

public abstract class DataRequestCallBack<T> {
	protected Context context;

	public DataRequestCallBack(Context context) {
		this.context = context;
	}

	public abstract void onStart();

	/**
	 * @param fromCache true for the cached copy, false for the net's answer
	 */
	public abstract void onSuccess(boolean fromCache, T data);

	public abstract void onFailure(String message);
}
