/*
 * Runs the block-tip callback on the handler's thread at most once per BlockTipManager.
 */
package com.zalnera.androidphone.ui.videoplayer.logic;

import android.os.Handler;
import android.os.Message;

/**
 * 拦截提示处理器
 *
 */
class BlockTipHandler extends Handler {
	final BlockTipManager manager;
	BlockTipHandler(BlockTipManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Both message kinds are handled the same way; tipShown makes later messages do nothing.
		if (manager.callback != null && !manager.tipShown) {
			manager.tipShown = true;
			manager.callback.onBlockTip();
		
		}
		
	}
}
