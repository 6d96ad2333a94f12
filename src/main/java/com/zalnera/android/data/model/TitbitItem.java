package com.zalnera.android.data.model;

public class TitbitItem {
    public String b;
    public String d;

    public String a() {
        return null;
    }

}
