package com.zalnera.android.data.model;

/** One column of an entertainment channel: a section of programmes with the column's total count. */
public class ColumnItem extends ProgramList {
    private String total;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

}
