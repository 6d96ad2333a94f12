package com.zalnera.androidphone.ui.usercenter.view;

import android.widget.Button;
import android.widget.TextView;

/** The views of one price row: what is bought (months) and the button with the amount. */
class PriceViewHolder {
	TextView titleView;
	Button buyButton;
}
