/*
 * Shows one order passed in the launching intent and, when the buy button is pressed, turns a
 * PayOrder into a quoted key="value" payment string that it hands to PayClient. onCreate reads the
 * serialized extra, sets orderType to 1 for a PayOrder or 2 for a BuyItem, and fills the name,
 * subtitle and price views. onClick sends type 1 into pay, which checks partner and seller, then
 * takes the extern-token path or the plain path depending on PayChecker. Both paths join
 * buildOrderString, the sign and buildSignType, pass payHandler along for the result, and show a
 * wait dialog only when PayClient reports the request started.
 */
package com.zalnera.androidpad.ui.buy;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.account.UserSession;
import com.zalnera.android.data.order.BuyItem;
import com.zalnera.android.data.order.PayOrder;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.pay.PayChecker;
import com.zalnera.androidpad.pay.PayClient;
import com.zalnera.androidpad.pay.PayDialogs;

import org.json.JSONObject;

public class PurchaseOrderActivity extends BaseActivity implements View.OnClickListener{

	/** 支付结果handler */
	private Handler payHandler = new PayResultHandler(this);
	/**
	 * Wait dialog shown after a payment starts; dismissProgress closes it and resets it to null,
	 * so a second dismiss call does nothing.
	 */
	private ProgressDialog progressDialog = null;
	
	/**
	 * Mode values passed as the last argument to PayClient.pay: 0 on the plain path in pay, 1 on
	 * the extern-token path.
	 */
	private static int payModeAlipay = 0;
	private static int payModeUnionpay = 1;

	boolean flag;
	
	private PayOrder payOrder;
	private BuyItem buyItem;
	private Object order;
	private String buyMonths = "";
	
	private Button buyButton;
	private TextView nameView;
	private TextView subtitleView;
	private TextView priceView;
	
