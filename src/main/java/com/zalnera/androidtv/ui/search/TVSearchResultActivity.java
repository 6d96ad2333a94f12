/*
 * Shows a paged keyword search result grid on a TV screen, with a row of filter tabs above it.
 * onCreate reads the keyword and sort flag from the intent, sets up the views and starts loading
 * page 1. loadPage runs the fetch on a background thread, guarded by the loading flag. showResult
 * then builds the filter tabs once and refreshes the page counter, the arrows and the focus.
 * loadData moves one page forward or back from currentResult, and appendPage cuts a pageSize
 * display page out of a larger fetched page, while onPause and onResume keep the grid selection
 * across a pause.
 */
package com.zalnera.androidtv.ui.search;

import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelItem;
import com.zalnera.android.data.model.SearchCategory;
import com.zalnera.android.data.model.SearchResult;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.utils.NetworkChecker;
import com.zalnera.androidtv.R;
import com.zalnera.androidtv.layout.TVNavTextHorizontalListView;
import com.zalnera.androidtv.ui.detail.LayoutScaler;
import com.zalnera.androidtv.view.TVErrorView;

import java.util.ArrayList;

public class TVSearchResultActivity extends BaseActivity {
    private final int requestCode = 1051;// not used
    boolean hasMore = false;
    /**
     * Guards loadPage so that only one background load starts at a time; it is raised there and
     * cleared in loadData's failure path.
     */
    Boolean loading = false;
    /**
     * Items per display page; both the page count (rounded up) and the slice bounds in appendPage
     * derive from it.
     */
    public final int pageSize = 12;
    public final int spanCount = 2;
    private final int initialPage = 1;
    final Handler handler = new ItemAdapter(this);
    private ImageView nextArrow, prevArrow;
    private TextView countText;
    LinearLayout hintLayout;
    private Button backButton;
    View loadingView = null;
    TVErrorView errorView;
    TVNavTextHorizontalListView navListView;
    GridView gridView;

    private boolean filtersLoaded = false;
    ArrayList filterList;
    private final int sortOrder = 2;

    protected SearchResult currentResult;
    /**
     * Picks which pageSize slice of a fetched result appendPage copies, 1 for the first slice.
     */
    int pageIndex;// 当前页
    int currentPage;
    private int pageCount;// 转化后总页数
    int offset;
    int tabIndex;// 当前导航选择

    final ArrayList resultList = new ArrayList();
    TVSearchGridListViewAdapter gridAdapter;
    int sortType;
    String keyword;
    int selectedTab = 0;
    protected SearchResult lastResult;
    /**
     * When true, showResult moves focus into the grid; onCreate and loadData set it before each
     * load.
     */
    boolean focusOnGrid;
    /**
     * Index in resultList of the grid's selected item at pause, -1 when that item is not in the
     * list.
     */
    private int savedSelectedPosition;

    /**
     * Looks up views in the current content view and wires their listeners, so it must run after
     * setContentView; the grid adapter gets resultList and the handler, and the next arrow stays
     * hidden until showResult decides its visibility.
     */
    private void initViews() {
        loadingView = findViewById(R.id.loadingView);
        countText = (TextView) findViewById(R.id.countText);
        navListView = (TVNavTextHorizontalListView) findViewById(R.id.navListView);

        prevArrow = (ImageView) findViewById(R.id.prevArrow);
        nextArrow = (ImageView) findViewById(R.id.nextArrow);
        nextArrow.setVisibility(View.INVISIBLE);
        navListView.setOnTabSelectedListener(new NavSelectListener(this));
        gridView = (GridView) findViewById(R.id.gridView);

        gridAdapter = new TVSearchGridListViewAdapter(this,
                resultList, handler);

        gridView.setAdapter(gridAdapter);

        gridView.setOnItemClickListener(new GridItemClickListener(this));

        hintLayout = (LinearLayout) findViewById(R.id.hintLayout);

        gridView.setOnKeyListener(new GridKeyListener(this));

        errorView = (TVErrorView) findViewById(R.id.errorView);
        errorView.setMessage(getString(R.string.data_load_error_message));
        errorView.setBackgroundView(findViewById(R.id.tvListRoot));
        errorView.setPrimaryClickListener(new ErrorRetryListener(this));

        errorView.setSecondaryClickListener(new ErrorCancelListener(this));

    }

