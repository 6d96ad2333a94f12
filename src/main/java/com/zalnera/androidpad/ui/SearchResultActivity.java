/*
 * Runs the search screen: a typed keyword starts a paged search whose results fill a list, with a
 * footer that shows either progress or the end of results. onCreate binds the views and listeners,
 * loads the saved keyword history and then starts a background loader thread. doSearch trims and
 * compares the keyword, and resets the shared items list and adapter through refreshAdapter. It
 * then asks loadNextPage for page 1 and records the keyword with saveHistory. searchPage, items,
 * keyword and searchTask hold the search state in package-private fields, which the helper objects
 * built with this activity can reach.
 */
package com.zalnera.androidpad.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.search.SearchResult;
import com.zalnera.android.data.search.SearchType;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.layout.HorizontalTextListView;
import com.zalnera.androidpad.layout.ListGridViewAdapter;
import com.zalnera.androidpad.ui.search.HistroyAdapter;
import com.zalnera.androidpad.ui.search.SearchHistoryPopupWindow;
import com.zalnera.androidpad.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.Date;

public class SearchResultActivity extends BaseActivity {

    private String tag = "SearchResultActivity";
    private ImageButton backButton;
    private RelativeLayout titleBar;
    private ListView resultList;
    ListGridViewAdapter resultAdapter;
    AutoCompleteTextView searchInput;
    HorizontalTextListView categoryList;
    TextView emptyText;
    LinearLayout tipsPanel;
    LinearLayout mainPanel;
    TipsAdapter tipsAdapter;
    View footerView;
    TextView footerMessage;
    LinearLayout filterTab1;
    LinearLayout filterTab2;
    LinearLayout filterTab3;
    LinearLayout filterTab4;
    View footerProgress;
    /**
     * Created with the activity but started only at the end of onCreate, once the history store
     * and history list exist.
     */
    private Thread loadThread = new HistoryLoaderThread(this);

    SearchHistoryPopupWindow historyPopup;
    ArrayList resultItems;
    /**
     * Set back to false each time a new non-empty keyword is searched.
     */
    boolean reachedEnd = false;
    /**
     * Number of results asked for in each SearchTask page request.
     */
    private static int SEARCH_PAGE_SIZE = 10;
    Button searchButton;
    ArrayList items = new ArrayList();
    private Button voiceButton;
    /**
     * Zeroed for each new keyword, then passed to SearchTask; refreshAdapter also puts it, as
     * text, into the adapter header.
     */
    int pageNumber = 0;
    private ArrayList historyList;
    String keyword = "";
    private SearchTask searchTask;
    private Button enterButton;
    boolean pending;
    Handler uiHandler = new UiHandler(this);
    private final AbsListView.OnScrollListener scrollListener = new ResultScrollListener(
            this);
    com.zalnera.android.data.search.SearchHistoryStore historyStore;
    private HistroyAdapter historyAdapter;
    /**
     * Last page received for the current keyword; null means nothing is loaded yet, so
     * loadNextPage asks for page 1.
     */
    SearchResult searchPage;
    Context appContext;
    /**
     * 搜索item点击监听器
     */
    AdapterView.OnItemClickListener itemClickListener = new ResultItemClickListener(
            this);
    /**
     * 按键点击监听器
     */
    private View.OnClickListener clickListener = new SearchButtonClickListener(
            this);

    // 历史搜索标记
    boolean showTips = true;

    /**
     * Static, so one list is shared by every instance of this activity.
     */
    public static ArrayList cachedResults = null;

