/*
 * Adapter that turns a preview template's list of live items into rows. getView inflates or reuses
 * a row with its LivePreviewItemHolder and draws the timeline connectors, time, title and image.
 * bindItemState then picks the row's mark, reservation button and click behaviour from the item's
 * status code. For upcoming items, bindReserveState checks the template's database and attaches
 * either LivePreviewReserveListener or LivePreviewCancelListener. Those listeners call
 * bindReserveState again after changing the reservation, so the button redraws.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.data.model.live.LiveStatus;
import com.zalnera.android.network.DateUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.utils.UrlParamUtils;

class LivePreviewAdapter extends BaseAdapter {

    final LivePreviewTemplate template;

    LivePreviewAdapter(LivePreviewTemplate template) {
        this.template = template;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return this.template.items == null ? 0 : this.template.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.template.items == null ? null : this.template.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, not ids taken from the items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Module$DlistItem item = this.template.items.get(position);
        View view;
        LivePreviewItemHolder holder;
        // A row is inflated only when there is no recycled view. Recycled views carry their holder
        // in the tag, so the tag has to be set right after inflation.
        if (convertView == null) {
            view = View.inflate(this.template.context, R.layout.template_live_preview_item, null);
            holder = LivePreviewItemHolder.create(view);
            view.setTag(holder);
        } else {
            holder = (LivePreviewItemHolder) convertView.getTag();
            view = convertView;
        }

        if (item != null) {
            // The connector lines link neighbouring items. With three items, position 0 hides the
            // left line, position 2 hides the right one and position 1 shows both; a single item
            // hides both.
            if (this.template.items.size() <= 1) {
                holder.leftLine.setVisibility(View.INVISIBLE);
                holder.rightLine.setVisibility(View.INVISIBLE);
            } else if (position == 0) {
                holder.leftLine.setVisibility(View.INVISIBLE);
                holder.rightLine.setVisibility(View.VISIBLE);
            } else if (position == this.template.items.size() - 1) {
                holder.leftLine.setVisibility(View.VISIBLE);
                holder.rightLine.setVisibility(View.INVISIBLE);
            } else {
                holder.leftLine.setVisibility(View.VISIBLE);
                holder.rightLine.setVisibility(View.VISIBLE);
            }

            // Appending "000" scales starttime by 1000 before formatting; for example, 1500000000
            // becomes 1500000000000.
            holder.timeView.setText(DateUtils.dateToString(item.starttime + "000", "MM月dd日 HH:mm"));
            holder.titleView.setText(item.title);
            holder.image.setImageUrl(item.img);
            // Each bind sets a fresh item click listener, which bindItemState may then clear for
            // states that should not be tappable.
            view.setOnClickListener(new LivePreviewItemClickListener(this, item));

            bindItemState(view, holder, item);
        }

        return view;
    }

    /**
     * Chooses the row's look from LiveStatus.getStatusCode on the scaled start and end times. A
     * code not handled here leaves the mark, reservation button and click listener as the previous
     * bind of a recycled row left them.
     */
    private void bindItemState(View v, LivePreviewItemHolder holder, Module$DlistItem item) {
        int state = LiveStatus.getStatusCode(item.starttime + "000",
                item.endtime + "000");

        // In the replay state, only links containing type=vod keep their click listener.
        boolean isVod = item.link != null && item.link.contains("type=vod");

        // Status 5 hides both the mark and the reservation button and makes the row untappable.
        if (state == 5) {
            holder.bookLayout.setVisibility(View.GONE);
            holder.markView.setVisibility(View.GONE);
            v.setOnClickListener(null);
        } else if (state == 0) {
            // 预定
            holder.bookLayout.setVisibility(View.VISIBLE);
            holder.markView.setVisibility(View.GONE);
            bindReserveState(holder, item);
            // The reservation button takes the taps in this state, so the row itself gets no click
            // listener.
            v.setOnClickListener(null);
        } else if (state == 8) {
            // 正在直播
            holder.markView.setVisibility(View.VISIBLE);
            // The live state keeps the item click listener set in getView.
            holder.markView.setText("直播中");
            holder.markView.setBackgroundColor(this.template.context.getResources().getColor(R.color.status_living_bg));
            holder.bookLayout.setVisibility(View.GONE);
        } else if (state == 4) {
            // 回看
            holder.markView.setVisibility(View.VISIBLE);
            holder.markView.setText("回看");
            holder.markView.setBackgroundColor(this.template.context.getResources().getColor(R.color.status_finish_bg));
            holder.bookLayout.setVisibility(View.GONE);
            // Replay items without a vod link cannot be tapped.
            if (isVod == false) {
                v.setOnClickListener(null);
            }
        }
    }

    /**
     * Reads the reservation flag from the template's database, keyed by the link's vid and the
     * scaled start time formatted as yyyy-MM-dd HH:mm:ss. It then sets the button text, colour,
     * icon and listener to match; both listeners use the same key.
     */
    final void bindReserveState(LivePreviewItemHolder holder, Module$DlistItem item) {
        boolean b = false;

        String text = "预订";

        String vid = UrlParamUtils.getParam(item.link, "vid");

        b = template.database.isReserved(
                vid,
                DateUtils.dateToString(item.starttime + "000", "yyyy-MM-dd HH:mm:ss"));
        if (b) {
            text = "已预订";
        }

        if (b == false) {
            // 未预订
            holder.reserveText.setText(text);
            holder.reserveText.setTextColor(this.template.context.getResources().getColor(R.color.book_text_color));
            holder.reserveIcon.setImageResource(R.drawable.book);

            // When the item is not reserved, a tap on the button creates a reservation.
            holder.bookLayout.setOnClickListener(new LivePreviewReserveListener(this, vid, item, holder));
        } else {
            // 已预订
            holder.reserveText.setText(text);
            holder.reserveText.setTextColor(this.template.context.getResources().getColor(R.color.booked_text_color));
            holder.reserveIcon.setImageResource(R.drawable.booked);

            // When the item is reserved, a tap on the button cancels the reservation.
            holder.bookLayout.setOnClickListener(new LivePreviewCancelListener(this, vid, item, holder));
        }
    }

}
