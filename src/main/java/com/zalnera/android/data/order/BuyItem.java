package com.zalnera.android.data.order;

import java.io.Serializable;

/** Something offered for sale as the order page shows it: name, a line under it, price. */
public class BuyItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String subtitle;
    private String price;

    public String getName() {
        return name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getPrice() {
        return price;
    }
}
