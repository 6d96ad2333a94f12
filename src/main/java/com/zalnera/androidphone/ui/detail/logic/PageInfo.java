/*
 * Holds one page's zero-based index and the titles of its first and last videos.
 */
package com.zalnera.androidphone.ui.detail.logic;

public class PageInfo {
    public int index;
    public String beginTitle;
    public String endTitle;
	
}
