/*
 * Checks the pad order page with PayOrder objects built from JSON and passed as the "pptv_order"
 * extra. A complete order is shown as name, trade number and price, and tapping buy shows no
 * dialog. An order missing its partner field makes the buy tap show the umpay_order_invalid alert.
 */
package com.zalnera.androidpad.ui.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalnera.android.data.order.PayOrder;
import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The pad order page: shows the order it is given; an order without merchant is refused; no wallet, no payment. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseOrderActivityTest {

	/**
	 * Gson fills a PayOrder from the JSON, so each test states only the fields it needs; open
	 * builds the activity through setup().
	 */
	private static PurchaseOrderActivity open(String orderJson) {
		Intent intent = new Intent().putExtra("pptv_order", new Gson().fromJson(orderJson, PayOrder.class));
		return Robolectric.buildActivity(PurchaseOrderActivity.class, intent).setup().get();
	}

	@Test
	public void showsTheOrderAndStartsNoPaymentWithoutAWallet() {
		// The partner, seller, sign and signType fields are all present, so the order passes the
		// merchant check.
		PurchaseOrderActivity page = open("{\"partner\":\"p1\",\"seller\":\"s1\",\"outTradeNo\":\"T-42\","
				+ "\"subject\":\"VIP\",\"body\":\"One month VIP\",\"totalFee\":\"15\",\"sign\":\"x\",\"signType\":\"RSA\"}");
		assertEquals("One month VIP", ((TextView) page.findViewById(R.id.order_name)).getText().toString());
		assertEquals("T-42", ((TextView) page.findViewById(R.id.order_subtitle)).getText().toString());
		// The price text is totalFee with the currency sign added after it: "15" becomes "15元".
		assertEquals("15元", ((TextView) page.findViewById(R.id.order_price)).getText().toString());

		page.findViewById(R.id.buyButton).performClick();
		// No dialog of any kind appears after the tap, neither the invalid-order alert nor
		// anything else.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void anOrderWithoutMerchantIsRefused() {
		// The partner field is left out, while seller, trade number, body and fee are still given.
		PurchaseOrderActivity page = open("{\"seller\":\"s1\",\"outTradeNo\":\"T-43\",\"body\":\"VIP\",\"totalFee\":\"15\"}");
		page.findViewById(R.id.buyButton).performClick();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// The alert's message is compared with the resource string through the Robolectric shadow
		// of the dialog.
		assertEquals(page.getString(R.string.umpay_order_invalid),
				org.robolectric.Shadows.shadowOf(alert).getMessage().toString());
	}
}
