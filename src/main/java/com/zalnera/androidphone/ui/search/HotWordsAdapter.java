/*
 * Adapter that turns a list of hot words into rows showing the word, its 1-based rank, a category
 * label and an arrow for how its rank moved. getView inflates a row once, caches its child views
 * in a holder stored as the row's tag, and fills the row on every call through the private
 * helpers. The orderVisible flag is read at bind time, so setOrderVisible affects rows bound after
 * the call.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.search.model.HotWords;
import com.zalnera.android.data.search.model.HotWords.HotWord;
import com.zalnera.androidpad.R;

import java.util.List;

public class HotWordsAdapter extends BaseAdapter {

    private List<HotWords.HotWord> hotWords;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Starts false, so the rank-change arrows stay hidden until setOrderVisible(true) is called.
     */
    private boolean orderVisible;

    public HotWordsAdapter(Context context, List<HotWord> hotWords) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.hotWords = hotWords;
    }

    /**
     * Visibility is recomputed on every bind, so a recycled row never keeps an old setting. A
     * negative change picks the down arrow, zero picks the unchanged arrow and a positive change
     * picks the up arrow. For example, orderChange -2 shows the down arrow.
     */
    private void updateOrderIcon(ImageView iconView, int orderChange) {
        if (!orderVisible) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
        }
        if (orderChange < 0) {
            iconView.setImageResource(R.drawable.order_down);
        } else if (orderChange == 0) {
            iconView.setImageResource(R.drawable.order_no_change);
        } else {
            iconView.setImageResource(R.drawable.order_up);
        }
    }

    /**
     * The rank is the display position plus one, so position 0 shows "1" with the first colour.
     * Ranks 1 to 3 each get their own colour, and every later rank falls to grey.
     */
    private void setRankStyle(TextView view, int rank) {
        view.setText(String.valueOf(rank));
        switch (rank) {
        case 1:
            view.setBackgroundColor(0xff00adef);
            break;
        case 2:
            view.setBackgroundColor(0xff22c8f7);
            break;
        case 3:
            view.setBackgroundColor(0xff10d4d4);
            break;
        default:
            view.setBackgroundColor(0xff969696);
            break;
        }

    }

    /**
     * Any code not listed, including 5 to 8, shows the unknown label. The view is made visible on
     * each bind.
     */
    private void setTypeText(TextView view, int type) {
        String typeText;
        switch (type) {
        case 1:
            typeText = context.getString(R.string.bk_type_tv);
            break;
        case 2:
            typeText = context.getString(R.string.bk_type_variety);
            break;
        case 3:
            typeText = context.getString(R.string.bk_type_cartoon);
            break;
        case 0:
            typeText = context.getString(R.string.bk_type_movie);
            break;
        case 4:
            typeText = context.getString(R.string.bk_type_people);
            break;
        case 9:
            typeText = context.getString(R.string.bk_type_sports);
            break;
        case 10:
            typeText = context.getString(R.string.bk_type_info);
            break;
        case 11:
            typeText = context.getString(R.string.bk_type_news);
            break;
        case 12:
            typeText = context.getString(R.string.bk_type_game);
            break;
        case 13:
            typeText = context.getString(R.string.bk_type_fashion);
            break;
        default:
            typeText = context.getString(R.string.bk_type_unknown);
            break;
        }
        view.setVisibility(View.VISIBLE);
        view.setText(typeText);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached before data arrives.
        return hotWords != null ? hotWords.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getHotWord(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow an item when the list changes.
        return position;
    }

    public HotWord getHotWord(int position) {
        // There is no bounds check, so position must be below getCount().
        return hotWords.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotWordsViewHolder holder = null;
        // A recycled row brings its holder in the tag, which skips the findViewById lookups.
        if (convertView != null) {
            holder = (HotWordsViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.search_word_item, null);
            holder = new HotWordsViewHolder(this);
            // The rank goes into countView, the category label into titleView (id type), and the
            // word itself into tagView.
            holder.countView = (TextView) convertView.findViewById(R.id.rank);
            holder.titleView = (TextView) convertView.findViewById(R.id.type);
            holder.tagView = (TextView) convertView.findViewById(R.id.hotword_text);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.mark);
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
            convertView.setTag(holder);
        }
        HotWord hotWord = getHotWord(position);
        if (hotWord != null) {
            holder.tagView.setText(hotWord.title);
            // The position plus one is passed as the rank.
            setRankStyle(holder.countView, position + 1);
            setTypeText(holder.titleView, hotWord.bkType);
            updateOrderIcon(holder.iconView, hotWord.orderChange);
        }
        return convertView;
    }

    public void setOrderVisible(boolean orderVisible) {
        this.orderVisible = orderVisible;

    }

}
