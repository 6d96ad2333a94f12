/*
 * Serializable cover picture of a short-video item, with its url, title and order number.
 */
package com.zalnera.android.data.shortvideo.list;

import java.io.Serializable;

public class ShortVideoListBean$CoverBean implements Serializable {

    public int id;

    public String url;

    public String title;

    public int orderno;

}
