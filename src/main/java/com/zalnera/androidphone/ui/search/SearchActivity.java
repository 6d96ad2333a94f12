/*
 * The search screen combines a text box with voice input, hot words, search history, four rank
 * lists and a suggestion list. Listener objects built with this activity feed typed text, hot-word
 * and history taps, and voice results into performSearch. performSearch opens SearchResultActivity
 * for a result and records the keyword in history, and the keyword returned from that screen is
 * written back into the box. applyLayoutState animates the box between a compact state 0 and a
 * wide state 1 that shows a cancel button. onCreate sets the context and density before initViews
 * needs them, and onResume refreshes history and asks the hot-word panel to load.
 */
package com.zalnera.androidphone.ui.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.utils.PageLinkRouter;
import com.zalnera.androidpad.R;

public class SearchActivity extends BaseActivity {

    private View cancelButton;
    VoiceSearchView voiceSearchView;
    View clearButton;
    private HotWordsView hotWordsView;
    /**
     * currentState starts at 0, so a first applyLayoutState(0) does nothing and the box keeps the
     * width set by adjustWidths.
     */
    private int currentState;
    EditText searchInput;
    View contentLayout;
    private TipsList tipsList;
    private String keyword = "";
    private SearchHistoryView searchHistoryView;
    private float density;
    private Context context;
    private int searchWidth;
    private int tipsWidth;
    /**
     * Sent to the result screen as the "source" extra.
     */
    int searchSource = 1;

    final void performSearch() {
        String key = searchInput.getText().toString().trim();
        // An empty box falls back to the extra_key_words extra, which onCreate also shows as the
        // hint. Searching with an empty box therefore searches the hint.
        if (TextUtils.isEmpty(key)) {
            key = getIntent().getStringExtra("extra_key_words");
        }
        if (TextUtils.isEmpty(key)) {
            ToastUtil.showShortMsg(this, R.string.search_contentcannotempty);
        } else {
            // Only in the "vr" release channel, a key of digits becomes a vod player link and "l"
            // followed by digits becomes a live player link. For example, "123" adds
            // type=vod&vid=123 and "l45" adds type=live&vid=45. These keys are routed natively and
            // return early without saving history. Any other key leaves the link unchanged and
            // falls through to a normal search.
            if ("vr".equals(DataService.getReleaseChannel())) {
                Module$DlistItem item = new Module$DlistItem();
                item.target = "native";
                item.link = "pptv://page/player/halfscreen";
                // parseLong returns -1 on failure, and the > 0 test also sends "0" and negative
                // numbers to the normal search.
                if (ParseUtil.parseLong(key, -1L) > 0) {
                    item.link += "?type=vod&vid=" + ParseUtil.parseLong(key, -1L);
                } else if (key.startsWith("l") && ParseUtil.parseLong(key.substring(1), -1L) > 0) {
                    item.link += "?type=live&vid=" + ParseUtil.parseLong(key.substring(1), -1L);
                }
                if (!"pptv://page/player/halfscreen".equals(item.link)) {
                    item.link +="&activity=vr";
                    PageLinkRouter.handleNativeItem(this, item, -1);
                    return;
                }
            }
            hideKeyboard();
            Intent intent = new Intent(this, SearchResultActivity.class);
            intent.putExtra("keyword", key);
            intent.putExtra("source", searchSource);
            // The same request code is matched in onActivityResult to receive the keyword back.
            startActivityForResult(intent, 11189196);
            tipsList.hideIfShowing();
            if (searchHistoryView != null) {
                searchHistoryView.saveKeyword(key);
            }
        }
    }

    /**
     * A repeated state is ignored. Only states 0 and 1 set a target size and the cancel button's
     * visibility. At density 2, state 1 targets a height of 88 px and state 0 targets 64 px.
     */
    void applyLayoutState(int state) {
        if (currentState != state) {
            SearchActivityBoxResizeAnimation animation;
            animation = new SearchActivityBoxResizeAnimation(this);
            animation.setDuration(500);
            switch (state) {
                case 1:
                    animation.setTargetSize(tipsWidth, (int) (44 * density));
                    cancelButton.setVisibility(View.VISIBLE);
                    break;
                case 0:
                    animation.setTargetSize(searchWidth, (int) (32 * density));
                    cancelButton.setVisibility(View.GONE);
                    break;
            }
            searchInput.startAnimation(animation);
            currentState = state;
        }
    }

    /**
     * The suggestion watcher is detached around setText so that filling the box in code does not
     * trigger suggestions. The cursor is then moved to the end, and a null keyword becomes an
     * empty string.
     */
    void setKeyword(String keyword) {
        if (keyword == null) {
            keyword = "";
        }
        tipsList.detachTextWatcher();
        searchInput.setText(keyword);
        searchInput.setSelection(keyword.length());
        tipsList.attachTextWatcher();
    }

