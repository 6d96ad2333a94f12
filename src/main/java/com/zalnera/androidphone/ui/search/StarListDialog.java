/*
 * Shows a right-side dialog for picking a star, with a paged pull-up list, a letter index that
 * filters by keyword, and a button back to all stars. Each load runs a StarSearchTask on
 * ThreadPool, which fills the shared stars list and posts the outcome to StarListHandler; the
 * handler then pushes the rows into StarListAdapter on the main thread. The fields keyword,
 * pageIndex, clearOnLoad and hasLoaded are shared by the task, the handler and the listeners, and
 * the task reads pageIndex only when it runs, so callers set them before loadStarList. Tapping a
 * star opens search results and closes the dialog.
 */
package com.zalnera.androidphone.ui.search;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.search.PeopleInfo;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The <code>StarListDialog</code> of search star selection.
 */
public class StarListDialog extends Dialog implements PullToRefreshListView.PullAndRefreshListViewListener, WordScoreCallback {

    /**
     * The <code>StarListHandler</code> which backs for <code>StarListDialog</code>.
     */
    StarListHandler handler;

    /**
     * The all stars button.
     */
    TextView allStarsView;

    /**
     * The star name text view.
     */
    private TextView nameView;

    /**
     * The star list view.
     */
    PullToRefreshListView listView;

    /**
     * The star list container.
     */
    private RelativeLayout container;

    /**
     * The progress and empty views.
     */
    View progressView, emptyView;

    /**
     * The star list which include star info entity.
     */
    List<PeopleInfo> stars;

    /**
     * The star list adapter.
     */
    StarListAdapter starAdapter;

    /**
     * The star list page index.
     */
    int pageIndex = 1;

    /**
     * Whether loaded stars replace the shown ones.
     */
    boolean clearOnLoad = false;

    /**
     * The hide star name.
     */
    private boolean nameHidden = true;

    /**
     * The search keyword.
     */
    String keyword = "";

    /**
     * The hasLoad boolean flag.
     */
    boolean hasLoaded = false;

    /**
     * The activity context.
     */
    Context context;

    /**
     * Constructor of <code>StarListDialog</code>.
     *
     * @param context the specified context
     */
    public StarListDialog(Context context) {
        super(context, R.style.animation_left_in_out);
        // Stored before initViews, which uses it for the adapter and the floating name label.
        this.context = context;
        initWindow();
        initViews();
    }

    /*
     * init the view
     */
    private void initViews() {
        setContentView(R.layout.search_star_list_dialog);
        // The handler binds to the looper of the thread running the constructor; StarSearchTask
        // posts its results there, so it must exist before any loadStarList call.
        handler = new StarListHandler(this);
        listView = (PullToRefreshListView) findViewById(R.id.search_star_list);
        MyLetterView letterView = (MyLetterView) findViewById(R.id.letter_view);
        container = (RelativeLayout) findViewById(R.id.container_star_list);
        progressView = findViewById(R.id.progress);
        // The name badge is built in code, not in the layout, and is added to the container only
        // when a letter is chosen in onWordScored.
        nameView = new TextView(context);
        emptyView = findViewById(R.id.empty_view);
        allStarsView = (TextView) findViewById(R.id.all_start_tx);
        initAllStarsButton();
        // Only pull-up loading of further pages is used; pull-down refresh is off and onRefresh
        // only stops its indicator.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setPullAndRefreshListViewListener(this);
        starAdapter = new StarListAdapter(context);
        // Starts empty, so the first show() always starts a load.
        stars = new ArrayList<PeopleInfo>();
        listView.setAdapter(starAdapter);
        // The letter index reports touched letters to onWordScored through WordScoreCallback.
        letterView.setOnTouchingLetterChangedListener(this);
        findViewById(R.id.close_img).setOnClickListener(new StarListDismissListener(this));
        listView.setOnItemClickListener(new StarListItemClickListener(this));
    }

    /**
     * load the star list.
     *
     * @param keyword the search keyword
     */
    void loadStarList(String keyword) {
        // The task runs off the main thread and posts MSG_LOAD_OK or MSG_LOAD_FAILED back to
        // handler.
        ThreadPool.add(new StarSearchTask(this, keyword));
    }

    /*
     * init the window
     */
    private void initWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.RIGHT);
        // 345dp wide, full height, on the right edge; a touch outside cancels the dialog.
        window.setLayout(DisplayUtil.dip2px(getContext(), 345), ViewGroup.LayoutParams.MATCH_PARENT);
        this.setCanceledOnTouchOutside(true);
    }

    /*
     * init the all stars button
     */
    private void initAllStarsButton() {
        allStarsView.setOnClickListener(new StarListClearListener(this));
    }

    /**
     * finish the load more.
     */
    final void finishLoadMore() {
        if (listView != null) listView.stopLoadMore();
    }

    @Override
    public void onWordScored(String word, float height) {
        if (nameView != null) {
            // A non-empty word starts a replacing first-page load for that keyword and shows the
            // word in a 39dp badge at the touched height; an empty word only removes the badge and
            // leaves the keyword and list as they are.
            if (!TextUtils.isEmpty(word)) {
                clearOnLoad = true;
                pageIndex = 1;
                keyword = word;
                loadStarList(keyword);
                nameView.setText(word);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(context, 39), DisplayUtil.dip2px(context, 39));
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.rightMargin = DisplayUtil.dip2px(context, 50);
                // height is the offset given by the letter view, used in pixels and truncated, so
                // 120.7 becomes a top margin of 120.
                params.topMargin = (int) height;
                nameView.setBackgroundResource(R.drawable.search_star_list_bg);
                nameView.setTextColor(Color.parseColor("#FAA519"));
                nameView.setTextSize(24);
                nameView.setGravity(Gravity.CENTER);
                // nameHidden tracks whether the badge is in the container, so it is added only
                // once and later calls just move it.
                if (nameHidden) {
                    container.addView(nameView, params);
                    nameHidden = false;
                } else {
                    nameView.setLayoutParams(params);
                }
            } else {
                container.removeView(nameView);
                nameHidden = true;
            }
        }
    }

    /**
     * Add the given star list to the <code>stars</code>.
     *
     * @param starList the star list
     */
    public void addStars(List<PeopleInfo> starList) {
        // Appends without telling the adapter; the entries show only after the next setStars call.
        // Null input or a null stars list is ignored.
        if (starList != null && stars != null) {
            stars.addAll(starList);
        }
    }

    @Override
    public void onRefresh() {
        if (listView != null) listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // Loads from here append. pageIndex advances only after a success set hasLoaded, and
        // MSG_LOAD_FAILED clears it, so after page 2 succeeds the next request asks for 3, and if
        // 3 fails the next one asks for 3 again.
        clearOnLoad = false;
        if (hasLoaded) pageIndex++;
        loadStarList(keyword);
    }

    @Override
    public void show() {
        super.show();
        // With nothing cached the list hides behind the progress view and a load starts; otherwise
        // the cached stars go into the adapter, replacing or appending per clearOnLoad, with no
        // new request.
        if (stars == null || stars.size() == 0) {
            listView.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
            loadStarList(keyword);
        } else {
            if (starAdapter == null) {
                starAdapter = new StarListAdapter(context);
                listView.setAdapter(starAdapter);
            }
            hasLoaded = true;
            starAdapter.setStars(stars, clearOnLoad);
            progressView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }
}