    void doSearch(boolean isLocal) {

        hideKeyboard();

        // Both the trimmed and the raw text are compared. After a search for "car", an input of
        // "car " trims to "car" and counts as unchanged, so nothing reloads.
        if (keyword.equals(searchInput.getText().toString().trim())
                || keyword.equals(searchInput.getText().toString())) {
            // 搜索词无变化，直接跳过
            return;
        }

        keyword = searchInput.getText().toString().trim();

        // An empty or whitespace-only entry only shows a toast, and the old results stay in the
        // list.
        if (!keyword.equals("")) {
            categoryList.setVisibility(View.INVISIBLE);
            emptyText.setVisibility(View.INVISIBLE);
            // Cancels any running task, empties items and nulls searchPage, so the new search
            // starts from an empty list.
            refreshAdapter(true, 6, false, 4);
            reachedEnd = false;

            pageNumber = 0;

            // searchPage is null after refreshAdapter, so this call requests page 1.
            loadNextPage(isLocal);
            saveHistory();
        } else {
            Toast.makeText(appContext,
                    R.string.pageactivity_enter_keyword_msg, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    final void refreshAdapter(boolean isRate, int currentCategoryId,
            boolean isStretch, int columnWidth) {
        // The old task is cancelled before items is cleared and a new adapter is built over it.
        if (searchTask != null) {
            searchTask.cancel();
        }
        resetSearchState();
        // Tells the outgoing adapter that items is now empty before the list switches adapters.
        resultAdapter.notifyDataSetChanged();
        // The new adapter wraps the same items list, so entries added to items later show through
        // it.
        resultAdapter = new ListGridViewAdapter(this, // 上下文环境
                items, // 数据
                isRate, // 是否显示五角星
                currentCategoryId, // 类型
                isStretch, // 是否拉伸
                columnWidth); // 每列的宽度

        resultAdapter.setHeaderInfo(true, keyword, pageNumber + "");

        if (resultList != null) {
            resultList.setAdapter(resultAdapter);
        }
    }

    private void findTabViews() {
        mainPanel = (LinearLayout) findViewById(R.id.layout_normal);
        tipsPanel = (LinearLayout) findViewById(R.id.layout_tips);
        filterTab1 = (LinearLayout) findViewById(R.id.category_tab_vod);
        filterTab2 = (LinearLayout) findViewById(R.id.category_tab_tv);
        filterTab3 = (LinearLayout) findViewById(R.id.category_tab_cartoon);
        filterTab4 = (LinearLayout) findViewById(R.id.category_tab_show);
        filterTab1.setTag(150);
        filterTab2.setTag(150);
        filterTab3.setTag(150);
        filterTab4.setTag(150);
    }

    private static int defautTagDimen = 150;

    /**
     * Pages count up from searchPage. Example: pageIndex 2 of pageCount 3 gives a request for page
     * 3, while pageIndex 3 gives page 4, which exceeds the count, so the footer shows the end
     * message and no task starts.
     */
    void loadNextPage(boolean isLocal) {
        if (keyword == null || keyword.trim().equals("")) {
            return;
        }

        int page;
        // Only one search task is kept; each new request cancels the one before it.
        if (searchTask != null) {
            searchTask.cancel();
        }
        if (searchPage != null) {
            page = searchPage.getPageIndex() + 1;
            if (page > searchPage.getPageCount()) {
                footerView.setVisibility(View.VISIBLE);
                footerLoadingView.setVisibility(View.VISIBLE);
                footerMessage.setText(R.string.msg_reach_end);
                footerProgress.setVisibility(View.GONE);
                return;
            }
        } else {
            // First page: the footer shows the progress circle and hides the loading view.
            footerView.setVisibility(View.VISIBLE);
            footerProgress.setVisibility(View.VISIBLE);
            footerLoadingView.setVisibility(View.GONE);
            page = 1;
        }
        searchTask = new SearchTask(this, 18, page, keyword, SEARCH_PAGE_SIZE,
                SearchType.SEARCH_TYPE_SMART, 1, pageNumber, isLocal);
        searchTask.start();
    }

    final void setTabTags() {
        filterTab1.setTag(defautTagDimen);
        filterTab2.setTag(defautTagDimen);
        filterTab3.setTag(defautTagDimen);
        filterTab4.setTag(defautTagDimen);
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            finish();
        }
    };

    private View.OnClickListener voiceClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            Intent intent = new Intent(
                    RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            startActivityForResult(intent, 0);
        }
    };

    private View.OnClickListener enterClickListener = new View.OnClickListener() {
        public void onClick(View v) {

            // A local search runs only when keyword is null; otherwise a non-local search runs
            // when the box text differs from the trimmed keyword, and identical text does nothing.
            if (keyword == null) {
                doSearch(true);
            } else if (keyword != null
                    && !searchInput.getText().toString()
                            .equals(keyword.trim())) {
                doSearch(false);
            }
        }
    };

    private void initViews() {
        findTabViews();
        backButton = (ImageButton) findViewById(R.id.back_btn);
        backButton.setOnClickListener(backClickListener);

        searchButton = (Button) findViewById(R.id.btn_search);
        searchButton.setOnClickListener(clickListener);

        voiceButton = (Button) findViewById(R.id.btn_voice);
        voiceButton.setOnClickListener(voiceClickListener);

        titleBar = (RelativeLayout) findViewById(R.id.title_bar);

        emptyText = (TextView) findViewById(R.id.result_empty);
        categoryList = (HorizontalTextListView) findViewById(R.id.category_list);
        categoryList
                .setItemListener(new CategoryItemListener(this));

        resultList = (ListView) findViewById(R.id.search_result_list);
        resultList.setOnScrollListener(this.scrollListener);

        // The footer is attached before the first setAdapter call, which older ListView versions
        // require for footer views.
        initFooter();

        resultAdapter = new ListGridViewAdapter(this, // 上下文环境
                items, // 数据
                true, // 是否显示五角星
                6, // 类型
                false, // 是否拉伸
                1); // 每列的宽度
        resultList.setAdapter(resultAdapter);

        searchInput = (AutoCompleteTextView) findViewById(R.id.searchInput);
        // Suggestions start appearing after one typed character.
        searchInput.setThreshold(1);
        tipsAdapter = new TipsAdapter(this);
        searchInput.setAdapter(tipsAdapter);
        searchInput.setOnItemClickListener(new TipItemClickListener(this));

        enterButton = (Button) findViewById(R.id.enter_btn);
        DeviceUtils.applyTouchStyle(enterButton);
        enterButton.setOnClickListener(enterClickListener);
    }

    final void saveHistory() {
        // All three are set in onCreate after initViews; if any is missing, nothing is saved or
        // refreshed.
        if (historyStore != null && historyList != null
                && historyAdapter != null) {
            try {
                historyStore.addKeyword(keyword, new Date().getTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
            ArrayList keywords = historyStore.getHistory();
            // historyList is refilled in place because historyAdapter holds this same list object.
            historyList.clear();
            historyList.addAll(keywords);
            historyAdapter.notifyDataSetChanged();
        }
    }

    final void resetSearchState() {
        searchPage = null;
        // items is cleared rather than replaced because both the old and the new adapter point at
        // it.
        items.clear();
    }

    /**
     * 隐藏键盘
     */
    final void hideKeyboard() {
        ((InputMethodManager) this.appContext
                .getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getWindow().getDecorView()
                        .getWindowToken(), 0);
    }

    View footerLoadingView;

    private void initFooter() {
        // Inflated with no parent and kept hidden until loadNextPage makes it visible.
        footerView = getLayoutInflater().inflate(
                R.layout.activity_result_list_footer, null);

        footerView.setVisibility(View.GONE);
        footerLoadingView = footerView.findViewById(R.id.loading_footer);
        footerMessage = (TextView) footerView.findViewById(R.id.footer_msg);
        footerProgress = footerView.findViewById(R.id.footer_progress_circle);
        footerLoadingView.setVisibility(View.GONE);
        footerProgress.setVisibility(View.VISIBLE);
        resultList.addFooterView(footerView);

    }

    /**
     * 根据showTips情况决定是否显示tips内容，true为显示，otherwise false
     */
    final void updateTipsVisibility() {
        if (showTips) {
            tipsPanel.setVisibility(View.VISIBLE);
            mainPanel.setVisibility(View.GONE);
        } else {
            tipsPanel.setVisibility(View.GONE);
            mainPanel.setVisibility(View.VISIBLE);
        }
    }

    final void postUiUpdate() {
        runOnUiThread(new UiUpdateRunnable(this));
    }

    /**
     * 重载父类dispatchKeyEvent方法，按下搜索键或回车键时触发确认按钮点击
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (enterButton != null) {
                    enterButton.performClick();
                }
                // Only ACTION_DOWN is consumed; the matching ACTION_UP still goes to the default
                // handling, so one key press gives one click.
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_result);

        // Set before initViews and later used by hideKeyboard and by the empty-keyword toast.
        this.appContext = getBaseContext();

        initViews();

        historyStore = com.zalnera.android.data.search.SearchHistoryStore.getInstance(this);
        historyList = historyStore.getHistory();
        historyAdapter = new HistroyAdapter(appContext, historyList);

        loadThread.start();

    }

    @Override
    protected void onDestroy() {
        // Errors from cancelling are logged so that super.onDestroy still runs.
        try {
            if (searchTask != null) {
                searchTask.cancel();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onDestroy();
    }
}
