package com.zalnera.androidphone.ui.app_recommend;

/** A tap on a must-have app's row acts as its button. */
class ItemClickListener extends ButtonPressListener {

    ItemClickListener(AppMustListFragment.AppMustListAdapter adapter, ViewHolder holder) {
        super(holder.downloadButton);
    }
}
