/*
 * Abstract base for the episode list shown in the detail dialog: subclasses supply bindData and
 * the adapter, while this class holds the shared state and builds the page strip. When a show has
 * at least minVideoCount videos, buildSubsets or buildDateSubsets fills subsetGroup with one
 * tagged TextView per page of pageSize videos. highlightPage recolours the label whose tag matches
 * the current page and scrolls it into view. Download flags sit in downloadStates, one per video
 * across videoList and videoListExtra, and shouldRefresh limits user actions to one per second.
 * subsetScroll and subsetGroup must be assigned before either build method runs.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.abstract_detail.ComponentHost;
import com.zalnera.androidphone.ui.detail.DetailCallback;
import com.zalnera.androidphone.ui.detail.logic.ChannelDetailHelper;
import com.zalnera.androidphone.ui.detail.logic.PageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * component of serials in detail dialog
 */
public abstract class BaseSerialsDetailView extends LinearLayout {
    /**
     * Page strips are built only when a show has at least this many videos.
     */
    protected final int minVideoCount = 100;
    protected Context context;
    protected ChannelDetailInfo channelDetail;
    // popup behavior
    protected SerialFlyAnimator stateHolder;
    // user interact behavior
    protected DetailCallback detailCallback;
    protected DownloadViewCallback dataSource;
    protected VideoEx currentVideo;
    protected long lastClickTime;
    protected ChannelDetailToastUtil toastUtil;
    protected ChannelDetailToastUtil errorToast;
    
    // data binding behavior
    protected HorizontalScrollView subsetScroll;
    protected LinearLayout subsetGroup;
    protected FrameLayout subsetLayout;
    protected int subsetCount;
    protected ArrayList<PageInfo> subsetItems;
    /**
     * Videos per page; computeVisiblePage uses the same 40 as a literal.
     */
    protected final int pageSize = 40;
    protected int currentPage;
    protected ArrayList<VideoEx> videoList;
    protected List<VideoEx> videoListExtra;
    protected ListView serialsList;
    /**
     * One download flag per video across videoList and videoListExtra, set to -1 by each init or
     * reset.
     */
    protected int[] downloadStates;
    protected SerialsPageSplitter pager;
    protected DataSpinnerView dataSpinner;
    protected int selectedIndex = -1;
    protected int focusedIndex = -1;
    /**
     * Tag of the page label currently highlighted, matched through findViewWithTag; it starts at
     * 0.
     */
    protected int selectedTag = 0;

    /**
     * Task: build view bindings
     * @param context Wrapped owner of dialog view
     */
    public BaseSerialsDetailView(Context context) {
        super(context);
        this.context = context;
        bindComponent();
    }

    /**
     * Task: build view bindings
     * @param context Wrapped owner of dialog view
     * @param textView passed to the fly animator
     * @param view passed to the fly animator
     */
    public BaseSerialsDetailView(Context context, TextView textView,
            View view) {
        super(context);
        this.context = context;
        // Only this constructor creates the fly animator; with the single-argument constructor
        // stateHolder stays null.
        stateHolder = new SerialFlyAnimator(context, textView, view);
        bindComponent();
    }
    
    /**
     * Fetches the DetailCallback from the hosting context; when the context is not a
     * ComponentHost, detailCallback stays null.
     */
    private void bindComponent() {
        if (context instanceof ComponentHost) {
            detailCallback = ((ComponentHost) context)
                    .getComponent(DetailCallback.class);
        }
    }
    
    /**
     * Picks the page that best represents a visible window of the list. Pages hold 40 items, max
     * is ceil(total / 40), and the window's first and last positions, scaled by width, are mapped
     * to pages clamped to max - 1. If both ends fall on one page, that page is returned. Otherwise
     * the page holding the larger share of the window wins, and a window ending at itemCount
     * forces the upper page. Returns -1 when total is 0.
     */
    protected int computeVisiblePage(int pos, int visible, int itemCount,
            int width, int total) {
        int result = -1;
        int max = (total + 40 - 1) / 40;
        if (max < 1) {
            return result;
        }
        int lower = pos * width / 40;
        if (lower >= max) {
            lower = max - 1;
        }
        int upper = (pos + visible) * width / 40;
        if (upper >= max) {
            upper = max - 1;
        }
        if (lower != upper) {
            // Example: pos 30, visible 20, width 1 and total 95 give max 3, lower 0, upper 1 and
            // boundary 10. Since 10 <= 10, upper page 1 is chosen.
            int boundary = (lower + 1) * 40 - pos;
            int baseL = (boundary <= (visible - boundary)) ? upper : lower;
            int baseU = ((pos + visible) == itemCount) ? upper : baseL;
            result = baseU;
        } else {
            result = lower;
        }
        return result;
    }

