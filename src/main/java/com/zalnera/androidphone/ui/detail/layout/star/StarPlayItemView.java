/*
 * Shows a row of star channels in a horizontal HListView backed by a StarPlayItemAdapter that is
 * given this view. setData stores the list in channels and refreshes the adapter. As in
 * SeiyuuPlayItemView, the constructor looks up the DetailCallback and DetailDialogHelper from the
 * hosting context.
 */
package com.zalnera.androidphone.ui.detail.layout.star;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;

import com.zalnera.android.data.model.StarDetailInfo$StarChannel;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.horizontallistview.HListView;
import com.zalnera.androidphone.ui.abstract_detail.ComponentHost;
import com.zalnera.androidphone.ui.abstract_detail.DetailDialogHelper;
import com.zalnera.androidphone.ui.detail.DetailCallback;
import com.zalnera.androidphone.ui.detail.layout.IndexChangedListener;
import com.zalnera.androidphone.utils.ImageUrlHelper;

import java.util.ArrayList;

public class StarPlayItemView extends LinearLayout implements IndexChangedListener {
    Context context;
    ArrayList<StarDetailInfo$StarChannel> channels;
    ImageUrlHelper imageUrlHelper;
    private HListView listView;


    @Override
    public void onIndexChanged(int newIndex) {

    }

    public StarPlayItemView(Context context) {
        super(context);
        this.context = context;
        imageUrlHelper = new ImageUrlHelper(context);
        setOrientation(LinearLayout.VERTICAL);
        initViews();
        bindPlayComponents();
    }

    private void initViews() {
        inflate(context, R.layout.channel_detail_star_item_play_view, this);
        listView = (HListView) findViewById(R.id.star_play_item_listview);
        // The adapter is attached here, so setData normally takes its refresh branch.
        StarPlayItemAdapter adapter = new StarPlayItemAdapter(this);
        listView.setAdapter(adapter);
        listView.setSelector(new ColorDrawable(0));
    }

    /**
     * Both stay null unless the context is a ComponentHost.
     */
    DetailCallback playController;
    DetailDialogHelper playHandler;

    private void bindPlayComponents() {
        if (getContext() instanceof ComponentHost) {
            playController = ((ComponentHost) getContext()).getComponent(DetailCallback.class);
            playHandler = ((ComponentHost) getContext()).getComponent(DetailDialogHelper.class);
        }
    }

    /**
     * Null is ignored and the previous list is kept; a new adapter is created only if none is
     * attached.
     */
    public void setData(ArrayList<StarDetailInfo$StarChannel> data) {
        if (data != null) {
            channels = data;
            if (listView.getAdapter() == null) {
                StarPlayItemAdapter adapter = new StarPlayItemAdapter(this);
                listView.setAdapter(adapter);
            } else {
                StarPlayItemAdapter adapter = (StarPlayItemAdapter) listView.getAdapter();
                adapter.notifyDataSetChanged();
            }
        }
    }


}
