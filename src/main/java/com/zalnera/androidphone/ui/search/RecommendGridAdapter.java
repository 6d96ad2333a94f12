/*
 * Lays recommended items out in rows of five, using the recommendResult of SearchRecommendView.
 * Each list row is a horizontal LinearLayout of five inflated category cells, built once and then
 * recycled. getView sizes every cover to a 3:4 box derived from the parent's width. It then fills
 * the cells in order from the flat item list, hides cells that have no item, and gives each shown
 * cell a RecommendItemClickListener that carries that item's flat index.
 */
package com.zalnera.androidphone.ui.search;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.data.model.RecommendResult$RecommendItem;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.IconLayout;

class RecommendGridAdapter extends BaseAdapter {
    final SearchRecommendView recommendView;
    private int paddingTop;
    private int paddingGap;

    public RecommendGridAdapter(SearchRecommendView recommendView) {
        this.recommendView = recommendView;
        // dp_10 becomes the right gap after each of the first four cells, and dp_20 becomes every
        // cell's top padding. Both are converted to pixels once, here.
        paddingGap = recommendView.context.getResources().getDimensionPixelOffset(R.dimen.dp_10);
        paddingTop = recommendView.context.getResources().getDimensionPixelOffset(R.dimen.dp_20);
    }

    @Override
    public int getCount() {
        int count = recommendView.recommendResult.getItems().size();
        // Rows for five items per row, rounded up: 12 items give 12 / 5 = 2 full rows plus 1 for
        // the leftover 2, so 3. 10 items give exactly 2, and an empty list gives 0.
        return count % 5 == 0 ? count / 5 : count / 5 + 1;
    }

    @Override
    public Object getItem(int position) {
        // Rows have no item object, because getView reads recommendResult directly by index.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A new row is built only when no recycled view is offered. A recycled row already holds
        // its five tagged cells, which the binding loop below depends on.
        if (convertView == null) {
            convertView = new LinearLayout(recommendView.context);
            view = convertView;
            ((LinearLayout) convertView).setOrientation(LinearLayout.HORIZONTAL);

            for (int i = 0; i < 5; ++i) {
                // With attachToRoot false the cell gets layout params for the row without being
                // added yet; the explicit addView follows.
                View item = recommendView.inflater.inflate(R.layout.category_list_item, (LinearLayout) view, false);
                RecommendItemHolder holder = new RecommendItemHolder(this);
                holder.coverImage = (AsyncImageView) item.findViewById(R.id.category_item_image);
                holder.coverText = (TextView) item.findViewById(R.id.category_item_cover);
                holder.iconLayout = (IconLayout) item.findViewById(R.id.icon_layout);
                holder.titleText = (TextView) item.findViewById(R.id.category_item_title);
                holder.pvText = (TextView) item.findViewById(R.id.category_item_pv);
                // The holder is kept as the cell's tag so later binds, including on recycled rows,
                // reach the views through getTag.
                item.setTag(holder);
                ((LinearLayout) view).addView(item);
            }
        }

        // Width shared by the five cells, excluding the parent's left and right padding.
        int width = parent.getMeasuredWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        int heightByWidth = 0;

        int size = recommendView.recommendResult.getItems().size();
        // Flat index of this row's first item: row 2 starts at item 10.
        int currentIndex = 5 * position;
        for (int i = 0; i < 5; ++i) {
            View item = ((ViewGroup) view).getChildAt(i);
            RecommendItemHolder holder = (RecommendItemHolder) item.getTag();

            // The first four cells get a right gap and the fifth gets none, so the gaps only fall
            // between cells.
            if (i < 4) {
                item.setPadding(0, paddingTop, paddingGap, 0);
            } else {
                item.setPadding(0, paddingTop, 0, 0);
            }

            RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) holder.coverImage.getLayoutParams();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.iconLayout.getLayoutParams();
            // The height is computed on the first cell, whose right padding was just set to
            // paddingGap, and then reused for the other four.
            if (heightByWidth == 0) {
                // Left padding is 0, so this is four gaps: with a gap of 20 it is 80, and a width
                // of 1000 gives (1000 - 80) / 5 = 184 per cell.
                int paddingWidth = item.getPaddingLeft() + item.getPaddingRight() * 4;
                int itemWidth = (width - paddingWidth) / 5;
                // A 3:4 cover is width / 0.75 tall: 184 / 0.75 = 245.33, truncated to 245.
                heightByWidth = (int) (itemWidth / 0.75f); // 3 : 4;
            }
            imageParams.height = heightByWidth;
            // The icon layer is given the same height as the cover image.
            layoutParams.height = imageParams.height;

            // Every cell starts hidden with no click handler. A recycled cell therefore shows
            // nothing stale when this row has fewer than five items.
            item.setVisibility(View.INVISIBLE);
            item.setOnClickListener(null);
            if (currentIndex < size) {
                RecommendResult$RecommendItem recommendItem = recommendView.recommendResult.getItems().get(currentIndex);
                // A null entry leaves the cell hidden and unclickable. The index still advances so
                // the later cells keep their items.
                if (recommendItem == null) {
                    ++currentIndex;
                    continue;
                }

                item.setVisibility(View.VISIBLE);

                String pic = recommendItem.getCoverPic();
                if (!TextUtils.isEmpty(pic)) {
                    // A non-empty cover name gets the image host prefixed and the 230X306 size
                    // variant: "a/b.jpg" becomes host + "a/b_230X306.jpg". An empty or null name
                    // is passed on unchanged.
                    pic = "http://img26.zalnera.cn/" + pic.replace(".jpg", "_230X306.jpg");
                }
                holder.coverImage.setImageUrl(pic, R.drawable.cover_bg_loading_default);
                holder.iconLayout.setMarkIcon(0, recommendItem.getIcon());
                // INVISIBLE, so the cover text keeps its space.
                holder.coverText.setVisibility(View.INVISIBLE);
                holder.titleText.setMaxLines(2);
                holder.titleText.setText(recommendItem.getTitle());

                // Cleared on each bind so a reused cell shows no text from a previous item.
                holder.pvText.setText("");

                ChannelInfo channelInfo = new ChannelInfo(recommendItem.getId());
                // The listener receives the flat index currentIndex, not the row position, and is
                // replaced on every bind.
                item.setOnClickListener(new RecommendItemClickListener(this, channelInfo, recommendItem, currentIndex));
            }
            ++currentIndex;
        }

        // Whether the row was built or recycled, convertView and view are the same row here.
        return convertView;
    }
}
