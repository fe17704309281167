/*
 * Serializable bundle of share-dialog texts, the link and the share kind, so that it can travel as
 * an Intent extra.
 */
package com.fm1031.app.model;

import com.fm1031.app.util.ShareHelper;

import java.io.Serializable;

public class ShareModel implements Serializable {
	public String dialogTitle;
	public String content;
	public String url;
	public String shareStr;
	public String title;
	public ShareHelper.ShareType type;
}
