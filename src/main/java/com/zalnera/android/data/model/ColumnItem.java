package com.zalnera.android.data.model;

/** One column of an entertainment channel: a section of programmes with the column's total count. */
public class ColumnItem extends ProgramList {
    private int total;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
