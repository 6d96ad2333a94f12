/*
 * Holds the footer row's progress indicator, message text and two side lines. They are looked up
 * once from the inflated layout, so bindFooterViewHolder can toggle them without searching again.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalnera.androidpad.R;

class LoadMoreFooterViewHolder extends RecyclerView.ViewHolder{
	View progressBar;
	TextView footerText;
	View leftLine;
	View rightLine;
	public LoadMoreFooterViewHolder(View itemView) {
		super(itemView);
		progressBar = itemView.findViewById(R.id.player_progress);
		footerText = (TextView)itemView.findViewById(R.id.tv_footer_view);
		leftLine = itemView.findViewById(R.id.line_left);
		rightLine = itemView.findViewById(R.id.line_right);
	}
}
