package com.zalnera.androidphone.ui.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.BackEventRelativeLayout;

/**
 * The search tab of the main screen: the search box (typing, voice, the tips under it), the hot
 * words, the search history and the four top lists. A search opens SearchResultActivity.
 */
public class SearchFragment extends Fragment {
    /**
     * The request whose result (the keyword searched last) comes back to the box; a fragment's
     * request code holds 16 bits.
     */
    static final int REQUEST_RESULT = 0xBBCC;
    static final int STATE_COMPACT = 0;
    static final int STATE_TIPS = 1;

    Context context;
    EditText searchInput;
    VoiceSearchView voiceSearchView;
    View clearButton;
    View contentLayout;
    TipsList tipsList;
    /** How the search was started, sent with it: 1 typed, 2 hot word, 5 tip, 6 history. */
    int source = 1;
    private View rootView;
    private View cancelButton;
    private HotWordsView hotWordsView;
    private SearchHistoryView searchHistoryView;
    private int currentState = STATE_COMPACT;
    private int searchWidth;
    private int tipsWidth;
    private float density;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.search_layout, container, false);
            density = getResources().getDisplayMetrics().density;
            initViews();
            // A keyword the main screen passed is offered as the hint; an empty box searches it.
            String hint = getArguments() == null ? null : getArguments().getString("extra_key_words");
            if (!TextUtils.isEmpty(hint)) {
                searchInput.setHint(hint);
            }
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    private void initViews() {
        ((BackEventRelativeLayout) rootView).setOnBackPressListener(new SearchBackPressListener(this));
        voiceSearchView = (VoiceSearchView) rootView.findViewById(R.id.search_voice);
        voiceSearchView.setRecognizedResultListener(new VoiceResultHandler(this));
        clearButton = rootView.findViewById(R.id.clear_btn);
        clearButton.setOnClickListener(new ClearInputClickListener(this));
        cancelButton = rootView.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new ClearInputAndCloseListener(this));
        contentLayout = rootView.findViewById(R.id.content_layout);
        searchInput = (EditText) rootView.findViewById(R.id.search_input);
        searchInput.addTextChangedListener(new FragmentSearchTextWatcher(this));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchInput.setOnFocusChangeListener(new SearchFocusListener(this));
        rootView.findViewById(R.id.search_input_mask).setOnTouchListener(new SearchTouchListener(this));

        // The box takes about half the width, and widens for the tips.
        searchWidth = (int) (DisplayUtil.screenWidthPx(context) * .488F);
        tipsWidth = (int) (DisplayUtil.screenWidthPx(context) * .684F);
        searchInput.getLayoutParams().width = searchWidth;
        ListView tipsView = (ListView) rootView.findViewById(R.id.tips_list);
        tipsView.getLayoutParams().width = tipsWidth;

        tipsList = new TipsList(context);
        tipsList.setSearchInput(searchInput);
        tipsList.setListView(tipsView);
        tipsList.setItemClickListener(new SearchSuggestClickListener(this));
        tipsList.setVisibilityListener(new SearchTipsVisibilityListener(this));

        hotWordsView = (HotWordsView) rootView.findViewById(R.id.hotwords_layout);
        hotWordsView.setOnClickListener(new SearchTextSelectListener(this));
        searchHistoryView = (SearchHistoryView) rootView.findViewById(R.id.search_history_layout);
        searchHistoryView.setOnItemClickListener(new SearchTermSelectListener(this));

        loadTopList(R.id.drama, 2, R.string.search_drama_rank);
        loadTopList(R.id.cartoon, 3, R.string.search_cartoon_rank);
        loadTopList(R.id.movie, 1, R.string.search_movie_rank);
        loadTopList(R.id.variety, 4, R.string.search_variety_rank);
    }

    private void loadTopList(int viewId, int type, int titleId) {
        TopList topList = (TopList) rootView.findViewById(viewId);
        topList.setTopListType(type);
        topList.setTitle(getString(titleId));
        topList.loadChannels();
    }

    /**
     * Searches the typed text, or the hinted keyword when the box is empty; an empty search only
     * says so. The word goes to the history once the results are open.
     */
    void search() {
        String key = searchInput.getText().toString().trim();
        if (TextUtils.isEmpty(key) && searchInput.getHint() != null) {
            key = searchInput.getHint().toString().trim();
        }
        if (TextUtils.isEmpty(key)) {
            ToastUtil.showShortMsg(context, R.string.search_contentcannotempty);
            return;
        }
        hideKeyboard();
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra("keyword", key);
        intent.putExtra("source", source);
        startActivityForResult(intent, REQUEST_RESULT);
        tipsList.hideIfShowing();
        searchHistoryView.saveKeyword(key);
    }

    /** Puts the keyword in the box, without the tips reacting to it, and the cursor at its end. */
    public void setKeyword(String keyword) {
        if (keyword == null) {
            keyword = "";
        }
        tipsList.detachTextWatcher();
        searchInput.setText(keyword);
        searchInput.setSelection(keyword.length());
        tipsList.attachTextWatcher();
    }

    void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && searchInput != null) {
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        }
    }

    /**
     * STATE_TIPS widens the box (44 dp high) and shows cancel; STATE_COMPACT brings the box back
     * (32 dp). The box changes size over half a second; asking for the current state does
     * nothing.
     */
    void applyState(int state) {
        if (state == currentState) {
            return;
        }
        SearchBoxResizeAnimation animation = new SearchBoxResizeAnimation(this);
        animation.setDuration(500);
        if (state == STATE_TIPS) {
            animation.setTargetSize(tipsWidth, (int) (44 * density));
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            animation.setTargetSize(searchWidth, (int) (32 * density));
            cancelButton.setVisibility(View.GONE);
            hideKeyboard();
        }
        searchInput.startAnimation(animation);
        currentState = state;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_RESULT && resultCode == Activity.RESULT_OK && data != null) {
            setKeyword(data.getStringExtra("keyword"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        searchHistoryView.refresh();
        hotWordsView.loadData();
    }
}
