/*
 * Shows search suggestions for an EditText in a ListView. setSearchInput attaches a
 * TipsTextWatcher to the input, and search() stores the query and runs it through TipsFilter.
 * showSuggestions fills the adapter and shows the list, while resetSuggestions clears and hides
 * it. Each of them reports the new visibility to the OnTipsSelectListener, if one is set.
 * setListView must come before setItemClickListener, showSuggestions, resetSuggestions or
 * hideIfShowing.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Context;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;

import com.zalnera.android.data.search.model.Tips;
import com.zalnera.android.data.search.model.VideoItem;

public class TipsList implements Filterable {

    private ListView suggestionList;
    private TipsAdapter adapter;
    private TextWatcher textWatcher = new TipsTextWatcher(this);
    Context context;
    EditText searchInput;
    private OnTipsSelectListener visibilityListener;
    private Filter filter;
    /**
     * Text of the latest search(), handed to the adapter with each new set of tips.
     */
    private String query;
    boolean suggestionsShown;

    public TipsList(Context context) {
        this.context = context;
        adapter = new TipsAdapter(context);
    }

    void showSuggestions(Tips tips) {
        // Null or empty tips leave the list as it was, not hidden; only resetSuggestions hides it.
        if (tips != null && tips.size() > 0) {
            suggestionList.setVisibility(View.VISIBLE);
            adapter.setData(query, tips);
            suggestionList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            if (visibilityListener != null) {
                visibilityListener.onTipsSelected(View.VISIBLE);
            }
        }
    }

    final void resetSuggestions() {
        adapter.setData(null, null);
        adapter.notifyDataSetChanged();
        suggestionList.setVisibility(View.GONE);
        if (visibilityListener != null) {
            visibilityListener.onTipsSelected(View.GONE);
        }
    }

    public void setSearchInput(EditText searchInput) {
        this.searchInput = searchInput;
        // The watcher is attached right away, so attachTextWatcher is only needed after a
        // detachTextWatcher.
        this.searchInput.addTextChangedListener(textWatcher);
    }

    public void setListView(ListView listView) {
        this.suggestionList = listView;
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        // The given listener is wrapped in TipsListItemClickWrapper rather than set directly.
        this.suggestionList.setOnItemClickListener(new TipsListItemClickWrapper(this, listener));
    }

    public void attachTextWatcher() {
        this.searchInput.addTextChangedListener(textWatcher);
    }

    public void detachTextWatcher() {
        this.searchInput.removeTextChangedListener(textWatcher);
    }

    public void setVisibilityListener(OnTipsSelectListener listener) {
        visibilityListener = listener;
    }

    public boolean hideIfShowing() {
        // The return value tells the caller whether there was a visible list to close, as
        // SearchBackPressListener uses it.
        if (suggestionList.getVisibility() == View.VISIBLE) {
            resetSuggestions();
            return true;
        } else {
            return false;
        }
    }

    String getItemText(int position) {
        VideoItem item = (VideoItem) adapter.getItem(position);
        // A null item gives a null name.
        return item != null ? item.name : null;
    }

    void search(CharSequence text) {
        // The query is saved before filtering starts, so showSuggestions can pass it to the
        // adapter.
        query = text.toString();
        getFilter().filter(text);
    }

    @Override
    public Filter getFilter() {
        // Created on first use and reused for every later search.
        if (filter == null) {
            filter = new TipsFilter(this);
        }
        return filter;
    }
}