    /**
     * The hint text view is always made visible, and textVisible only decides whether its text is
     * replaced by hint, so a call with any other value leaves the previous text showing.
     */
    final void showHint(int layoutVisible, int pbVisible, int textVisible,
            String hint) {
        hintLayout.setVisibility(layoutVisible);
        TextView hintText = (TextView) hintLayout.findViewById(R.id.hintText);
        hintText.setVisibility(View.VISIBLE);
        hintLayout.findViewById(R.id.progressBar).setVisibility(pbVisible);
        if (textVisible == View.VISIBLE) {
            hintText.setText(hint);
        }
    }

    /**
     * When loading is already true the call is dropped; otherwise the flag is raised and a
     * LoadThread with the page, keyword and filter type runs on a new thread, and synchronized
     * stops two callers from both passing the check.
     */
    final synchronized void loadPage(int filterType, int nextPage, String key) {
        if (!loading) {
            loading = true;
            LoadThread loadThread = new LoadThread(this, nextPage, key,
                    filterType);
            new Thread(loadThread).start();
        }
    }

    /**
     * Updates views, so it must run on the UI thread; the filter tabs are built only from the
     * first non-null result, then the counter and arrows follow searchResult's total and current
     * page.
     */
    void showResult(SearchResult searchResult) {
        // 筛选条件获取
        if (!filtersLoaded) {
            if (searchResult != null) {
                filterList = searchResult.getFilters();
                ArrayList filterNames = new ArrayList();
                // The first tab carries the overall total, followed by one tab per non-null
                // category with its own count.
                filterNames.add("全部(" + searchResult.getTotal() + ")");
                for (int index = 0; index < filterList.size(); index++) {
                    SearchCategory category = (SearchCategory) filterList
                            .get(index);
                    if (category != null) {
                        filterNames.add(category.getName() + "("
                                + category.getCount() + ")");
                    }
                }
                navListView.setItems(filterNames);

                navListView.setSelection(selectedTab);

                // Set only here, so later results keep the first set of tabs.
                filtersLoaded = true;
            }
        }

        // 结果显示

        int total = searchResult.getTotal();
        String totalStr = total + "";

        // Rounds up: a total of 25 with pageSize 12 gives (25 + 11) / 12 = 3 pages.
        pageCount = (total + pageSize - 1) / pageSize;
        final String countString = getResources().getString(
                R.string.safe_press_info);
        currentPage = searchResult.getCurrentPage();
        String hintString = String.format(countString, currentPage, pageCount);
        String pgText = currentPage + "";
        // Colors the leading characters of the formatted hint, as many as currentPage has digits:
        // page 12 colors the first two.
        SpannableString ss = new SpannableString(hintString);
        ss.setSpan(
                new ForegroundColorSpan(getResources().getColor(
                        R.color.search_hl)), 0, pgText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        countText.setText(ss);
        countText.setVisibility(View.VISIBLE);
        hintLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        if (focusOnGrid) {
            gridView.requestFocus();
        }

        // The previous arrow hides on the first page and the next arrow on the last; with 3 pages,
        // page 3 shows only the previous arrow.
        if (currentPage == 1) {
            prevArrow.setVisibility(View.GONE);
        } else {
            prevArrow.setVisibility(View.VISIBLE);
        }
        if (currentPage == pageCount) {
            nextArrow.setVisibility(View.GONE);
        } else {
            nextArrow.setVisibility(View.VISIBLE);
        }
        // Tabs scroll only with more than four filter categories, which means more than five tabs
        // once the leading total tab is counted.
        if (filterList.size() > 4) {
            navListView.setScrollable(true);
        } else {
            navListView.setScrollable(false);
        }
    }

    /**
     * Copies the pageIndex-th slice of tempResult's items into result and rewrites its paging
     * fields in display-page units.
     */
    final void appendPage(SearchResult result, SearchResult tempResult) {
        // 取出tempResult中第pageIndex个子页的条目
        ArrayList items = new ArrayList();
        int index = ((pageIndex - 1) * pageSize);
        int total = tempResult.getTotal();
        int endIndex = tempResult.getItems().size();
        // Clamps the slice end to the items actually present: pageIndex 2 with 20 items copies
        // indices 12 to 19.
        if (endIndex > pageIndex * pageSize) {
            endIndex = pageIndex * pageSize;
        }
        while (index < endIndex) {
            items.add(tempResult.getItems().get(index));
            index++;
        }
        result.setFilters(tempResult.getFilters());
        result.setItems(items);
        result.setTotal(total);
        result.setPageSize(pageSize);
        // Each fetched page spans two display pages: fetched page 3 with pageIndex 2 becomes
        // display page (3 - 1) * 2 + 2 = 6.
        result.setCurrentPage((tempResult.getCurrentPage() - 1) * 2 + pageIndex);
        result.setPageCount((total + pageSize - 1) / pageSize);
    }

    /**
     * Drops the current result and empties the list that was handed to the grid adapter.
     */
    final void resetResult() {
        currentResult = null;
        resultList.clear();
    }

    /**
     * Swaps in a different layout from onCreate's, so the views found by initViews no longer
     * belong to the screen; the back button takes focus.
     */
    final void initContentView() {
        setContentView(R.layout.tvsearchlistview);
        backButton = (Button) findViewById(R.id.backButton);
        backButton.requestFocus();
        backButton.setOnClickListener(new BackClickListener(this));
    }

    /**
     * backrequest true asks for the next page and false for the previous one, both counted from
     * currentResult, which must be non-null here.
     */
    protected void loadData(Boolean backrequest) {
        Logger.log("handler收到 BEGIN_LOAD_DATA");
        // Without a network, EpisodeRange is posted to the UI thread and no load starts.
        if (!NetworkChecker.getInstance().isNetworkAvailable(this)) {
            Logger.log("监测到不存在网络");
            runOnUiThread(new EpisodeRange(this));
        } else {
            boolean canload = true;
            if (backrequest) {
                // On page 3 of 3, moving forward gives 4 <= 3 and nothing loads; on page 1, moving
                // back gives 0 > 0, which is also false.
                canload = currentResult.getCurrentPage() + 1 <= currentResult
                        .getPageCount();
            } else {
                canload = currentResult.getCurrentPage() - 1 > 0;
            }
            // Checked here as well as in loadPage, so a busy or out-of-range request only logs.
            if (!loading && canload) {
                Logger.log("begin load data, 当前页:" + currentResult.getCurrentPage()
                        + ",共" + currentResult.getPageCount());
                try {
                    focusOnGrid = true;
                    if (backrequest) {
                        loadPage(24, currentResult.getCurrentPage() + 1,
                                keyword);
                    } else {
                        loadPage(24, currentResult.getCurrentPage() - 1,
                                keyword);
                    }

                } catch (Exception e) {
                    // Clears the flag so that a later request can load again, and reports the
                    // failure on the UI thread.
                    loading = false;
                    runOnUiThread(new LoadFailedTask(this));
                }
            } else {
                Logger.log(loading + "--共:" + currentResult.getPageCount()
                        + "线程已经启动");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras bundle must be present, with the key entry holding the search keyword.
        keyword = getIntent().getExtras().getString("key");
        // sortType is 2 when the hot extra is true, and 1 otherwise, including when the extra is
        // absent.
        sortType = getIntent().getBooleanExtra("hot", false) ? 2 : 1;
        setContentView(R.layout.activity_searchresult);

        if("200".equals("230")){
            findViewById(R.id.search_result_root).setBackgroundResource(R.drawable.search_result_bg_ysten);
        }

        initViews();
        DisplayMetrics m = getResources().getDisplayMetrics();
        float density = m.density;
        // A density of 1.5 gives 1920, which is passed to LayoutScaler together with the screen
        // width in pixels.
        int density_height = (int)(1280.0f * density);
        View root = findViewById(R.id.tvListRoot);
        LayoutScaler.scaleView(root, density_height, m.widthPixels);

        // Puts the paging state on the first page before the initial load.
        focusOnGrid = true;
        pageIndex = 1;
        offset = 0;
        tabIndex = 1;
        currentPage = 1;
        loadPage(24, 1, keyword);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // indexOf gives -1 when nothing is selected or when the selected item is not in
        // resultList.
        ChannelItem selectedItem = (ChannelItem) gridView.getSelectedItem();
        savedSelectedPosition = resultList.indexOf(selectedItem);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only positions above 0 are restored, so both -1 and the first item leave the grid's
        // selection as it is.
        if (savedSelectedPosition > 0) {
            gridView.setSelection(savedSelectedPosition);
        }
    }

}