    /**
     * Task: view initialization
     */
    protected void initViews() {
        // Inflates the shared serials layout into this view and registers
        // BaseSerialsLayoutListener, which runs on global layout passes of this view's tree.
        inflate(context, R.layout.serials_layout,
                this);
        serialsList = (ListView) findViewById(R.id.listview);
        subsetLayout = (FrameLayout) findViewById(R.id.subset_layout);
        getViewTreeObserver().addOnGlobalLayoutListener(
                new BaseSerialsLayoutListener(this));
    }
    
    protected void scrollToIndex(int position) {
        if (serialsList != null) {
            if (position >= 0) {
                // Selects row ceil(position / 5) minus one, with five items per row: position 7
                // gives 2 - 1 = 1, and position 5 gives 1 - 1 = 0.
                serialsList.setSelection(((position / 5) + ((position % 5 > 0) ? 1 : 0)) - 1);
            }
        }
    }

    /**
     * Restores the title colour on the previously tagged label, then colours the new one blue and
     * records its tag. The scroll runnable is posted so it runs after the current layout work. If
     * no view carries the new tag, selectedTag keeps its old value and nothing is highlighted.
     */
    protected void highlightPage(int page) {
        TextView previous = (TextView)findViewWithTag(selectedTag);
        if(previous != null) {
            previous.setTextColor(context.getResources().getColor(R.color.title_color));
        }
        TextView selectedTextView = (TextView)findViewWithTag(page);
        if(selectedTextView != null) {
            selectedTag = page;
            selectedTextView.setTextColor(context.getResources().getColor(R.color.default_bule_color));
            subsetGroup.post(new ScrollToTextRunnable(this, selectedTextView));
        }
    }
    
    protected void getSubsetWidth() {
    }
    
    public abstract void bindData(ChannelDetailInfo parse, ArrayList<VideoEx> list,
            VideoEx playing, List<VideoEx> incoming, int position);
    
    public abstract void bindData(ChannelDetailInfo parse, ArrayList<VideoEx> list,
            VideoEx playing, List<VideoEx> incoming, DownloadViewCallback callback);
    
    public abstract BaseAdapter getAdapter();
    
    /**
     * Returns true and records the time when at least 1000 ms have passed since lastClickTime;
     * otherwise it returns false without updating the time. lastClickTime starts at 0, so the
     * first call returns true.
     */
    public final boolean shouldRefresh() {
        boolean shouldRefresh = false;
        long now = System.currentTimeMillis();
        if((now - lastClickTime) < 1000) {
            shouldRefresh = false;
        } else {
            updateRefreshTime();
            shouldRefresh = true;
        }
        return shouldRefresh;
    }
    
    public final void updateRefreshTime() {
        lastClickTime = System.currentTimeMillis();
    }
    
    /**
     * Allocates the array only on the first call, sized to getDownloadSize at that moment. Later
     * calls refill the existing array, so the size must not grow past its length.
     */
    public final void initDownloadStates() {
        int size = getDownloadSize();
        if (downloadStates == null) {
            downloadStates = new int[size];
        }
        for (int i = 0; i < size; i++) {
            int flag = -1;
            downloadStates[i] = flag;
        }
    }
    
    /**
     * Requires initDownloadStates to have allocated the array; every flag becomes -1.
     */
    public void resetDownloadStates() {
        for (int i = 0; i < downloadStates.length; i++) {
            int flag = -1;
            downloadStates[i] = flag;
        }
    }
    
    public final int getDownloadSize() {
        // A null list counts as zero, so two null lists give 0.
        int size = ((videoList == null) ? 0 : videoList.size());
        size += ((videoListExtra == null) ? 0 : videoListExtra.size());
        return size;
    }

    protected void refreshPage() {
        // Needs both the built pages and a current video; otherwise the highlight is left as it
        // is.
        if (subsetItems == null || currentVideo == null) {
            return;
        }
        // Finds which page of pageSize videos in videoList holds currentVideo.
        int page = ChannelDetailHelper.getPageIndex(currentVideo, videoList, pageSize);
        highlightPage(page);
    }
    
