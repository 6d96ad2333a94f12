/*
 * An expandable list with no group indicator and a transparent cache color hint, whose item clicks
 * are swallowed.
 */
package com.zalnera.androidpad.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

public class GroupListView extends ExpandableListView {
	public GroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configure();
    }

    private void configure() {
        // hide GroupIndicator
        setGroupIndicator(null);
        
        setCacheColorHint(Color.TRANSPARENT);
    }
    
    // Item clicks are consumed without any action.
    @Override
    public boolean performItemClick(View view, int position, long id) {
    	// Returning true without calling super reports every click as handled. Group expand or
    	// collapse and click listeners therefore never run through this path.
    	return true;
    }
}
