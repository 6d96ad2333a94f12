/*
 * Adapter for the search suggestion list. setData stores a keyword and a Tips result without
 * notifying observers. getView shows each VideoItem with an optional category label, its name with
 * the keyword's parts highlighted, and a tappable view wired to TipsItemClickListener. buildTitle
 * splits the keyword into terms, and highlight colours every case-insensitive match of each term.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.data.search.model.Tips;
import com.zalnera.android.data.search.model.VideoItem;
import com.zalnera.androidpad.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * show search tips
 */
public class TipsAdapter extends BaseAdapter {

    private String keyword;
    private Tips tips;
    private LayoutInflater inflater;
    Context context;

    public TipsAdapter(Context c) {
        context = c;
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Matches are found in a lowercased copy using the default locale. Each span starts at the
     * match and covers the term's original length. The search restarts one character after each
     * hit, so overlapping matches are all coloured: "aa" in "aaa" marks positions 0 and 1.
     */
    private CharSequence highlight(CharSequence src, String[] checkedStrs) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(src);
        String source = src.toString().toLowerCase(Locale.getDefault());
        for (int i = 0; i < checkedStrs.length; i++) {
            int index = -1;
            while ((index = source.indexOf(checkedStrs[i].toLowerCase(Locale.getDefault()), index + 1)) >= 0) {
                ssb.setSpan(new ForegroundColorSpan(0xfffaa519), index,
                        index + checkedStrs[i].length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ssb;
    }

    /**
     * Returns the title unchanged when either string is empty. Runs of ASCII letters stay together
     * as one term, and every other character, including spaces and digits, becomes a term of its
     * own; "ab 12" yields "ab", " ", "1", "2".
     */
    private CharSequence buildTitle(String k, String t) {
        String title = t;
        CharSequence cs = title;
        if (!TextUtils.isEmpty(k) && !TextUtils.isEmpty(title)) {
            String keyword = k;

            // split the keyword into latin words and single other characters
            ArrayList<String> array = new ArrayList<String>();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < keyword.length(); i++) {
                char c = keyword.charAt(i);
                if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                    sb.append(c);
                } else {
                    if (sb.length() > 0) {
                        array.add(sb.toString());
                        sb = new StringBuffer();
                    }
                    array.add(String.valueOf(c));
                }
            }
            if (sb.length() > 0) {
                array.add(sb.toString());
            }

            String[] strs = array.toArray(new String[array.size()]);
            cs = highlight(title, strs);
        }
        return cs;
    }

    public void setData(String key, Tips search) {
        keyword = key;
        tips = search;
    }

    @Override
    public int getCount() {
        // The list stays empty until setData is given a non-null Tips.
        return tips != null ? tips.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return tips != null ? tips.getItem(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        TipsViewHolder holder;
        // Rows are recycled: a fresh row stores its child views in a TipsViewHolder tag, and a
        // reused row reads them back.
        if (v == null) {
            v = inflater.inflate(R.layout.search_tips_item, null);
            holder = new TipsViewHolder(this);
            holder.titleView = (TextView) v.findViewById(R.id.type);
            holder.subtitleView = (TextView) v.findViewById(R.id.title);
            holder.divider = v.findViewById(R.id.play);
            v.setTag(holder);
        } else {
            holder = (TipsViewHolder) v.getTag();
        }
        VideoItem item = (VideoItem) getItem(position);
        // A null item leaves the recycled row showing whatever it last held.
        if (item != null) {
            String type = null;
            // Only bkType 0 to 3 have a label, and the label is shown only when channelId is
            // positive.
            switch (item.bkType) {
            case 0:
                type = context.getString(R.string.bk_type_movie);
                break;
            case 1:
                type = context.getString(R.string.bk_type_tv);
                break;
            case 2:
                type = context.getString(R.string.bk_type_variety);
                break;
            case 3:
                type = context.getString(R.string.bk_type_cartoon);
                break;
            }
            if (type != null && item.channelId > 0) {
                holder.titleView.setVisibility(View.VISIBLE);
                holder.titleView.setText(type);
            } else {
                holder.titleView.setVisibility(View.GONE);
            }
            holder.subtitleView.setText(buildTitle(keyword, item.name));

            // The view held as divider (R.id.play) is shown and clickable only for non-virtual
            // items with a positive channelId; its listener receives the item and its position.
            if (item.isVirtual == 0 && item.channelId > 0) {
                holder.divider.setVisibility(View.VISIBLE);
                holder.divider.setOnClickListener(new TipsItemClickListener(this, item, position));
            } else {
                holder.divider.setVisibility(View.GONE);
            }
        }
        return v;
    }

}
