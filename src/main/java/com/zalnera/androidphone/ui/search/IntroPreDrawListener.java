/*
 * Trims an intro TextView once its layout is known, just before drawing, then detaches itself.
 */
package com.zalnera.androidphone.ui.search;

import android.view.ViewTreeObserver;

class IntroPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	
	final SearchResultListAdapter adapter;
	final LongVideoHolder holder;
	
	IntroPreDrawListener(SearchResultListAdapter adapter, LongVideoHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	
	@Override
	public boolean onPreDraw() {
	    // cut the intro to four lines, ending with "..."
	    if (holder.introView.getLineCount() > 4) {
	        // getLineEnd(3) is the end offset of the fourth line; the last two characters before
	        // it are dropped to make room for the ellipsis.
	        int endOfLine = holder.introView.getLayout().getLineEnd(3);
	        String text = holder.introView.getText().subSequence(0, endOfLine-2) + "...";
	        holder.introView.setText(text);
	    }
	    
	    // Removing the listener makes this run once; returning true lets the frame draw.
	    holder.introView.getViewTreeObserver().removeOnPreDrawListener(this);
	    return true;
	}

}
