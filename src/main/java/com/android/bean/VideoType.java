package com.android.bean;

/**
 * 视频分类, 按sort排序
 */
public class VideoType implements Comparable<VideoType> {
	private int id;
	private String name;
	private int sort;
	private int type;
	private String sid;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getSid() {
		return sid;
	}

	@Override
	public int compareTo(VideoType another) {
		return sort - another.sort;
	}
}
