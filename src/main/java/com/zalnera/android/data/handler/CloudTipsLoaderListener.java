/*
 * Receives the HTTP outcome for a CloudTipsLoader: onFail logs the error when one is given and
 * notifies the loader's callback, while onSuccess does nothing.
 */
package com.zalnera.android.data.handler;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils.HttpResultListener;
import com.zalnera.android.util.LogUtils;

class CloudTipsLoaderListener implements HttpResultListener<BaseLocalModel> {

	final CloudTipsLoader loader;

	CloudTipsLoaderListener(CloudTipsLoader loader) {
		this.loader = loader;

	}

	@Override
	public void onFail(Throwable error) {
		if (error != null) {
			LogUtils.error(error.getClass().toString(),error);
		}
		// This runs even when error is null, so the callback hears of every failure.
		loader.callback.onError();
        
	}

	@Override
	public void onSuccess(BaseLocalModel result) {
	}

}
