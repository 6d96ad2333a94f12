/*
 * List adapter that shows the template's channelList as a ranked list and opens a detail screen
 * when a row is tapped. getView reuses rows through a ShortVideoRankViewHolder kept as the view
 * tag. It fills in rank, image, title, up to two catalog entries and duration, and attaches a
 * click listener that calls back into openDetail. A null channelList counts as empty.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.network.DateUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.detail.VodDetailActivity;
import com.zalnera.androidphone.utils.ImageUrlHelper;

import java.util.Random;

class ShortVideoRankAdapter extends BaseAdapter {
    
    final ShortVideoRankTemplate template;
    ShortVideoRankAdapter(ShortVideoRankTemplate template) {
        this.template = template;
    }

    /**
     * Only ranks 1 to 20 are drawn, zero-padded to two digits (7 becomes "07", 12 stays "12").
     * Ranks 1, 2 and 3 get their own background colours and the rest share one. Out-of-range ranks
     * leave the view unchanged.
     */
    private void setRankView(TextView rankView, int rank) {
        if (rankView != null && rank >= 1 && rank <= 20) {
            if (rank < 10) {
                rankView.setText("0" + rank);
            } else {
                rankView.setText("" + rank);
            }
            switch (rank) {
            case 1:
                rankView.setBackgroundColor(template.context
                        .getResources().getColor(R.color.rank_bg_first));
                break;
            case 2:
                rankView.setBackgroundColor(template.context
                        .getResources().getColor(R.color.rank_bg_second));
                break;
            case 3:
                rankView.setBackgroundColor(template.context
                        .getResources().getColor(R.color.rank_bg_third));
                break;
            default:
                rankView.setBackgroundColor(template.context
                        .getResources().getColor(R.color.rank_bg_normal));
                break;
            }
        }
    }

    
    /**
     * Opens the detail screen with view_from 2; a null channel does nothing.
     */
    final void openDetail(ChannelInfo ci) {
        if (ci != null) {
            Intent intent = new Intent();
            intent.setClass(template.context, VodDetailActivity.class);
            intent.putExtra("detail", ci);
            intent.putExtra("view_from", 2);
            template.context.startActivity(intent);
        }
    }

    @Override
    public int getCount() {
        return (template.channelList != null) ? template.channelList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (template.channelList != null) ? template.channelList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        // Reads channelList directly, so getView relies on getCount having reported a non-null
        // list.
        final ChannelInfo ci = template.channelList.get(position);

        ShortVideoRankViewHolder holder;
        View view = null;

        if (convertView == null) {
            view = View.inflate(template.context, R.layout.template_short_video_rank_item, null);
            holder = ShortVideoRankViewHolder.bind(view);
            view.setTag(holder);
        } else {
            ShortVideoRankViewHolder tag = (ShortVideoRankViewHolder) convertView.getTag();
            holder = tag;
            view = convertView;
        }

        // A null entry returns the row without rebinding it.
        if (ci != null) {
            // The rank is the 1-based list position.
            setRankView(holder.rank, position + 1);
            // Each bind picks a random value from 300 to 399 for the fade-in argument.
            holder.image.setFadeInImageUrl(
                    new ImageUrlHelper(template.context).buildImageUrl(ci.getSloturl()),
                    300 + new Random().nextInt(100), -1);
            holder.title.setText(ci.getTitle());
            
            // An empty catalog is replaced with a default string, which is written back into the
            // channel itself.
            if(TextUtils.isEmpty(ci.getCatalog())){
                ci.setCatalog(template.getResources().getString(R.string.short_video_rank_default_catalog));
            }
            // join at most two catalog entries with a middle dot
            String[] v = ci.getCatalog().split(",");
            int size = v.length > 2 ? 2 : v.length;
            String catalog = "";
            for(int i=0 ;i< size;i++){
                catalog += v[i] + "·";
            }
            // Drops the trailing dot; for example, "a,b,c" becomes "a·b" and "a" stays "a".
            catalog = catalog.substring(0, catalog.length()-1);
            holder.subtitle.setText(catalog);
            
            CharSequence tv = DateUtils.secondToTimeString(ci.durationSecond);
            holder.overlap.setText(tv);
            
            // A new listener on each bind captures this row's channel.
            view.setOnClickListener(new ShortVideoRankItemClickListener(this, ci));
        }
        return view;
    }
}
