package com.zalnera.android.data.order;

/** The user's carrier data package as the order page shows it. */
public class OrderInfo {
    public String title;
    public String subtitle;
    public String date;
    public String price;
    public String status;
}
