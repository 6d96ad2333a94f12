/*
 * Hosts the search screen: an auto-complete input that suggests after one character, voice search,
 * hot words, a suggestion popup and a clear-history button. Each is wired to a listener holding
 * this activity. The hardware search key calls search(). That method opens the result screen with
 * the trimmed keyword and the source value, then records the keyword in the popup's history.
 */
package com.zalnera.androidpad.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidpad.R;

public class SearchActivity extends BaseActivity {
	AutoCompleteTextView searchInput;
	SuggestPopupWindow suggestPopup;
	private Button clearHistoryButton;

	private View searchButton;

	Context context;
	String lastKeyword = "";
	/**
	 * Sent with every search as the source extra; it starts at 1 and is not changed in this class.
	 */
	int source = 1;

	private final View.OnClickListener searchClickListener = new SearchButtonClickListener(this);

	/**
	 * 用输入框中的关键字打开搜索结果页
	 */
	final void search() {
		String keyword = searchInput.getText().toString().trim();
		// Blank or whitespace-only input is ignored: the keyboard stays, no screen opens and
		// nothing is saved.
		if (!TextUtils.isEmpty(keyword)) {
			hideKeyboard();

			Intent intent = new Intent(this, SearchResultActivity.class);
			intent.putExtra("keyword", keyword);
			intent.putExtra("source", source);
			startActivity(intent);
			// The keyword is saved only after the result screen is started, and only when the
			// popup exists, which initViews sets up.
			if (suggestPopup != null) {
				suggestPopup.saveKeyword(keyword);
			}
		}
	}

	private void initViews() {
		searchInput = (AutoCompleteTextView) findViewById(R.id.input);
		// Suggestions start after the first typed character.
		searchInput.setThreshold(1);
		searchInput.setAdapter(new TipsAdapter(this));
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		searchInput.setOnItemClickListener(new SuggestionItemClickListener(this));
		searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));

		((VoiceSearchView) findViewById(R.id.voice_search_view))
				.setListener(new VoiceResultListener(this));

		searchButton = findViewById(R.id.search_button);
		searchButton.setOnClickListener(searchClickListener);
		// The search button, not the input, takes the initial focus.
		searchButton.requestFocus();

		((HotWordsView) findViewById(R.id.hot_words_view))
				.setListener(new HotWordClickListener(this));
		View layout = LayoutInflater.from(this)
				.inflate(R.layout.search_suggest_popup_item, null);

		suggestPopup = new SuggestPopupWindow(this, R.style.popupAnimation, layout);
		suggestPopup
				.setOnSuggestionSelectListener(new SuggestionSelectListener(this));

		clearHistoryButton = (Button) findViewById(R.id.clear_history_button);
		clearHistoryButton.setOnClickListener(new ClearHistoryClickListener(this));
	}

	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the decor view's window token, so the keyboard is hidden whichever view has focus.
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_activity);
		context = getBaseContext();
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_SEARCH:
			hideKeyboard();
			// lastKeyword keeps the untrimmed text, while search() trims its own copy and hides
			// the keyboard again.
			lastKeyword = searchInput.getText().toString();
			search();
			result = true;
			break;
		}

		// Keys other than search fall through to the default handling.
		if (!result) {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
