package com.zalnera.androidphone.ui.usercenter.view;

import com.zalnera.android.data.model.VipPriceResult$VipPrice;

/** Hears the VIP price the user picked, with its offset (the discount text shown with it). */
public interface PriceSelectListener {
    void onPriceSelected(VipPriceResult$VipPrice selectedPrice, String offset);
}
