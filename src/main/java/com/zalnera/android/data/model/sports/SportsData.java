package com.zalnera.android.data.model.sports;

public class SportsData {
    private double paging;

    public double getPaging() {
        return paging;
    }

}
