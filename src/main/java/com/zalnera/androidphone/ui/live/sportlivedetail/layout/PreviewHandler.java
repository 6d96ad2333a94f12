/*
 * Refreshes the message preview every five seconds for as long as messages with what 0 keep
 * arriving. Each pass takes the newest entry in the shared DanmuManager list. If its content
 * differs from the last one shown, the handler fills the switcher's hidden view and flips to it.
 * If the content is the same, or the list is empty, it asks the previewer for its default message.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.os.Handler;
import android.os.Message;

import com.zalnera.androidphone.danmu.data.DanmuData;
import com.zalnera.androidphone.ui.singtoknown.detail.DanmuManager;
import com.zalnera.androidpad.R;

import java.lang.ref.WeakReference;

class PreviewHandler extends Handler {
	
	/**
	 * Weak so that the repeating message does not keep the previewer alive.
	 */
	WeakReference<MessagePreviewer> previewerRef;
	
	public PreviewHandler(MessagePreviewer previewer) {
		this.previewerRef = new WeakReference<MessagePreviewer>(previewer);
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			MessagePreviewer previewer = previewerRef.get();
			if (previewer != null) {
				DanmuManager dm = DanmuManager.getInstance();
				if (dm.danmuList.size() > 0) {
					DanmuData danmu = dm.danmuList.get(dm.danmuList.size()-1);
					if (previewer.danmuData == null || !previewer.danmuData.content.equals(danmu.content)){
						previewer.danmuData = danmu;
						// PreviewViewFactory attached this holder as the next view's tag.
						PreviewHolder holder = (PreviewHolder) previewer.switcher.getNextView().getTag();
						holder.avatar.setCircleImageUrl(danmu.avatarUrl, R.drawable.avatar_online);
						holder.text.setText(previewer.unescapeHtml(danmu.content));
						
						previewer.switcher.showNext();
						previewer.pendingFirst = true;
					}else {
						previewer.showDefaultMessage();
					}
				}else {
					previewer.showDefaultMessage();
				}
			}
			
			// Rescheduled whether or not the previewer still exists.
			this.sendEmptyMessageDelayed(0, 5000);
		}
	}
	
}
