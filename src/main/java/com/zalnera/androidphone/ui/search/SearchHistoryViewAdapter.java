/*
 * Shows past search words as list rows: the first bind of a row inflates the word-item layout and
 * caches its text and delete-icon views in a holder stored as the view's tag, and recycled rows
 * reuse that holder instead of looking the views up again.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.androidpad.R;

import java.util.List;

public class SearchHistoryViewAdapter extends BaseAdapter {

    private List<String> words;
    private Context context;

    public String getWord(int position) {
        return (words != null && position <= words.size()) ? words.get(position) : null;
    }

    @Override
    public int getCount() {
        // A null word list counts as zero rows, so the list simply shows nothing.
        return  (words == null) ? 0 : words.size();

    }

    @Override
    public Object getItem(int position) {
        return getWord(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids change whenever the word list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryViewHolder holder = null;

        // Only a fresh row pays for inflation and findViewById; a recycled row brings its holder
        // back through getTag.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.search_word_item_layout, null);
            holder = new HistoryViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.search_word);
            holder.iconView = (ImageView) convertView.findViewById(R.id.search_word_delete);
            convertView.setTag(holder);
        } else {
            holder = (HistoryViewHolder) convertView.getTag();
        }

        String word = getWord(position);
        holder.titleView.setText(word);
        // The delete icon gets a new listener on each bind, so a recycled row never keeps the one
        // set for its earlier use.
        holder.iconView.setOnClickListener(new EmptyClickListener(this));

        return convertView;
    }

}
