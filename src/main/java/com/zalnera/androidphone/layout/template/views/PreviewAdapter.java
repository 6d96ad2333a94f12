/*
 * Adapter for a horizontal preview strip backed by the template's dataList. Each cell shows a date
 * badge colored by rank, a fading-in image, an optional corner mark, title and subtitle, and
 * connecting lines on both sides. Cell views are inflated once, sized from the template's item
 * width and height, and reused through PreviewViewHolder in the tag. Clicks go through
 * PreviewItemClickListener to the template's reportEvent.
 */
package com.zalnera.androidphone.layout.template.views;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;

import java.util.Random;

class PreviewAdapter extends BaseAdapter {
    final PreviewTemplate template;

    PreviewAdapter(PreviewTemplate template) {
        this.template = template;
    }

    @Override
    public int getCount() {
        // A null dataList reads as empty; getView reads dataList directly, relying on positions
        // coming from this count.
        return template.dataList == null ? 0 : template.dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return template.dataList == null ? null : template.dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Module$DlistItem item = template.dataList.get(position);
        if (convertView == null) {
            // Sizing happens only at inflation, so a reused cell keeps the size it was created
            // with.
            convertView = View.inflate(template.context, R.layout.template_preview_item, null);
            PreviewViewHolder holder = PreviewViewHolder.fromView(convertView);
            holder.imageView.getLayoutParams().width = template.itemWidth;
            holder.imageView.getLayoutParams().height = template.itemHeight;

            // Half the cell minus 3dp, e.g. a 300 px cell on a 2 px-per-dp screen gives 150 − 6 =
            // 144 px.
            holder.leftLine.getLayoutParams().width = template.itemWidth / 2 - DisplayUtil.dip2px(template.context, 3.0);
            convertView.setTag(holder);
        }
        PreviewViewHolder holder = (PreviewViewHolder) convertView.getTag();
        if (item != null) {
            // Positions 0, 1 and 2 get the first, second and third rank colors; every later
            // position shares the normal color.
            if (position == 0) {
                holder.dateView.setBackgroundColor(template.context.getResources().getColor(R.color.rank_bg_first));
            } else if (position == 1) {
                holder.dateView.setBackgroundColor(template.context.getResources().getColor(R.color.rank_bg_second));
            } else if (position == 2) {
                holder.dateView.setBackgroundColor(template.context.getResources().getColor(R.color.rank_bg_third));
            } else {
                holder.dateView.setBackgroundColor(template.context.getResources().getColor(R.color.rank_bg_normal));
            }
            holder.dateView.setText(item.date);
            // Fade length falls between 600 and 999 ms, picked anew on each bind.
            int duration = new Random().nextInt(400) + 600;
            holder.imageView.setFadeInImageUrl(item.img, duration, -1);
            if (TextUtils.isEmpty(item.newCornerText)) {
                holder.markView.setVisibility(View.INVISIBLE);
            } else {
                holder.markView.setVisibility(View.VISIBLE);
                // A missing or malformed color only logs; the text may already be set while colors
                // stay from an earlier bind.
                try {
                    holder.markView.setText(item.newCornerText);
                    holder.markView.setTextColor(Color.parseColor(item.newCornerTextColor));
                    holder.markView.setBackgroundColor(Color.parseColor(item.newCornerBgColor));
                } catch (Exception e) {
                    LogUtils.error("" + e);
                }
            }
            holder.titleView.setText(item.title);
            holder.subtitleView.setText(item.subTitle);

            // the first item hides its left line, others show it
            holder.leftLine.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);

            // With a single item, position 0 is also the last, so both lines are hidden.
            final int lastPosition = template.dataList.size() - 1;
            boolean last = position == lastPosition;

            // the last item hides its right line, others show it
            holder.rightLine.setVisibility(last ? View.INVISIBLE : View.VISIBLE);

            convertView.setOnClickListener(new PreviewItemClickListener(this, item));
        }
        return convertView;
    }


}
