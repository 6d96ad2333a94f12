package com.zalnera.android.data.model;

public class ColumnItem {
    private String total;

    public String getTotal() {
        return total;
    }

}