    protected void buildSubsets() {
        if (channelDetail == null) {
            return;
        }
        // The threshold is checked on channelDetail's list, but the pages below are built from
        // videoList.
        if (channelDetail.getVideoList() == null
                || channelDetail.getVideoList().size() < minVideoCount) {
            return;
        }
        subsetScroll.setVisibility(VISIBLE);
        subsetGroup.setVisibility(VISIBLE);
        // Pages start at 1 and hold pageSize videos each.
        subsetItems = ChannelDetailHelper.buildPages(videoList, 1, pageSize);
        if (subsetItems != null && subsetItems.size() > 0
                && subsetGroup != null) {
            subsetGroup.removeAllViews();
            int count = subsetItems.size();

            // A 25 dp right margin between page labels, converted to pixels with the screen
            // density.
            int px = (int) (25 * getContext().getResources()
                    .getDisplayMetrics().density);

            for (int idx = 0; idx < count; idx++) {
                PageInfo info = subsetItems.get(idx);
                TextView textView = new TextView(getContext());
                
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                textView.setPadding(1, 0, 1, 0);
                RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 0, px, 0);
                textView.setLayoutParams(lp);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(getContext().getResources()
                        .getColorStateList(R.color.title_color));
                textView.setSingleLine();
                // A page with an end title shows a begin-to-end range; otherwise it shows only its
                // begin title.
                if (info.endTitle != null) {

                    textView.setText(getResources().getString(
                            R.string.subset_period, info.beginTitle,
                            info.endTitle));
                } else {

                    textView.setText(getResources().getString(
                            R.string.subset_end, info.beginTitle));
                }
                // The tag lets highlightPage find this label by page index.
                textView.setTag(info.index);
                subsetGroup.addView(textView);
                textView.setOnClickListener(new SelectPageClickListener(this,
                        info));
            }
        }
        // Highlights the page holding currentVideo once the labels exist.
        refreshPage();
    }
    
    protected void buildDateSubsets() {
        if (channelDetail == null|| channelDetail.getVideoList() == null || channelDetail.getVideoList().size()==0) {
            return;
        }
        // Only the first video's date string decides between the year spinner and numbered pages.
        if (ChannelDetailHelper.isValidDate(channelDetail.getVideoList().get(0).getDateString())) {
        	/**
        	 * 如果是日期预告片中的日期格式，设置为弹出日期选择，不使用分页
        	 */
            dataSpinner.setVisibility(VISIBLE);
        	
        }  else {
        	// This branch checks the reported video count rather than the list size against the
        	// threshold.
        	if (channelDetail.getVideo_list_count()<minVideoCount) {
        		return;
        	}
            subsetScroll.setVisibility(VISIBLE);
            subsetGroup.setVisibility(VISIBLE);
            // Pages come from SerialsPageSplitter with the same start and size as buildSubsets.
            // Unlike buildSubsets, no page is highlighted afterwards, and clicks go to
            // PreviousPageClickListener.
            pager = new SerialsPageSplitter(videoList, 1, pageSize, true);
            subsetItems = pager.buildPages();
            if (subsetItems != null && subsetItems.size() > 0
                    && subsetGroup != null) {
                subsetGroup.removeAllViews();
                int count = subsetItems.size();

                int px = (int) (25 * getContext().getResources()
                        .getDisplayMetrics().density);

                for (int idx = 0; idx < count; idx++) {
                    PageInfo info = subsetItems.get(idx);
                    TextView textView = new TextView(getContext());
                    
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    textView.setPadding(1, 0, 1, 0);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, 0, px, 0);
                    textView.setLayoutParams(lp);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(getContext().getResources()
                            .getColorStateList(R.color.title_color));
                    textView.setSingleLine();
                    
                    if (info.endTitle != null) {
                        
                        textView.setText(getResources().getString(
                                R.string.subset_period, info.beginTitle,
                                info.endTitle));
                    } else {
                        
                        textView.setText(getResources().getString(
                                R.string.subset_end, info.beginTitle));
                    }
                    textView.setTag(info.index);
                    subsetGroup.addView(textView);
                    textView.setOnClickListener(new PreviousPageClickListener(this,
                            info));
                }
            }
        }
    }
    
}
