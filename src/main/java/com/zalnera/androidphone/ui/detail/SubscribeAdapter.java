/*
 * Binds rows of subscribed channels and switches each row between play mode and edit mode with
 * selection marks. It also keeps the activity's empty view in step with the row count. Only vids
 * found in the activity's channelMap are drawn, and the row count is capped by that map. Taps on a
 * row's image go to ChannelDetailClickListener, which reads the ChannelInfo stored as the image
 * layout's tag.
 */
package com.zalnera.androidphone.ui.detail;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

/**
 * Cursor-backed list of subscribed channels. Column 0 of each row holds a vid, which is looked up
 * in the activity's channelMap to get the ChannelInfo to show.
 */
class SubscribeAdapter extends CursorAdapter {
    /**
     * The host screen; its channelMap, editMode, selectedVids, loading flags and text helpers are
     * read on every bind and count.
     */
    final SubscribeActivity activity;

    /**
     * One listener shared by all rows; it finds the row's channel from the clicked view's tag, so
     * it needs no per-row state.
     */
    private final View.OnClickListener itemClickListener = new ChannelDetailClickListener(this);

    private LayoutInflater inflater;

    public SubscribeAdapter(SubscribeActivity activity, Context context, Cursor cursor) {
        super(context, cursor);
        this.activity = activity;
        // Built once from the application context and reused by newView.
        inflater = LayoutInflater.from(activity.getApplicationContext());
    }

    @Override
    public void bindView(View root_view, Context context, Cursor cursor) {
        // Column 0 is read as the vid key; the boxed Long below must match the key type of
        // channelMap.
        long vid = cursor.getLong(0);

        // A vid with no entry in channelMap gives null. The row is kept but every child is
        // hidden, because a recycled view would otherwise still show the previous item's content.
        ChannelInfo item = activity.channelMap.get(Long.valueOf(vid));
        AsyncImageView imageview = (AsyncImageView) root_view.findViewById(R.id.image2);
        TextView titleView = (TextView) root_view.findViewById(R.id.recent_item_title);
        TextView updateTimeTv = (TextView) root_view.findViewById(R.id.watch_time);
        TextView poster = (TextView) root_view.findViewById(R.id.which_platform);
        if (item == null) {
            imageview.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            updateTimeTv.setVisibility(View.GONE);
            poster.setVisibility(View.GONE);
            root_view.findViewById(R.id.item_play).setVisibility(View.GONE);
            root_view.findViewById(R.id.delete).setVisibility(View.GONE);
        } else {
            imageview.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            updateTimeTv.setVisibility(View.VISIBLE);
            poster.setVisibility(View.VISIBLE);
            // In edit mode the play button is swapped for the delete mark, whose image shows
            // whether the vid is in selectedVids. Outside edit mode the delete mark is hidden.
            if (activity.editMode) {
                root_view.findViewById(R.id.item_play).setVisibility(View.GONE);
                root_view.findViewById(R.id.delete).setVisibility(View.VISIBLE);
                if (!activity.selectedVids.contains(item.getVid()))
                    ((ImageView) root_view.findViewById(R.id.delete)).setBackgroundResource(R.drawable.recent_delete_unselect);
                else
                    ((ImageView) root_view.findViewById(R.id.delete)).setBackgroundResource(R.drawable.recent_delete_select);
            } else {
                root_view.findViewById(R.id.item_play).setVisibility(View.VISIBLE);
                root_view.findViewById(R.id.delete).setVisibility(View.GONE);
            }

            imageview.setImageUrl(item.getImgurl());
            View imagelayout = root_view.findViewById(R.id.image_layout);
            // The tag lets the shared listener find this row's channel, since the view may be
            // recycled for another row.
            imagelayout.setTag(item);
            // The click listener is attached only outside edit mode. A listener left over from an
            // earlier bind does nothing in edit mode, because ChannelDetailClickListener checks
            // editMode itself.
            if (!activity.editMode)
                imagelayout.setOnClickListener(itemClickListener);
            else
                imagelayout.setClickable(false);

            titleView.setText(item.getTitle());
            updateTimeTv.setText(activity.getUpdateText(item));
            poster.setText(activity.getWatchedText(item.getVid()));
        }
    }

    @Override
    public int getCount() {
        int maxNumber = 0;

        if (activity.channelMap == null)
            maxNumber = 0;
        else
            maxNumber = activity.channelMap.keySet().size();

        // Caps the rows at the number of channels in channelMap: with 10 cursor rows and 7 mapped
        // channels, only the first 7 positions are listed. A null map gives 0 rows.
        return Math.min(maxNumber, super.getCount());
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflates without attaching to the parent, because the list attaches the view itself.
        return inflater.inflate(R.layout.video_history_listview_item, parent, false);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // The empty view shows only when no rows remain and neither the loading view nor isLoading
        // reports a load in progress, so an empty list during a load does not show it.
        if (getCount() == 0 && activity.loadingView.getVisibility() != View.VISIBLE && !activity.isLoading)
            activity.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
        else
            activity.findViewById(R.id.empty_view).setVisibility(View.GONE);
    }
}
