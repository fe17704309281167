/*
 * One discover entry as parsed from JSON: id, kind, target and display texts.
 */
package com.fm1031.app.model;

public class DiscoverModel {
	public int id;
	/** 1 网页, 2 程序内页面 */
	public int type;
	public String url;
	public String name;
	public String describe;
	public String icon;
}