	/**
	 * 0 when the extra is missing or of another type, 1 for PayOrder, 2 for BuyItem; onClick
	 * branches on it.
	 */
	private int orderType;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.purchase_order_layout);
		
		// Fixed width of 1000 px; -1 is MATCH_PARENT, so the window keeps the full height.
		this.getWindow().setLayout(1000, -1);
		
		buyButton = (Button)this.findViewById(R.id.buyButton);
		buyButton.setOnClickListener(this);
		
		nameView = (TextView)this.findViewById(R.id.order_name);
		subtitleView = (TextView)this.findViewById(R.id.order_subtitle);
		priceView = (TextView)this.findViewById(R.id.order_price);
		
		// If the extra is null or neither type, the views keep their layout text and orderType
		// stays 0.
		order = this.getIntent().getSerializableExtra("pptv_order");
		if (order!=null) {
			if (order instanceof PayOrder) {
				orderType = 1;
				nameView.setText(((PayOrder)order).getBody());
				subtitleView.setText(((PayOrder)order).getOutTradeNo());
				// The fee is shown with the yuan character appended.
				priceView.setText(((PayOrder)order).getTotalFee()+"元");
				payOrder = ((PayOrder)order);
				
			} else if (order instanceof BuyItem) {
				orderType = 2;
				nameView.setText(((BuyItem)order).getName());
				subtitleView.setText(((BuyItem)order).getSubtitle());
				priceView.setText(((BuyItem)order).getPrice()+"元");
				buyItem = ((BuyItem)order);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.buyButton) {
			// Only a PayOrder starts a payment; for type 2 a click only reaches the log line.
			if (orderType == 1) {
				pay(payOrder);
			} else if (orderType == 2) {
				
			} 
			
			Logger.e("buyMonths:"+buyMonths);
			
		}
	}
	
	/**
	* 针对带ExternToken的支付
	*/
	private void payWithExternToken( PayOrder order ) {
		try {

			// Token field goes after all order fields and before the sign, giving order fields,
			// then &extern_token="...", then &sign="...", then &sign_type="...".
			String orderInfo = buildOrderString(order);
			
			String accessToken = "";
			// Token is read from the stored login JSON; a missing key gives "", and then nothing
			// is appended.
			if (UserSession.isAliLogin(this.getApplicationContext())) {
				JSONObject jObj = new JSONObject(UserSession.getAliLoginInfo(this.getApplicationContext()));
				accessToken = jObj.optString("aliAccess_token","");
				if (!TextUtils.isEmpty(accessToken)) {
					orderInfo += "&";
					orderInfo += "extern_token=" + "\"" + accessToken + "\"";
				}
			}
			
			String signType = buildSignType(order);

			String orderSign = "sign=" + "\"" + order.getSign() + "\"";

			// orderInfo&sign="..."&sign_type="..."
			final String payInfo = orderInfo + "&" + orderSign + "&" + signType;

			// 日志中隐去extern_token
			Logger.e("PayInfo---------------->" + (TextUtils.isEmpty(accessToken) ? payInfo : payInfo.replace(accessToken, "***")));
			
			// The boolean says whether PayClient started the request; the wait dialog is shown
			// only on true.
			boolean _bRet = new PayClient().pay( payInfo, payHandler, 1, this, payModeUnionpay );

			Logger.e("_bRet---------------->" + _bRet);
			
			if (_bRet) {
				progressDialog = PayDialogs.showProgress( this, null, getString(R.string.umpay_wait_pay), false, true );
			}
		}
		catch (Exception e) {
			Toast.makeText( PurchaseOrderActivity.this, R.string.umpay_failed, Toast.LENGTH_SHORT ).show();
		}
	}
	
	/**
	 * 校验订单的partner和seller是否非空
	 */
	private boolean isOrderValid( PayOrder order ) {
		// Both values must be non-null and non-empty; for example, partner "" returns false.
		String s1 = order.getPartner();
		String s2 = order.getSeller();
		if ( s1 != null && s1.length() > 0 && s2 != null && s2.length() > 0 ) {
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * 校验订单后发起支付
	 */
	public void pay( PayOrder order ) {
		// Check order: an invalid order shows an alert and stops; extern-token support wins over
		// plain availability; if neither is reported, nothing happens.
		PayChecker _checker = new PayChecker( this );
		if ( !isOrderValid( order ) ) {
			PayDialogs.showAlert( this, getString( R.string.umpay_info ), getString( R.string.umpay_order_invalid ), 0 );
		}
		else if ( _checker.supportsExternToken() ) {
			payWithExternToken(order);
		}
		else if ( _checker.isPayAvailable() ) {
			try {
				String orderInfo = buildOrderString(order);
				
				String signType = buildSignType(order);
				
				String orderSign = "sign="+"\""+order.getSign()+"\""; 
						
				// orderInfo&sign="..."&sign_type="..."
				final String payInfo = orderInfo + "&" + orderSign+"&"+signType;

				
				Logger.e( "PayInfo---------------->" + payInfo );
				
				// Same string layout as the extern-token path but without the token, sent with
				// mode 0.
				boolean _bRet = new PayClient().pay( payInfo, payHandler, 1, this, payModeAlipay );

				Logger.e("_bRet---------------->" + _bRet);
				
				if ( _bRet ) {
					progressDialog = PayDialogs.showProgress( this, null, getString(R.string.umpay_wait_pay), false, true );
				}
			}
			catch ( Exception e ) {
				Toast.makeText( PurchaseOrderActivity.this, R.string.umpay_failed, Toast.LENGTH_SHORT ).show();
			}
		}
	}
	
	/**
	 * Fields come in a fixed order, each value wrapped in double quotes and joined by &, e.g.
	 * partner="P"&seller="S"&out_trade_no="N"&...; a null getter result becomes the text null
	 * through string concatenation.
	 */
	String buildOrderString( PayOrder order )
	{
		// 合作商户ID
		String OrderInfo = "partner="+"\""+order.getPartner()+"\"";
		
		OrderInfo = OrderInfo + "&" + "seller=" + "\""+order.getSeller()+"\"";

		//商户网站唯一订单号
		OrderInfo = OrderInfo + "&" + "out_trade_no=" + "\""+order.getOutTradeNo()+"\"";

		//商品名称 
		OrderInfo = OrderInfo + "&" + "subject=" + "\""+order.getSubject()+"\"";

		//商品详情
		OrderInfo = OrderInfo + "&" + "body=" + "\"" +  order.getBody() + "\"";

		//商品金额
		OrderInfo = OrderInfo + "&" + "total_fee=" + "\"" +  order.getTotalFee() + "\"" ;
		
		//服务器异步通知页面路径
		OrderInfo = OrderInfo + "&" + "notify_url=" + "\"" + order.getNotifyUrl()  + "\"" ;

		return OrderInfo;
	}
	
	/**
	 * A failure while dismissing is logged and not rethrown, so callers need no try block.
	 */
	void dismissProgress() {
			try {
				if ( progressDialog != null ) {
					progressDialog.dismiss();
					progressDialog = null;
				}
			}
			catch ( Exception e ) {
				Logger.error( e.toString(), e );
			}
	}
	
	String buildSignType( PayOrder order )
	{
		// Produces sign_type="<value>", always appended last after the sign.
		return "sign_type=" + "\"" + order.getSignType() + "\""; 
	}
}
