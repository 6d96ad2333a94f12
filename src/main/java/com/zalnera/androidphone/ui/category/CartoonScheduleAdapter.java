/*
 * Supplies the schedule list with two kinds of rows taken from the activity's shared items list.
 * Type 0 is a weekday title row, pinned as a section header. Type 1 is a show row with a cover,
 * episode text and title. Each entry's index field is both its view type and the choice of layout.
 * Rows are inflated once, keep a holder in their tag and are rebound on reuse. Clicks on show rows
 * go through the category link router, and the first number in the episode text is coloured
 * orange.
 */
package com.zalnera.androidphone.ui.category;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.refreshlist.PinnedPullToRefreshListView;
import com.zalnera.androidphone.ui.category.model.DlistEntry;

import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 日程表单适配器
 */
class CartoonScheduleAdapter extends BaseAdapter implements PinnedPullToRefreshListView.PinnedSectionListAdapter {

    final CartoonScheduleActivity activity;

    CartoonScheduleAdapter(CartoonScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only title rows stick to the top while the list scrolls.
        return 0 == viewType;
    }

    @Override
    public int getCount() {
        if (activity.items != null && !activity.items.isEmpty()) {
            return activity.items.size();
        }

        return 0;
    }

    @Override
    public Object getItem(int position) {
        return activity.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // With two view types the list view recycles title rows and show rows separately, so a
        // reused view never reaches a row of the other kind, where the holder's fields for that
        // kind would be unset.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // A null list or a null entry reports type 0, the title type.
        return activity.items != null && activity.items.get(position) != null ? activity.items.get(position).index : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The entry's index picks the branch and must be 0 or 1 to agree with getViewTypeCount;
        // any other value returns convertView unbound.
        int viewType = activity.items.get(position).index;
        View view = convertView;
        final DlistEntry item = activity.items.get(position);

        switch (viewType) {
            case 0:
                CartoonScheduleViewHolder titleHolder = null;
                if (null == convertView) {
                    view = activity.inflater.inflate(R.layout.cartoon_schedule_title_item, parent, false);
                    titleHolder = new CartoonScheduleViewHolder(activity);
                    titleHolder.titleView = (TextView) view.findViewById(R.id.week_date_title);
                    view.setTag(titleHolder);
                } else {
                    //复用已有的view，取view的tag
                    titleHolder = (CartoonScheduleViewHolder) view.getTag();
                }
                titleHolder.titleView.setText(item.label);

                break;
            case 1:
                CartoonScheduleViewHolder contentHolder = null;
                if (null == convertView) {
                    view = activity.inflater.inflate(R.layout.cartoon_schedule_content_item, parent, false);
                    contentHolder = new CartoonScheduleViewHolder(activity);
                    contentHolder.imageView = (AsyncImageView) view.findViewById(R.id.content_image);
                    // The image is sized only when it is inflated; reused views keep that sizing.
                    activity.fitItemImage(contentHolder.imageView);
                    contentHolder.episodeView = (TextView) view.findViewById(R.id.content_episode);
                    contentHolder.contentTitleView = (TextView) view.findViewById(R.id.content_title);
                    view.setTag(contentHolder);
                } else {
                    //复用已有的view，取view的tag
                    contentHolder = (CartoonScheduleViewHolder) view.getTag();
                }

                //封面
                contentHolder.imageView.setFadeInImageUrl(item.dlistItem.img, new Random().nextInt(100) + 300, -1);
                //集数
                highlightNumber(contentHolder.episodeView, item.dlistItem.newOverlapLeft);
                contentHolder.contentTitleView.setText(item.dlistItem.title);
                //点击某一个，进入详情或者跳转页面
                final Module$DlistItem dlistItem = item.dlistItem;

                // The listener is replaced on every bind, so a reused row opens the item it shows
                // now.
                view.setOnClickListener(new CartoonScheduleContentClickListener(this, dlistItem));
                break;

            default:
                break;
        }
        return view;
    }

    /**
     * Empty or null text is cleared and the view is set INVISIBLE rather than GONE, so the row
     * keeps its space. Otherwise the first run of digits is coloured: for "Episode 12 of 24" the
     * match spans characters 8 to 10, so only "12" turns orange.
     */
    private void highlightNumber(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setText("");
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
            // find() stops at the first match, so any later numbers keep the normal colour.
            Pattern p = Pattern.compile("(\\d+)");
            Matcher m = p.matcher(text);

            if (m.find()) {
                int start = m.start(1);
                int end = m.end(1);
                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                builder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.default_orange_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(builder);
            } else {
                // Text with no digits is shown unstyled.
                textView.setText(text);
            }
        }
    }
}
