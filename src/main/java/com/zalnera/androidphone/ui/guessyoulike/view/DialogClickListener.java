/*
 * Treats a click on any dialog button as playback completion, handing the view's current player to
 * the completion listener if one is set.
 */
package com.zalnera.androidphone.ui.guessyoulike.view;

import android.content.DialogInterface;

class DialogClickListener implements DialogInterface.OnClickListener {
	final BaseTextureView view;
	
	DialogClickListener(BaseTextureView v) {
	    view = v;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (view.completionListener != null) {
			view.completionListener.onCompletion(view.mediaPlayer);
		}
	}

}
