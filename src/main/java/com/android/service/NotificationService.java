package com.android.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.android.bean.VideoItem;
import com.android.control.MobileApi;
import com.android.ui.VideoViewActivity;
import com.android.utils.PropertiesUtil;
import com.android.utils.RUtil;
import com.android.utils.SharedUtil;
import com.google.gson.Gson;
import com.isuper.icache.control.DataRequestCallBack;

import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NotificationService extends Service {
    public static final String TAG = "NotificationService";
    public static final boolean DEBUG = true;

    public static final String PUSHKEYPERFIX = "push-key-perfix";



    public static final int HOUR = 12;
    public static final int MINUTE = 30;
    public static final int AVAILABLE_DAY=5;// 间隔周期

    public String[] times;


    public NotificationService() {
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {

    }

    boolean isRun = false;

    public void run() {
        this.isRun = true;
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (count > 0) {
                    PerPush();
                }

                count++;
            }
        };
        timer.schedule(task, 0, 25 * 60 * 1000);
    }

    public void PerPush() {
        times = PropertiesUtil.getInstance().notificationtime;
        Log.i(TAG, times.length + "--");

        int year = Calendar.getInstance().get(Calendar.YEAR);
        int month = Calendar.getInstance().get(Calendar.MONTH);
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        int hour=Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int min=Calendar.getInstance().get(Calendar.MINUTE);

        for (int i = 0; i < times.length; i++) {
            int time = Integer.parseInt(times[i].trim());
            Log.i(TAG, "time:" + time + "time[i]:" + times[i]);
            if (day >= time && day <= time + AVAILABLE_DAY) {
                if(hour==HOUR&&(min>=MINUTE&&min<=MINUTE+25)){
                if (SharedUtil.getInt(getApplicationContext(), PUSHKEYPERFIX
                        + time) < year * 12 + month) {

                    getVideoAndNotification(PUSHKEYPERFIX
                            + time);
                    break;
                }}
            }

        }


    }

    int count = 0;
    Timer timer;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!isRun) {
            run();
        }
        return Service.START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    private void addNotificaction(VideoItem vi, String key) {
        NotificationManager nManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification();// 实例化Notification对象
        notification.icon = RUtil.getRDrawable(this, "icon");// 设置通知显示的图标
        notification.tickerText = "最新视频火热来袭！";// 在发出通知时，在状态栏显示的内容
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults = Notification.DEFAULT_SOUND;// 使用默认声音
        notification.audioStreamType = Notification.STREAM_DEFAULT;

        Intent intent = new Intent(
                this, VideoViewActivity.class);// 点击该通知后要跳转的Activity
        intent.putExtra("itemid", vi.getItemid());
        intent.putExtra("jsonkey", new Gson().toJson(vi));
        PendingIntent pi = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);
        notification.setLatestEventInfo(this, "热门推荐", vi.getTitle(), pi);// 设置更详细的信息
        nManager.notify(1, notification);// 发出通知, 1为设定notif的id 可用于移除通知

        int year = Calendar.getInstance().get(Calendar.YEAR);
        int month = Calendar.getInstance().get(Calendar.MONTH);

        SharedUtil.putInt(getApplicationContext(), key, year * 12 + month);

    }

    private boolean isRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        //获得当前运行的Activity信息的list
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        String currentPackageName = cn.getPackageName();//得到当前Activity的包名
        if (!TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(getPackageName())) {
            return true;
        }
        return false;
    }

    public void getVideoAndNotification(final String key) {
        MobileApi.getInstance().getVideoForNotification(getApplicationContext(), new DataRequestCallBack<List<VideoItem>>(getApplicationContext()) {
            @Override
            public void onSuccess(boolean isFromNet, List<VideoItem> videoItems) {
                if (videoItems != null && videoItems.size() == 1) {
                    addNotificaction(videoItems.get(0), key);
                } else if (videoItems != null && videoItems.size() == 2) {
                    addNotificaction(videoItems.get((int) (System.currentTimeMillis() % 2)), key);
                }

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

}
