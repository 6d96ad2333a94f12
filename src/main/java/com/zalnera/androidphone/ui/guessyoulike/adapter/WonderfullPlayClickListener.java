/*
 * Moves inline playback to the tapped row: it needs a network, deactivates whichever row was
 * active, then force-activates the tapped view at the position held in its view holder.
 */
package com.zalnera.androidphone.ui.guessyoulike.adapter;

import android.view.View;
import android.widget.Toast;

import com.zalnera.android.data.wonderful.WonderfulViewHolder;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidpad.R;

/**
 * Starts playback of the clicked item
 */
class WonderfullPlayClickListener implements View.OnClickListener {
    final WonderfullAdapter adapter;
    WonderfullPlayClickListener(WonderfullAdapter adapter){
    	this.adapter = adapter;
    }
	
	@Override
	public void onClick(View view) {
		// Unlike activateItem, this shows the network toast on every tap.
		if (!NetworkUtils.isNetworkAvailable(adapter.context)) {
            Toast.makeText(adapter.context, R.string.network_error, Toast.LENGTH_SHORT).show();
            return;
        }
    	adapter.deactivateItem(adapter.activeView, adapter.activePosition);
    	WonderfulViewHolder tagHolder = (WonderfulViewHolder)view.getTag();
		adapter.activateItem(view, tagHolder.position, true);
	}

}
