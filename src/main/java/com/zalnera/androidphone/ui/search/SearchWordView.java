/*
 * A single history chip inflated from search_word_item_layout, showing one word with a delete
 * control. Taps on the delete view go to SearchWordDeleteListener and taps on the surrounding
 * group go to SearchWordClickListener; both listeners are given this view.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidpad.R;

public class SearchWordView extends LinearLayout {

    /**
     * word and listener are package-visible fields, filled by setStringTag and
     * setDeleteSearchWordItemListener.
     */
    String word;
    SearchWordListener listener;
    private TextView wordTextView;
    private Context context;

    public SearchWordView(Context context) {
        this(context, null);
    }

    public SearchWordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        inflate(context, R.layout.search_word_item_layout, this);
        wordTextView = (TextView) this.findViewById(R.id.search_word);
        View deleteView = this.findViewById(R.id.search_word_delete);
        deleteView.setOnClickListener(new SearchWordDeleteListener(this));
        View groupView = this.findViewById(R.id.search_word_viewGroup);
        groupView.setOnClickListener(new SearchWordClickListener(this));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Once detached, the chip keeps no reference to its listener, and reattaching does not
        // restore it.
        listener = null;
    }

    public void setDeleteSearchWordItemListener(SearchWordListener listener) {
        this.listener = listener;
    }

    public void setStringTag(String tagWord) {
        wordTextView.setText(tagWord);
        this.word = tagWord;
    }
}
