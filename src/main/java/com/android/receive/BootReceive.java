package com.android.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.service.NotificationService;

public class BootReceive extends BroadcastReceiver {


	@Override
	public void onReceive(Context context, Intent intent) {
		//启动服务

		context.startService(new Intent(context,NotificationService.class));
		if("android.intent.action.BOOT_COMPLETED".equals(intent.getAction())){
			System.out.println("手机开机了...bootComplete!");
		}else if("android.intent.action.PACKAGE_ADDED".equals(intent.getAction())){
			System.out.println("新安装了应用程序....pakageAdded!");
		}else if("android.intent.action.PACKAGE_REMOVED".equals(intent.getAction())){
			System.out.println("应用程序被卸载了....pakageRemoved!");
		}else if("android.intent.action.USER_PRESENT".equals(intent.getAction())){
			System.out.println("手机被唤醒了.....userPresent");
		}

	}

}
