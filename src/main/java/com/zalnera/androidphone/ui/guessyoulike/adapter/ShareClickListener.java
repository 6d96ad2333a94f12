/*
 * Share control handler for WonderfullAdapter rows that builds a ShareParam from the item captured
 * at bind time and either toasts a failure hint or opens a share dialog.
 */
package com.zalnera.androidphone.ui.guessyoulike.adapter;

import android.view.View;

import com.zalnera.android.data.model.RecommendResult$RecommendItem;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.share.ShareDialog;
import com.zalnera.androidphone.ui.share.ShareParam;

class ShareClickListener implements View.OnClickListener{
	final WonderfullAdapter adapter;
	final RecommendResult$RecommendItem item;
	
	ShareClickListener(WonderfullAdapter adapter, RecommendResult$RecommendItem item){
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View view) {
		ShareParam shareParam = new ShareParam(adapter.context,item);
		// Missing video extras or a non-positive vid show the failure hint; otherwise the share dialog
		// opens.
		if(shareParam.getVideoExtras() == null || shareParam.getVideoExtras().vid <= 0){
			ToastUtil.showShortMsg(adapter.context, R.string.share_fail_hint);
		}else{
			// The dialog is kept on the adapter and reports through the adapter's single
			// ShareResultListener, so only the latest dialog stays referenced.
			adapter.shareDialog = new ShareDialog(adapter.context, shareParam,adapter.shareCallback);
			adapter.shareDialog.show();
		}
	}
}
