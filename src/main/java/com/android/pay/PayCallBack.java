package com.android.pay;

import android.content.Context;
import android.content.Intent;

/**
 * 支付回调
 */
public abstract class PayCallBack {

	/**
	 * 支付成功
	 */
	public  abstract void success(Context context, Intent intent);
	
	/**
	 * 支付失败
	 */
	public  void error(Context context, Intent intent){
		
	};
}
