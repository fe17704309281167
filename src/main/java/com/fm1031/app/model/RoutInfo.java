/*
 * Plain data holder that carries only a title string.
 */
package com.fm1031.app.model;

public class RoutInfo {
	public String title;
}
