package com.zalnera.android.data.promotion;

import com.zalnera.android.data.model.BaseModel;

/**
 * A promotion shown on a detail page: id (tid), name, title and subtitle, picture (img) or icon,
 * the text of its button, where it leads (target, link) and its slot (position).
 */
public class Promotion extends BaseModel {
    private static final long serialVersionUID = 1L;
    public String tid;
    public String name;
    public String title;
    public String subtitle;
    public String text;
    public String img;
    public String icon;
    public String target;
    public String link;
    /** The slot the promotion is shown in (reported with an install it leads to). */
    public String position;
}
