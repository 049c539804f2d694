package com.android.utils;

import android.content.Context;
import android.graphics.Color;

import com.android.bean.VideoType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Properties;

/**
 * 应用配置, 从raw资源load读取(UTF-8)
 */
public class PropertiesUtil {

	private static PropertiesUtil instance;

	public ArrayList<VideoType> types;
	public int themeColor;
	public boolean showmyfragment;
	public boolean showwelcomedialog;
	public String welcomedialogcontent;
	public boolean showpaydialog;
	public String paydialogcontent;
	public String appid;
	public String chid;
	public String[] notificationtime;
	public String smsnumber;
	public String smscontent;

	public static PropertiesUtil getInstance() {
		return instance;
	}

	public static void init(Context context, int rawId) {
		Properties p = new Properties();
		try {
			p.load(new InputStreamReader(context.getResources().openRawResource(rawId), "UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		PropertiesUtil util = new PropertiesUtil();
		util.types = new Gson().fromJson(p.getProperty("types", "[]"),
				new TypeToken<ArrayList<VideoType>>() {}.getType());
		util.themeColor = Color.parseColor(p.getProperty("themeColor", "#000000"));
		util.showmyfragment = Boolean.parseBoolean(p.getProperty("showmyfragment"));
		util.showwelcomedialog = Boolean.parseBoolean(p.getProperty("showwelcomedialog"));
		util.welcomedialogcontent = p.getProperty("welcomedialogcontent");
		util.showpaydialog = Boolean.parseBoolean(p.getProperty("showpaydialog"));
		util.paydialogcontent = p.getProperty("paydialogcontent");
		util.appid = p.getProperty("appid");
		util.chid = p.getProperty("chid");
		util.notificationtime = p.getProperty("notificationtime", "").split(",");
		util.smsnumber = p.getProperty("smsnumber");
		util.smscontent = p.getProperty("smscontent");
		instance = util;
	}
}
