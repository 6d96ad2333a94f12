/*
 * Click handler for a row's cover area. It opens FansPlayDetailActivity for the bound live item,
 * passing the adapter's view-from code and the model id as extras. The activity is started from
 * the adapter's context.
 */
package com.zalnera.androidphone.ui.fans.adapter;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.fans.model.LiveModel;
import com.zalnera.androidphone.ui.fans.detail.FansPlayDetailActivity;

class DetailClickListener implements View.OnClickListener {

    final LiveListAdapter adapter;
    final LiveModel model;

    DetailClickListener(LiveListAdapter adapter, LiveModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, FansPlayDetailActivity.class);
        intent.putExtra("view_from", adapter.viewFrom);
        intent.putExtra("contentid", model.id);
        adapter.context.startActivity(intent);
    }
}
