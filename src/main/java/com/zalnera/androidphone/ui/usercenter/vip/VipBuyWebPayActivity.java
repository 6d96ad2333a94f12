/*
 * Final step for web payment: it reads the serialized order and the phone from the launch intent,
 * then loads a pay page in a CommonWebView. The page query carries the order ID and the phone,
 * plus a custom-scheme return URL.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.os.Bundle;

import com.zalnera.android.data.model.VipBuyOrderInfo;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.web.CommonWebView;

/**
 * 网页版支付页面
 * 
 */
public class VipBuyWebPayActivity extends VipBaseActivity {

	/**
	 * UI控件
	 */
	private CommonWebView webView;

    // 订单信息
	private VipBuyOrderInfo orderInfo = null;

    private String phone = "";
    
    private void loadPayPage() {
    	webView = (CommonWebView) findViewById(R.id.vip_buy_webview);
    	// Without an order no page is loaded, and the web view stays empty.
    	if (orderInfo != null) {
    		String url = String.format("http://pay.example/mobilepay/pay?orderid=%s&mid=%s&platform=android&return_url=ppvip://activity.finish", orderInfo.getOrderId(), phone);
    		
    		// process vip pay
    		webView.loadPage(url);
    	}
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (getIntent().hasExtra("extra_data")) {
		    orderInfo = (VipBuyOrderInfo) getIntent().getSerializableExtra("extra_data");
		}
		if (getIntent().hasExtra("extra_phone")) {
            phone = getIntent().getStringExtra("extra_phone");
        }

		// Inflated after the extras are read but before loadPayPage, because loadPayPage looks up
		// the web view in this layout.
		setContentView(R.layout.activity_vip_web_pay);
		
		loadPayPage();
	}
}
