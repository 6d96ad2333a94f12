package com.zalnera.android.data.model;

public class RelatedItem {
    public String id;

}
