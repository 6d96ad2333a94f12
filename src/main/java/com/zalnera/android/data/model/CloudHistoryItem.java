/*
 * Five public fields: an int position and strings for subtitle, title, type and vid.
 */
package com.zalnera.android.data.model;

public class CloudHistoryItem {
    public int position;
    public String subTitle;
    public String title;
    public String type;
    public String vid;

}
