package com.zalnera.androidphone.ui.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnera.android.data.database.SearchHistoryDb;
import com.zalnera.androidpad.R;

import java.util.List;

/**
 * The words searched before, newest first, as tags: a tap searches a word again, its cross
 * deletes it, and the clear button (after asking) deletes them all. Hidden while there are none.
 */
public class SearchHistoryView extends LinearLayout implements SearchWordListener {
    final Context context;
    final SearchHistoryDb historyDatabase;
    private final SearchViewContainer wordsView;
    private TermSelectCallback itemClickListener;

    public SearchHistoryView(Context context) {
        this(context, null);
    }

    public SearchHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.historyDatabase = SearchHistoryDb.getInstance(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.search_history_view, this);
        wordsView = (SearchViewContainer) findViewById(R.id.search_history_words);
        findViewById(R.id.search_history_clear).setOnClickListener(new ClearHistoryClickListener(this));
    }

    public void setOnItemClickListener(TermSelectCallback listener) {
        itemClickListener = listener;
    }

    /** Shows the history as the database holds it now. */
    public void refresh() {
        List<String> words = historyDatabase.getKeywords();
        wordsView.setWords(words, this);
        setVisibility(words.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Keeps a searched word (again at the top when it was there) and shows it. */
    public void saveKeyword(String keyword) {
        historyDatabase.saveKeyword(keyword);
        refresh();
    }

    @Override
    public void onWordClick(String word) {
        if (itemClickListener != null) {
            itemClickListener.onTermSelected(word);
        }
    }

    @Override
    public void onWordDelete(String word) {
        historyDatabase.deleteKeyword(word);
        refresh();
    }
}
