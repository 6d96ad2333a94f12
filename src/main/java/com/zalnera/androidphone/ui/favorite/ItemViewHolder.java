/*
 * Holds the views of one favorites grid cell, looked up once from the inflated favorite_item
 * layout so binding avoids repeated findViewById calls. The same holder serves both VOD and live
 * items. FavoriteAdapter shows the episode, update time, actor and category views for VOD, and the
 * live description and countdown for live, hiding the other set.
 */
package com.zalnera.androidphone.ui.favorite;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.CountDownTimerView;

class ItemViewHolder extends RecyclerView.ViewHolder {
    CheckBox checkBox;
    AsyncImageView cover;
    /**
     * Parent of the actor and category rows; hidden as a whole for live items.
     */
    View episodeDescLayout;
    TextView episodeText;
    TextView titleText;
    TextView actTipText;
    TextView actText;
    TextView categoryTipText;
    TextView categoryText;
    TextView liveDescText;
    TextView updateTimeText;
    /**
     * Shared with ItemTimerListener, which writes the live label into it when the countdown
     * finishes.
     */
    CountDownTimerView countDownView;

    public ItemViewHolder(View itemView) {
        super(itemView);
        cover = (AsyncImageView) itemView.findViewById(R.id.aiv_favorite_item_img);
        checkBox = (CheckBox) itemView.findViewById(R.id.ckb_favorite_item);
        episodeText = (TextView) itemView.findViewById(R.id.tv_favorite_item_episode);
        titleText = (TextView) itemView.findViewById(R.id.tv_favorite_item_title);
        episodeDescLayout = itemView.findViewById(R.id.rl_favorite_item_episode_desc);
        actTipText = (TextView) itemView.findViewById(R.id.tv_favorite_item_act_tip);
        actText = (TextView) itemView.findViewById(R.id.tv_favorite_item_act);
        categoryTipText = (TextView) itemView.findViewById(R.id.tv_favorite_item_category_tip);
        categoryText = (TextView) itemView.findViewById(R.id.tv_favorite_item_category);
        liveDescText = (TextView) itemView.findViewById(R.id.tv_favorite_item_live_desc);
        updateTimeText = (TextView) itemView.findViewById(R.id.tv_favorite_item_update_time);
        countDownView = (CountDownTimerView) itemView.findViewById(R.id.cdtv_favorite_item_live_status);
    }
}
