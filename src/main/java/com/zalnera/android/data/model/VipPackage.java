package com.zalnera.android.data.model;

/** One VIP package on sale: its name and its price as shown. */
public class VipPackage {
    private String name;
    private String price;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

}
