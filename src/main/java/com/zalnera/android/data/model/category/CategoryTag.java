package com.zalnera.android.data.model.category;

/**
 * A single key/value tag. Module$DsublistItem uses it for overlap.
 */
public class CategoryTag {
    public String key;
    public String value;
    // 角标左右两侧的文字（overlap_new 的 left / right）
    public String left;
    public String right;
}
