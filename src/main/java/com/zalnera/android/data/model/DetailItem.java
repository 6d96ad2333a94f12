/*
 * Four public string fields: image URL, subtitle, title and type.
 */
package com.zalnera.android.data.model;

public class DetailItem {
    public String imageUrl;
    public String subtitle;
    public String title;
    public String type;

}
