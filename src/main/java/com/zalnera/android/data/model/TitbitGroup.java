package com.zalnera.android.data.model;

import java.util.List;

public class TitbitGroup {

    public List<TitbitItem> a() {
        return null;
    }

    public List<TitbitItem> b() {
        return null;
    }

    public List<TitbitItem> c() {
        return null;
    }

}
