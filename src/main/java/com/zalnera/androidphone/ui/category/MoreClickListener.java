package com.zalnera.androidphone.ui.category;

import android.content.Intent;
import android.view.View;

import com.zalnera.androidphone.ui.ChannelCategoryActivity;

/**
 * The "more" button of the home tab opens the channel editor with the channels shown (the first
 * tabIndex of them fixed) and the hot channels; its result comes back in onActivityResult.
 */
class MoreClickListener implements View.OnClickListener {
    static final int REQUEST_CATEGORY = 1;
    final HomeFragment fragment;

    MoreClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.cate1Module == null || fragment.channelItems.isEmpty()) {
            return;
        }
        Intent intent = new Intent(fragment.context, ChannelCategoryActivity.class);
        intent.putExtra("extra_channel_category", fragment.cate1Module);
        intent.putExtra("extra_channel_category_items", fragment.channelItems);
        intent.putExtra("extra_channel_category_lock_num", fragment.tabIndex);
        intent.putExtra("extra_hot_channel_category_modlue", fragment.cate2Module);
        if (fragment.currentIndex < fragment.channelItems.size()) {
            fragment.selectedTitle = fragment.channelItems.get(fragment.currentIndex).title;
        }
        fragment.startActivityForResult(intent, REQUEST_CATEGORY);
    }
}
