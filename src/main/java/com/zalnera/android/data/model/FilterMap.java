package com.zalnera.android.data.model;

import java.util.HashMap;

public class FilterMap {
    private HashMap map;

    public HashMap getMap() {
        return map;
    }

}
