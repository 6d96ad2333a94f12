/*
 * Receives WeChat SDK callbacks. onCreate builds the API object and passes the launching intent to
 * handleIntent, and onNewIntent does the same for later intents. handleIntent then calls onReq or
 * onResp on this activity. Each of those paths ends with finish(), so the activity only relays a
 * result. Login responses are rebroadcast as an intent, payment responses are dropped, and share
 * responses either complete a pending share or show a toast for the error code.
 */
package com.zalnera.androidpad.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.zalnera.android.social.share.ShareHelper;
import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.history.HistoryActivity;
import com.zalnera.androidphone.ui.login.sso.SsoAgent;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信客户端回调activity示例
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
	/**
	 * Set in onCreate; onNewIntent relies on it already being built.
	 */
	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	
        api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", false);
        api.handleIntent(getIntent(), this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// Replaces the stored intent so that later getIntent calls see this one, not the launch
		// intent.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		switch (req.getType()) {
		case 3: // message request from WeChat
			// The cast assumes the SDK only delivers a GetMessageFromWX.Req for this type; any
			// other type is ignored.
			openHistory((GetMessageFromWX.Req)req);
			break;
			
		default:
			break;
		}
		
		// The activity closes after every request, whether or not it was handled.
		finish();
	}
	
	@Override
	public void onResp(BaseResp resp) {
        // Every branch of the switch below overwrites this, so 0 is never passed to getString.
        int result = 0;
		if(resp instanceof SendAuth.Resp){
			// The whole auth response is flattened into a Bundle and sent as a broadcast, together
			// with an "oauth" origin and the SSO type name, for a receiver to finish login.
			Intent intent = new Intent("com.zalnera.androidphone.action.ACTION_LOGIN_FROM_WEIXIN");
			Bundle _data = new Bundle();
			resp.toBundle(_data);
			intent.putExtra("_extra_data_", _data);
			intent.putExtra("_extra_from_", "oauth");
			intent.putExtra("_extra_apptype_", SsoAgent.SsoType.WEIXIN.getName());
			sendBroadcast(intent);
			
			finish();
			
			return;
		}else if(resp instanceof PayResp){
			//支付回调
			finish();
			
			return;
		}else{
			// Maps the SDK error code to a message, for example -2 to the cancel string and any
			// unlisted code to the unknown string.
			switch (resp.errCode) {
			case 0:
				result = R.string.weixin_errcode_success;
				// The success event is reported even when a pending share takes the silent path
				// below.
				AccountManager.reportEvent(this, "detail_share_to_success", "weixin");
				break;
			case -2:
				result = R.string.weixin_errcode_cancel;
				break;
			case -4:
				result = R.string.weixin_errcode_deny;
				break;
			default:
				result = R.string.weixin_errcode_unknown;
				break;
			}
			
	    	// The pending flag is cleared before handleShareSuccess so that the same share is not
	    	// completed twice; the toast only appears when there is no pending share or the call
	    	// failed.
	    	if (resp.errCode == 0 && ShareHelper.getInstance().isPendingShare()) {
	    		ShareHelper.getInstance().setPendingShare(false);
	    		ShareHelper.getInstance().handleShareSuccess(getApplicationContext());
			} else {
			    ChannelDetailToastUtil.showCustomToast(getApplicationContext(), getString(result), 1,true);
			}
	    	finish();
		}
	}
	
	/**
	 * Opens HistoryActivity with the request's fields copied into the extras, plus a "weixin"
	 * flag.
	 */
	private void openHistory(GetMessageFromWX.Req req) {
		Bundle bundle = new Bundle();
		req.toBundle(bundle);
		
		Intent intent = new Intent(this, HistoryActivity.class);
		intent.putExtra("weixin", true);
		intent.putExtras(bundle);		
		startActivity(intent);
	}
}
