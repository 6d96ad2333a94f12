/*
 * Loads the operator login URL through the inherited loadPage and checks each URL passed to
 * interceptUrl. The first URL whose lowercase form starts with the billing prefix starts a
 * background UnicomNumberFetcher on ThreadPool. That fetcher reports its outcome through handler3.
 */
package com.zalnera.androidphone.ui.unicom.shanghai;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.zalnera.android.data.operator.util.OperatorUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.share.OAuthActivity;

public class ShangHaiUnicomNew extends OAuthActivity {

	/**
	 * Set by the first matching URL, so later redirects to the same prefix start no second fetch;
	 * nothing here clears it.
	 */
	private boolean requested = false;

	private void requestNumber(String url){
		if(!requested){
			requested = true;
			ThreadPool.add(new UnicomNumberFetcher(this,url));
		}
	}
	
	/**
	 * The fetcher reaches this through its activity reference: it sends message 1 after saving the
	 * number and 0 on any other outcome.
	 */
	Handler handler3 = new ActivityCallbacks(this);
	
	@Override
	protected boolean interceptUrl(String url) {
		
		LogUtils.error(url+" ~~~----");
		
		boolean b = false;
		// Null or empty URLs return false. Lowercasing makes the prefix test case-insensitive,
		// while the original URL, not the lowered one, goes to the fetcher.
		if(!TextUtils.isEmpty(url)) {
			String loweredUrl = url.toLowerCase();
			if(loweredUrl.startsWith("http://billing.uc.example/cusp")){
				//开始请求手机号码并进入登录流程
				requestNumber(url);
				b = true;
			}
		}
		return b;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText(getString(R.string.unicom_login));
		loadPage(OperatorUtil.getLoginUrl(this));
	}
}