    private void initViews() {
        voiceSearchView = (VoiceSearchView) findViewById(R.id.search_voice);
        clearButton = findViewById(R.id.clear_btn);
        contentLayout = findViewById(R.id.content_layout);
        searchInput = (EditText) findViewById(R.id.search_input);
        searchInput.addTextChangedListener(new SearchActivityTextWatcher(SearchActivity.this));
        searchInput.setOnEditorActionListener(new SearchActivityEditorActionListener(SearchActivity.this));
        searchInput.setOnFocusChangeListener(new SearchFocusChangeListener(SearchActivity.this));
        findViewById(R.id.search_input_mask).setOnTouchListener(
                new SearchActivityTouchListener(SearchActivity.this));
        // Must run after searchInput is found, and after onCreate has set context, which the
        // screen-width lookup uses.
        adjustWidths();

        clearButton.setOnClickListener(new ClearTextClickListener(SearchActivity.this));
        cancelButton = findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new ClearTextAndResetClickListener(SearchActivity.this));
        voiceSearchView.setRecognizedResultListener(new SearchActivityVoiceCallback(SearchActivity.this));
        hotWordsView = (HotWordsView) findViewById(R.id.hotwords_layout);
        hotWordsView.setOnClickListener(new KeywordSearchCallback(SearchActivity.this));
        searchHistoryView = (SearchHistoryView) findViewById(R.id.search_history_layout);
        searchHistoryView.setOnItemClickListener(new SearchSubmitCallback(SearchActivity.this));

        tipsList = new TipsList(SearchActivity.this);
        tipsList.setSearchInput(searchInput);
        tipsList.setListView((ListView) findViewById(R.id.tips_list));
        tipsList.setItemClickListener(new HistoryItemClickListener(SearchActivity.this));
        tipsList.setVisibilityListener(new PanelVisibilityListener(SearchActivity.this));

        // Each rank list gets its own type code and title and starts loading immediately.
        TopList dramaTopList = (TopList) findViewById(R.id.drama);
        dramaTopList.setTopListType(2);
        dramaTopList.setTitle(getString(R.string.search_drama_rank));
        dramaTopList.loadChannels();
        TopList cartoonTopList = (TopList) findViewById(R.id.cartoon);
        cartoonTopList.setTopListType(3);
        cartoonTopList.setTitle(getString(R.string.search_cartoon_rank));
        cartoonTopList.loadChannels();
        TopList movieTopList = (TopList) findViewById(R.id.movie);
        movieTopList.setTopListType(1);
        movieTopList.setTitle(getString(R.string.search_movie_rank));
        movieTopList.loadChannels();
        TopList varietyTopList = (TopList) findViewById(R.id.variety);
        varietyTopList.setTopListType(4);
        varietyTopList.setTitle(getString(R.string.search_variety_rank));
        varietyTopList.loadChannels();
    }

    /**
     * Hides the soft keyboard using the window's decor view token, so it works whichever view has
     * focus.
     */
    final void hideKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    private void adjustWidths() {
        // 48.8% and 68.4% of the screen width, truncated. For example, 1080 px gives 527 and 738.
        searchWidth = (int) (DisplayUtil.screenWidthPx(context) * .488F);
        tipsWidth = (int) (DisplayUtil.screenWidthPx(context) *  .684F);

        ViewGroup.LayoutParams searchInputLayoutParams = searchInput.getLayoutParams();
        searchInputLayoutParams.width = searchWidth;
        searchInput.setLayoutParams(searchInputLayoutParams);

        View tipsListContainer = findViewById(R.id.tips_list);
        ViewGroup.LayoutParams tipsListLayoutParams = tipsListContainer.getLayoutParams();
        tipsListLayoutParams.width = tipsWidth;
        tipsListContainer.setLayoutParams(tipsListLayoutParams);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A tap outside the focused text field clears its focus. The event is still dispatched
        // normally afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null && (v instanceof EditText)) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY()))
                    v.clearFocus();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 11189196 && resultCode == Activity.RESULT_OK) {
            // The returned keyword may be null, which setKeyword turns into an empty box.
            keyword = data.getStringExtra("keyword");
            setKeyword(keyword);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the suggestion list. It leaves the screen only when no list was
        // showing.
        if (!tipsList.hideIfShowing()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_layout);
        // Kept for adjustWidths, which runs inside initViews below.
        context = getBaseContext();
        density = getResources().getDisplayMetrics().density;
        initViews();
        // The extra only sets the hint. performSearch reads it again when the box is empty.
        if (getIntent().hasExtra("extra_key_words")) {
            String hws = getIntent().getStringExtra("extra_key_words");
            if (!TextUtils.isEmpty(hws)) {
                searchInput.setHint(hws);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            hideKeyboard();
            // performSearch reads the box itself, so this assignment only records the text in the
            // keyword field.
            keyword = searchInput.getText().toString();
            performSearch();
            consumed = true;
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // History is refreshed on every resume, but the hot-word panel loads only on its first
        // call.
        searchHistoryView.refresh();
        hotWordsView.loadData();
    }
}
