/*
 * Countdown callback for one live cell: when the timer reaches zero it switches the cell's status
 * to the live colour and the fixed "直播中" label. Ticks are ignored.
 */
package com.zalnera.androidphone.ui.favorite;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.CountDownTimerView;

class ItemTimerListener implements CountDownTimerView.TimerListener {
    final FavoriteAdapter adapter;
    final ItemViewHolder holder;

    ItemTimerListener(FavoriteAdapter fa, ItemViewHolder vh) {
        adapter = fa;
        holder = vh;
    }

    @Override
    public void onTimerFinish() {
        holder.countDownView.setTextColor(adapter.context.getResources().getColor(R.color.favorite_item_living_text));
        holder.countDownView.setText("直播中");
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }
}
