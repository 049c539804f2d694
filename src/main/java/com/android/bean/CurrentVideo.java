package com.android.bean;

/**
 * 直播当前视频, ts为已播放的秒数
 */
public class CurrentVideo {
	private String itemid;
	private int ts;

	public String getItemid() {
		return itemid;
	}

	public void setItemid(String itemid) {
		this.itemid = itemid;
	}

	public int getTs() {
		return ts;
	}

	public void setTs(int ts) {
		this.ts = ts;
	}
}
