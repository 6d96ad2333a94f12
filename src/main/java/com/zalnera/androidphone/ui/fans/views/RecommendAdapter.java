/*
 * List adapter for FansAllRecommendView that reads recommendList live from the view, so changes to
 * that list show only after notifyDataSetChanged. Each row shows one FansDetailExtra. The row
 * whose id equals selectedVideo's id is drawn as playing, but only while the detail controller's
 * current index equals this view's moduleType.
 */
package com.zalnera.androidphone.ui.fans.views;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.fans.model.detail.FansDetailExtra;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.detail.logic.ChannelDetailHelper;
import com.zalnera.androidphone.utils.AppUtils;

class RecommendAdapter extends BaseAdapter {
        final FansAllRecommendView recommendView;

        RecommendAdapter(FansAllRecommendView recommendView) {
            this.recommendView = recommendView;
        }

        @Override
        public int getCount() {
            // A null list is treated as empty, so the list shows no rows instead of failing.
            if (recommendView.recommendList == null) {
                return 0;
            }
            return recommendView.recommendList.size();
        }

        @Override
        public Object getItem(int position) {
            // Mirrors getCount: a null list gives a null item, which getView skips.
            if (recommendView.recommendList == null) {
                return null;
            }
            return recommendView.recommendList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so they are not stable when the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RecommendViewHolder holder = null;
            View view = convertView;
            // New rows are inflated once, and their subviews are cached in a RecommendViewHolder
            // kept as the view tag. Recycled rows read the holder back and skip the lookups.
            if (convertView == null) {
                view = LayoutInflater.from(recommendView.context).inflate(R.layout.fans_detail_vertical_item, null);
                holder = new RecommendViewHolder(recommendView);
                holder.cover = (AsyncImageView) view.findViewById(R.id.image);
                holder.titleView = (TextView) view.findViewById(R.id.title);

                holder.watchNumView = (TextView) view.findViewById(R.id.watch_num);
                holder.playNumLayout = (LinearLayout) view.findViewById(R.id.play_num_layout);
                holder.timeView = (TextView) view.findViewById(R.id.time);
                holder.markView = (TextView) view.findViewById(R.id.mark);
                view.setTag(holder);
            } else {
                holder = (RecommendViewHolder) convertView.getTag();
            }
            try {
                FansDetailExtra recommend = (FansDetailExtra) getItem(position);
                if (recommend != null) {
                    holder.cover.setImageUrl(ChannelDetailHelper.adjustImageUrl(recommend.icon, false),
                            R.drawable.img_cover_hor, R.drawable.cover_bg_loading_small);
                    holder.titleView.setText(recommend.name);

                    holder.timeView.setText(recommend.link);
                    // The play count is formatted from recommend.time. A formatted "0" hides the
                    // whole play-count block rather than showing a zero.
                    String viewNum = AppUtils.formatCount(recommend.time, 1);
                    if ("0".equals(viewNum)) {
                        holder.playNumLayout.setVisibility(View.GONE);
                    } else {
                        holder.playNumLayout.setVisibility(View.VISIBLE);
                        holder.watchNumView.setText(viewNum);
                    }
                    // Visibility is set on both branches because rows are recycled; otherwise a
                    // mark left visible by an earlier item would remain.
                    if (TextUtils.isEmpty(recommend.image)) {
                        holder.markView.setVisibility(View.GONE);
                    } else {
                        holder.markView.setText(recommend.image);
                        holder.markView.setVisibility(View.VISIBLE);
                    }
                    // The id match must also come with the controller's current index equal to
                    // moduleType, so the same id shown by another module's view stays plain.
                    if (recommendView.selectedVideo != null && recommendView.selectedVideo.id == recommend.id
                            && recommendView.detailController != null
                            && recommendView.detailController.getCurrentIndex() == recommendView.moduleType) {
                        SpannableString text = ChannelDetailHelper.buildPlayingTitle(recommend.name,
                                recommendView.context);
                        holder.titleView.setText(text);
                        holder.titleView.setTextColor(recommendView.context.getResources().getColor(
                                R.color.default_bule_color));
                    } else {
                        holder.titleView.setText(recommend.name);
                        holder.titleView.setTextColor(recommendView.context.getResources().getColor(
                                R.color.serial_item));
                    }
                }
            } catch (Exception e) {
                LogUtils.error(e + "");
            }

            return view;
        }
    }
