package com.zalnera.androidphone.ui.detail.layout.star;

import android.view.View;

import com.zalnera.androidpad.R;

class StarIntroHeaderCollapseListener implements View.OnClickListener {

    final StarIntroHeaderView headerView;
    
    StarIntroHeaderCollapseListener(StarIntroHeaderView view) {
        this.headerView = view;
    }
    
    /**
     * expandOrCollapse gets the new state before the flag flips. The label and icon are then set from
     * the flipped flag.
     */
    @Override
    public void onClick(View v) {
        headerView.introView.expandOrCollapse(!headerView.expanded);
        headerView.expanded = !headerView.expanded;
        headerView.expandButton.setText(headerView.expanded ? "收起" : "展开");
        headerView.openImage.setImageResource(headerView.expanded ? R.drawable.icon_collapse : R.drawable.icon_expand);
    }
    
}
