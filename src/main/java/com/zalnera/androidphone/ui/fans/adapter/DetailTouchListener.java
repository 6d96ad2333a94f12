/*
 * Touch handler for a row's chat room area. When a finger lifts, it opens the same detail screen
 * with the same extras as DetailClickListener.
 */
package com.zalnera.androidphone.ui.fans.adapter;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.zalnera.android.data.fans.model.LiveModel;
import com.zalnera.androidphone.ui.fans.detail.FansPlayDetailActivity;

class DetailTouchListener implements View.OnTouchListener {
    final LiveListAdapter adapter;
    final LiveModel model;

    DetailTouchListener(LiveListAdapter adapter, LiveModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Intent intent = new Intent(adapter.context, FansPlayDetailActivity.class);
            intent.putExtra("view_from", adapter.viewFrom);
            intent.putExtra("contentid", model.id);
            adapter.context.startActivity(intent);
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs. Any ACTION_UP opens the screen, including the end of a scroll.
        return false;
    }
}
