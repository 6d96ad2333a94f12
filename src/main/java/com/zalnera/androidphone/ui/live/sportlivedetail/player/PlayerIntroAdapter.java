/*
 * Gives the player page's list exactly two rows, both built from the activity's playerData and not
 * from list items: a basic-info row bound through PlayerInfoHolder and a collapsible profile
 * section whose content is a plain TextView. Each position is its own view type, so a recycled
 * view handed back for a position always has the shape built for that position.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.player;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.layout.LiveModuleContainer;

class PlayerIntroAdapter extends BaseAdapter {
    final PlayerIntroActivity activity;

    PlayerIntroAdapter(PlayerIntroActivity playerIntroActivity) {
        this.activity = playerIntroActivity;
    }

    @Override
    public int getCount() {
        // Always two rows, whether or not playerData is set yet.
        return 2;
    }

    @Override
    public Object getItem(int position) {
        // Rows take their data from the activity, so no item object is exposed.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Position doubles as view type, 0 or 1, which matches the type count of two and is what
        // lets the casts below trust the recycled view.
        return position;
    }

    // Row 0 shows the basic player info, row 1 the profile text.
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (getItemViewType(position) == 0) {
            PlayerInfoHolder holder;
            if (view == null) {
                view = this.activity.inflater.inflate(R.layout.soccerplayer_base, viewGroup, false);
                holder = new PlayerInfoHolder(this.activity);
                holder.ageText = (TextView) view.findViewById(R.id.age);
                holder.birthText = (TextView) view.findViewById(R.id.birth);
                holder.heightText = (TextView) view.findViewById(R.id.height);
                holder.joinText = (TextView) view.findViewById(R.id.join);
                holder.nationalityText = (TextView) view.findViewById(R.id.nationality);
                holder.positionText = (TextView) view.findViewById(R.id.position);
                holder.weightText = (TextView) view.findViewById(R.id.weight);
                view.setTag(holder);
            } else {
                // A recycled row 0 always carries the holder stored with setTag in the branch
                // above.
                holder = (PlayerInfoHolder) view.getTag();
            }
            holder.bind(this.activity.playerData);
        } else {
            View introView;
            TextView textView;
            if (view == null) {
                textView = new TextView(this.activity.getApplicationContext());
                // Pixels, which matches the pixel value getDimension returns.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.activity.getResources().getDimension(R.dimen.live_player_intro));
                textView.setTextColor(this.activity.getResources().getColor(R.color.live_title));
                int dimensionPixelOffset = this.activity.getResources().getDimensionPixelOffset(R.dimen.live_padding);
                // Top padding is half the others; a 16px padding gives 16 left, 8 top, 16 right
                // and 16 bottom.
                textView.setPadding(dimensionPixelOffset, dimensionPixelOffset / 2, dimensionPixelOffset, dimensionPixelOffset);
                // Wraps the text in a titled container that starts collapsed; on reuse the text
                // view is fetched back with getContent.
                introView = new LiveModuleContainer(this.activity.getApplicationContext());
                ((LiveModuleContainer) introView).setContent(textView);
                ((LiveModuleContainer) introView).setExpanded(false);
                ((LiveModuleContainer) introView).setTitle(this.activity.getString(R.string.player_intro));
            } else {
                // Only position 1 reaches this branch, so the recycled view is the
                // LiveModuleContainer built above.
                textView = (TextView) ((LiveModuleContainer) view).getContent();
                introView = view;
            }
            // A null playerData clears the text instead of leaving an earlier profile showing.
            textView.setText(this.activity.playerData != null ? this.activity.playerData.profile : null);
            view = introView;
        }
        return view;
    }
}
