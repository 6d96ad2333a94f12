package com.zalnera.android.data.model.category;

/**
 * A single key/value tag. Module$DsublistItem uses it for overlap.
 */
public class CategoryTag {
    public String key;
    public String value;
}
