/*
 * Builds each child of the previewer's view switcher from the preview item layout, filling its
 * frame in both directions. The holder is attached as the view's tag, so PreviewHandler can fill
 * the hidden child without repeating view lookups before it flips to that child.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

class PreviewViewFactory implements ViewSwitcher.ViewFactory {

	final MessagePreviewer previewer;
	
	PreviewViewFactory(MessagePreviewer previewer) {
		this.previewer = previewer;
	}
	
	@Override
	public View makeView() {
	    View view = View.inflate(previewer.context, R.layout.live_msg_preitem, null);
	    view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
	    
	    PreviewHolder holder = new PreviewHolder(previewer);
	    holder.avatar = (AsyncImageView) view.findViewById(R.id.avatar);
	    holder.text = (TextView) view.findViewById(R.id.text);
	    view.setTag(holder);
	    
	    return view;
	}

}
