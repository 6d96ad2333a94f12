package com.zalnera.androidphone.ui.category;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.utils.ImageUrlHelper;

import java.util.Random;

/**
 * Fills a list view with one ranked row per channel in the fragment's shared channel list. A row
 * is inflated once, its child views are cached in a holder kept as the view's tag, and the row is
 * rebound with new data when the list view reuses it. The fragment formats the rank number and the
 * star rating. Each row's click listener hands its channel back to the fragment to open the detail
 * page.
 */
class CartoonRankAdapter extends BaseAdapter {

    final CartoonRankFragment fragment;
    /**
     * Turns the item's raw image path into the full cover URL. It is created once in the
     * constructor from the given context.
     */
    ImageUrlHelper urlBuilder = null;
    Context context = null;

    public CartoonRankAdapter(CartoonRankFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
        urlBuilder = new ImageUrlHelper(context);
    }

    @Override
    public int getCount() {
        // The fragment's list is read on every call and the adapter keeps no copy, so the count
        // always matches what the fragment last stored; a null or empty list gives 0 rows.
        if (fragment.channels != null && !fragment.channels.isEmpty()) {
            return fragment.channels.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (fragment.channels != null) {
            return fragment.channels.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CartoonRankViewHolder holder = null;
        // The list is read without a null check; getCount returns 0 for a null list, so the list
        // view asks for rows only while the list exists.
        ChannelInfo item = fragment.channels.get(position);
        // All rows share one layout, so any reused convertView already carries a
        // CartoonRankViewHolder in its tag.
        if (convertView == null) {
            convertView = View.inflate(this.context, R.layout.cartoon_rank_list_item, null);
            holder = new CartoonRankViewHolder(fragment);
            holder.rankView = (TextView) convertView.findViewById(R.id.tv_rank);
            holder.imageView = (AsyncImageView) convertView.findViewById(R.id.iv_image);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.categoryView = (TextView) convertView.findViewById(R.id.tv_category);
            holder.episodeView = (TextView) convertView.findViewById(R.id.tv_episode);
            holder.markView = (TextView) convertView.findViewById(R.id.tv_mark);
            holder.starLayout = (LinearLayout) convertView.findViewById(R.id.ll_star);
            convertView.setTag(holder);
        } else {
            holder = (CartoonRankViewHolder) convertView.getTag();
        }

        //排名
        fragment.setRankText(holder.rankView, position + 1);

        //封面
        holder.imageView.setFadeInImageUrl(urlBuilder.buildImageUrl(item.getImgurl()), new Random().nextInt(100) + 300, -1);

        //名称
        holder.titleView.setText(item.getTitle());

        //类型
        if (TextUtils.isEmpty(item.getCatalog())) {
            // The default catalog text is written into the model item itself, so later binds of
            // the same item find it already filled.
            item.setCatalog(fragment.getResources().getString(R.string.cartoon_rank_default_catalog));
        }
        holder.categoryView.setText(item.getCatalog());

        // The episode text is filled only when vsTitle is set and vsValue is "3" or "4", each with
        // its own format string. In every other case it stays blank, so a reused row never keeps
        // the previous item's text.
        String episode = "";
        if (!TextUtils.isEmpty(item.vsTitle)) {
            if ("3".equals(item.vsValue)) {
                episode = context.getString(R.string.category_cover_quan_hua, item.vsTitle);
            } else if ("4".equals(item.vsValue)) {
                episode = context.getString(R.string.category_cover_huashu, item.vsTitle);
            }
        }
        holder.episodeView.setText(episode);

        //评分，
        fragment.setStarRating(holder.starLayout, item.getMark());

        //显示分值
        holder.markView.setText(item.getMark() + "");

        // A new listener is attached on every bind, so a click on a reused row opens the item the
        // row shows now, not an earlier one.
        convertView.setOnClickListener(new CartoonRankItemClickListener(this, item));
        return convertView;
    }
}
