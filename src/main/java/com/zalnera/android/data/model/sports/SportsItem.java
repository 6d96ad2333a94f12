/*
 * Holds start and end dates as strings, exposed only through getters.
 */
package com.zalnera.android.data.model.sports;

public class SportsItem {
    private String endDate;
    private String startDate;

    public String getEndDate() {
        return endDate;
    }

    public String getStartDate() {
        return startDate;
    }

}
