/*
 * Builds a two-row panel of hot-word buttons. Construction inflates the layout, looks up the two
 * table rows and the header and footer views, then hands loading to a background task that is
 * given this view. showWords fills the rows from the loaded data. Each button gets a click
 * listener that holds this view and its word, and the selection listener set through setListener
 * is stored on this view.
 */
package com.zalnera.androidpad.ui.search;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TableRow;

import com.zalnera.android.util.TaskRunner;
import com.zalnera.androidpad.R;

import java.util.ArrayList;

public class HotWordsView extends RelativeLayout {

	private LayoutInflater inflater;

	private TableRow firstRow;
	private TableRow secondRow;

	com.zalnera.android.data.search.HotWordsData wordsData;
	WordSelectListener listener;

	View headerView;
	View footerView;

	Context context;

	public HotWordsView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public HotWordsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public HotWordsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	/**
	 * Must run after context is set, because the inflater comes from it. Loading starts last, once
	 * the rows have been looked up.
	 */
	private void init() {
		inflater = LayoutInflater.from(context);
		View rootView = inflater.inflate(R.layout.search_hot_words, null, false);
		addView(rootView);
		firstRow = (TableRow) findViewById(R.id.first_row);
		secondRow = (TableRow) findViewById(R.id.second_row);
		headerView = findViewById(R.id.header);
		footerView = findViewById(R.id.footer);
		loadHotWords();
	}

	/**
	 * Field initializers run before the constructor body, so this handler already exists when init
	 * starts the loader.
	 */
	Handler handler = new HotWordsHandler(this);

	private void addWordButton(TableRow row, String word) {
		View v = inflater.inflate(R.layout.hot_words_item, null, false);
		Button btn = (Button) v.findViewById(R.id.hot_words_item_btn);
		btn.setText(word);
		btn.setOnClickListener(new WordClickListener(this, word));

		row.addView(v);
	}

	/**
	 * 将热词分两行显示，前五个在第一行，其余的在第二行
	 */
	void showWords(com.zalnera.android.data.search.HotWordsData d) {
		ArrayList<String> list = d.getWords();
		// The rows are not cleared first. With eight words, five go to the first row and three to
		// the second.
		for (int i = 0; i < list.size(); i++) {
			if (i < 5) {
				addWordButton(firstRow, list.get(i));
			} else {
				addWordButton(secondRow, list.get(i));
			}
		}
	}

	private void loadHotWords() {
		TaskRunner.execute(new HotWordsLoader(this));
	}

	/**
	 * 注册热词点击事件
	 */
	public void setListener(WordSelectListener listener) {
		this.listener = listener;
	}
}
