/*
 * Applies the results of hot-word and people requests to a HotWordsView. Handler() binds to the
 * looper of the thread that creates it, so that thread must be the UI thread for these view
 * updates. Each message clears its request flag: hotWordsRequested for what 1, 0 and -1, and
 * peopleRequested for 2 and 3. It then switches grid, empty text and progress bar visibility or
 * binds the new data. Any other what value is ignored.
 */
package com.zalnera.androidphone.ui.search;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalnera.android.data.search.model.HotWords;
import com.zalnera.androidpad.R;

import java.util.List;

class HotWordsHandler extends Handler {
	
	final HotWordsView hotWordsView;
	
	HotWordsHandler(HotWordsView hotWordsView) {
		this.hotWordsView = hotWordsView;
	}
	
	@Override
	public void handleMessage(Message msg) {
    	switch (msg.what) {
		case 1:
			hotWordsView.hotWordsRequested = false;
			hotWordsView.hotWords = (HotWords) msg.obj;
			hotWordsView.gridView.setVisibility(View.VISIBLE);
			hotWordsView.bindGrid();
			hotWordsView.noHotWordsText.setVisibility(View.GONE);
			hotWordsView.progressBar.setVisibility(View.GONE);
			break;
		
		case 0:
			hotWordsView.hotWordsRequested = false;
			// The empty text replaces the grid only when nothing was loaded before, so hot words
			// shown earlier stay visible.
			if (hotWordsView.hotWords == null || hotWordsView.hotWords.size() == 0) {
				hotWordsView.noHotWordsText.setVisibility(View.VISIBLE);
				hotWordsView.progressBar.setVisibility(View.GONE);
				hotWordsView.gridView.setVisibility(View.GONE);
			}
			break;
			
		case -1:
			hotWordsView.hotWordsRequested = false;
			Toast.makeText(hotWordsView.context, 
					com.zalnera.androidpad.R.string.network_error, 
					Toast.LENGTH_SHORT).show();
			if (hotWordsView.hotWords == null || hotWordsView.hotWords.size() == 0) {
				hotWordsView.noHotWordsText.setVisibility(View.VISIBLE);
				hotWordsView.gridView.setVisibility(View.GONE);
			}
			hotWordsView.progressBar.setVisibility(View.GONE);
			break;
			
		case 2:
			hotWordsView.peopleRequested = false;
			hotWordsView.peopleList = (List) msg.obj;
			hotWordsView.bindStar();
			break;
			
		case 3:
			hotWordsView.peopleRequested = false;
			break;
			
		}
    }
}
