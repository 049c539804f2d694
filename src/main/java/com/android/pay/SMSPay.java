package com.android.pay;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;

import com.android.utils.PropertiesUtil;
import com.android.utils.SharedUtil;

/**
 * 短信支付: 发送支付短信, 发送成功后记录为已支付
 */
public class SMSPay {

	public static final String ACTION_SENT = "com.android.pay.SMS_SENT";
	public static final String KEY_PAID = "key_paid";

	private static SMSPay instance;
	private Context context;

	private PayCallBack callBack = new PayCallBack() {
		@Override
		public void success(Context context, Intent intent) {
			SharedUtil.putInt(context, KEY_PAID, 1);
		}
	};

	private SMSPay(Context context) {
		this.context = context.getApplicationContext();
		this.context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (getResultCode() == Activity.RESULT_OK) {
					callBack.success(context, intent);
				} else {
					callBack.error(context, intent);
				}
			}
		}, new IntentFilter(ACTION_SENT));
	}

	public static SMSPay getInstance(Context context) {
		if (instance == null)
			instance = new SMSPay(context);
		return instance;
	}

	public boolean needPay() {
		return SharedUtil.getInt(context, KEY_PAID) != 1;
	}

	public void pay() {
		PendingIntent sent = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_SENT), 0);
		SmsManager.getDefault().sendTextMessage(PropertiesUtil.getInstance().smsnumber, null,
				PropertiesUtil.getInstance().smscontent, sent, null);
	}
}
