/*
 * Base bottom dialog for the sports detail page. By default, show sets the window height to the
 * measured height of the live sports detail view, so the dialog covers just that area; subclasses
 * clear fullHeight to keep their own size. Each shown dialog is kept in a static list until it is
 * dismissed.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.detail.dialog.BottomDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SportsDetailDialog extends BottomDialog{

    private static List<SportsDetailDialog> instances = new ArrayList<SportsDetailDialog>();
    
    private Context context;
    
    protected boolean fullHeight = true;
    
	public SportsDetailDialog(Context context) {
		super(context, R.style.detail_popup_dialog_nodim_style);
		this.context = context;
	}
	
	@Override
	public void show() {
		super.show();

		if (fullHeight) {
			// The cast requires the dialog to be created with an Activity context.
			View content = ((Activity)context).findViewById(R.id.live_sports_detail);
			if (content != null) {
				int height = content.getMeasuredHeight();
				WindowManager.LayoutParams wmLP = getWindow().getAttributes();
				wmLP.height = height;
				getWindow().setAttributes(wmLP);
			}
		}

		instances.add(this);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Removes every occurrence, since showing the same dialog twice adds it twice.
		instances.removeAll(Collections.singleton(this));
	}
	
}
