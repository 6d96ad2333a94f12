/*
 * Flips the adapter-wide collapsed flag and applies it to the description in the clicked view's
 * tagged StarIntroHolder. It then switches the button label.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;
import android.widget.TextView;

class ToggleExpandClickListener implements View.OnClickListener
{
    final SearchResultListAdapter adapter;

    ToggleExpandClickListener(SearchResultListAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v)
    {
        // One flag serves every row. The clicked view must be a TextView tagged with its
        // StarIntroHolder.
        this.adapter.collapsed = (!this.adapter.collapsed);
        ((StarIntroHolder) v.getTag()).descTx.expandOrCollapse(this.adapter.collapsed);
        ((TextView) v).setText(this.adapter.collapsed ? "收起" : "展开");
    }
}
