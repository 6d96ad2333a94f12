package com.zalnera.androidphone.ui.category.model;

import com.zalnera.android.data.model.livecenter.Section;

/**
 * A row of the game live list: a date header (type 0, text) or a match (type 1, section).
 */
public class CategoryListItem {
    public int type;
    public String text;
    public Section section;
}
