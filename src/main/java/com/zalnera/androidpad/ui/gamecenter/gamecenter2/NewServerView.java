/*
 * A container that picks its single child from its own view id. newserver_command_list gets a
 * DownloadGameView, reachable through getDownloadView, and newserver_command_scroll gets a
 * NewServerListView. Any other id adds no child and leaves getDownloadView returning null.
 */
package com.zalnera.androidpad.ui.gamecenter.gamecenter2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zalnera.androidpad.R;

public class NewServerView extends RelativeLayout {

	public NewServerView(Context context) {
		super(context);
		int id = getId();

		if (id == R.id.newserver_command_list) {
			downloadView = new DownloadGameView(context);
			addView(downloadView);
		} else if (id == R.id.newserver_command_scroll) {
			NewServerListView listView = new NewServerListView(context);
			addView(listView);
		}
	}

	public DownloadGameView getDownloadView() {
		return downloadView;
	}

	private DownloadGameView downloadView;

	public NewServerView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// In the XML constructor the id comes from the attributes, and the same attrs are passed
		// on to the child view.
		int id = getId();

		if (id == R.id.newserver_command_list) {
			downloadView = new DownloadGameView(context, attrs);
			addView(downloadView);
		}
		
		else if (id == R.id.newserver_command_scroll) {
			NewServerListView listView = new NewServerListView(context, attrs);
			addView(listView);
		}
	}
}
