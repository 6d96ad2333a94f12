/*
 * Lists a star's seiyuu works in an ExpandableListView whose header is the star intro header;
 * setData swaps in one StarPlayInfo and tells SeiyuuPlayExpandAdapter to refresh.
 */
package com.zalnera.androidphone.ui.detail.layout.star;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.detail.model.data.StarPlayInfo;

public class SeiyuuPlayView extends LinearLayout {

    Context context;
    StarPlayInfo playInfo;
    ExpandableListView listView;

    public SeiyuuPlayView(Context context, StarIntroHeaderView headerView) {
        super(context);
        this.context = context;
        initViews(headerView);
    }

    private void initViews(StarIntroHeaderView headerView) {
        inflate(context, R.layout.star_play_view, this);
        listView = (ExpandableListView) findViewById(R.id.star_paly_list);
        // The header is added before setAdapter because older Android releases reject
        // addHeaderView once an adapter is set.
        listView.addHeaderView(headerView);
        SeiyuuPlayExpandAdapter adapter = new SeiyuuPlayExpandAdapter(this);
        listView.setAdapter(adapter);
        // A transparent selector and a null group indicator remove the default row highlight and
        // the expand arrow.
        listView.setSelector(new ColorDrawable(0));
        listView.setGroupIndicator(null);
        listView.setOnGroupClickListener(new SeiyuuGroupClickListener(this));
    }

    /**
     * A null argument is ignored, and the previous playInfo is kept.
     */
    public void setData(StarPlayInfo data) {
        if (data != null) {
            playInfo = data;
            if (listView.getAdapter() != null) {
                // getAdapter returns the list-level wrapper that also covers the header, so the
                // cast goes through getExpandableListAdapter instead.
                SeiyuuPlayExpandAdapter adapter = (SeiyuuPlayExpandAdapter) listView.getExpandableListAdapter();
                adapter.notifyDataSetChanged();
            }
        }
    }
}
