/*
 * Shows the full list of recommended videos for one fan-page module. setData takes a model, sets
 * the icon and title, notifies the adapter-backed ListView, converts the recommendations to
 * VideoEx items and, for long lists, builds a row of page tabs. Tabs, scrolling and the listeners
 * all work off shared fields (recommendList, videoList, selectedVideo, selectedTag), so setData
 * must run before tabs or scrolling have anything to act on. Clicks, scrolling and play-state
 * changes are handled by helper listener classes that are each given this view.
 */
package com.zalnera.androidphone.ui.fans.views;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnera.android.data.fans.model.detail.BaseFansDetailModel;
import com.zalnera.android.data.fans.model.detail.FansDetailExtra;
import com.zalnera.android.data.fans.model.detail.FansRecom;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.detail.layout.serials.SerialsPageSplitter;
import com.zalnera.androidphone.ui.detail.logic.PageInfo;
import com.zalnera.androidphone.ui.fans.detail.FansDetailHost;
import com.zalnera.androidphone.ui.fans.detail.FansDetailUtil;

import java.util.ArrayList;

public class FansAllRecommendView extends LinearLayout {
    Context context;
    private ImageView iconView;
    private TextView groupNameView;
    private View closeView;
    HorizontalScrollView horizontalList;
    LinearLayout radioGroup;
    ListView listView;
    int moduleType;
    private BaseFansDetailModel model;
    FansRecom recom;
    ArrayList<FansDetailExtra> recommendList;
    FansDetailHost detailController;
    ActionCallback listener;
    // 适配器
    RecommendAdapter adapter;
    private ArrayList<PageInfo> seriesTabs;
    private SerialsPageSplitter seriesBuilder;
    private ArrayList<VideoEx> videoList;
    /**
     * Lists shorter than this many recommendations get no page tabs; see buildTabs.
     */
    private final int minSeriesCount = 100;
    /**
     * Entries per tab, passed to the page splitter.
     */
    private final int pageSize = 40;
    /**
     * The recommendation that is playing, looked up only when this module is the host's current
     * one; while null, findSelectedIndex returns 0.
     */
    FansDetailExtra selectedVideo;
    /**
     * Tag of the highlighted tab; tabs are tagged with their PageInfo index, and this starts at 0.
     */
    private int selectedTag = 0;

    public FansAllRecommendView(Context context, FansDetailHost detailController, ActionCallback listener) {
        super(context);
        this.context = context;
        this.detailController = detailController;
        this.listener = listener;
        initViews();
    }

    /**
     * Inflates the layout into this view and wires the list, close button and play listener; each
     * listener and the adapter receives this view rather than a copy of the data.
     */
    private void initViews() {
        inflate(context, R.layout.fans_all_recommend_view, this);
        iconView = (ImageView) findViewById(R.id.icon);
        groupNameView = (TextView) findViewById(R.id.group_name);
        closeView = findViewById(R.id.close);
        horizontalList = (HorizontalScrollView) findViewById(R.id.horizontal_list);
        radioGroup = (LinearLayout) findViewById(R.id.radioGroup);
        listView = (ListView) findViewById(R.id.listview);
        adapter = new RecommendAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new FansScrollListener(this, ImageLoader.getInstance(), false, true));
        listView.setOnItemClickListener(new RecommendItemClickListener(this));

        closeView.setOnClickListener(new RecommendClickListener(this));
        registerDataListener();
    }

    /**
     * 监听播放数据变化
     */
    private void registerDataListener() {
        // Registers only when the host has a live detail fragment; otherwise play changes never
        // reach this view.
        if (detailController != null && detailController.getLiveDetailFragment() != null) {
            detailController.getLiveDetailFragment().addListener(new LivePlayItemListener(this));
        }
    }

    private void updateIcon() {
        // Module types 3, 4 and 5 pick an icon; any other type keeps whatever icon the layout or
        // an earlier call set.
        if (model != null) {
            if (5 == moduleType) {
                iconView.setImageResource(R.drawable.fans_relative_icon);
            } else if (3 == moduleType) {
                iconView.setImageResource(R.drawable.fans_recom_video_icon);
            } else if (4 == moduleType) {
                iconView.setImageResource(R.drawable.fans_collection_icon);
            }
        }
    }

    /**
     * Returns the position of the video whose vid matches the selected recommendation's id, or 0
     * when either is null or nothing matches, so a miss scrolls to the top.
     */
    public int findSelectedIndex(ArrayList<VideoEx> videos) {
        if (videos == null || selectedVideo == null) {
            return 0;
        }
        for (int i = 0, size = videos.size(); i < size; i++) {
            if (videos.get(i).vid == selectedVideo.id) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Uses the index found in videoList directly as the ListView position.
     */
    protected void scrollToSelected() {
        int pos = findSelectedIndex(videoList);
        if (listView != null && pos >= 0) {
            listView.setSelection(pos);
        }
    }

    protected void highlightTab(int tabIndex) {
        // The previous tab is reset to the normal colour first; selectedTag moves only when a tab
        // with the new tag exists, and the int argument matches the boxed index set as the tag in
        // buildTabs.
        TextView preTabView = (TextView) findViewWithTag(selectedTag);
        if (preTabView != null) {
            preTabView.setTextColor(context.getResources().getColor(R.color.title_color));
        }
        TextView textView = (TextView) findViewWithTag(tabIndex);
        if (textView != null) {
            selectedTag = tabIndex;
            textView.setTextColor(context.getResources().getColor(R.color.default_bule_color));
            // Posted to the row's queue so the scroll runs after the current pass, once the tab
            // positions are known.
            radioGroup.post(new ScrollToTextRunnable(this, textView));
        }
    }

    protected void buildTabs() {
        // Null lists and lists under 100 entries hide the tab strip and build nothing. For
        // example, 99 items give a plain list, while 100 items get tabs in pages of 40.
        if (recommendList == null || recommendList.size() < minSeriesCount) {
            horizontalList.setVisibility(View.GONE);
            radioGroup.setVisibility(View.GONE);
            return;
        }
        horizontalList.setVisibility(View.VISIBLE);
        radioGroup.setVisibility(View.VISIBLE);
        // Splits videoList, not recommendList, so setData must convert the list before calling
        // this.
        seriesBuilder = new SerialsPageSplitter(videoList, 1, pageSize, true);
        this.seriesTabs = seriesBuilder.buildPages();
        if (seriesTabs == null || seriesTabs.size() <= 0 || radioGroup == null) {
            return;
        }
        // Old tabs are cleared so repeated setData calls do not stack tab rows.
        radioGroup.removeAllViews();
        int seriesCount = seriesTabs.size();
        // A 25 dp gap to the right of each tab, scaled by screen density; for example, density 2
        // gives 50 px.
        int rightMargin = (int) (25 * getContext().getResources().getDisplayMetrics().density);
        for (int index = 0; index < seriesCount; index++) {
            PageInfo pageInfo = seriesTabs.get(index);
            TextView tv = new TextView(getContext());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tv.setPadding(1, 0, 1, 0);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, rightMargin, 0);
            tv.setLayoutParams(lp);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(getContext().getResources().getColorStateList(R.color.title_color));
            tv.setSingleLine();
            // A range shows as begin-end; a page with no end title shows only its begin title
            // padded with spaces.
            if (pageInfo.endTitle != null) {
                tv.setText(pageInfo.beginTitle + "-" + pageInfo.endTitle);
            } else {
                tv.setText(" " + pageInfo.beginTitle + "  ");
            }
            // highlightTab finds this tab again by this index.
            tv.setTag(pageInfo.index);
            radioGroup.addView(tv);
            tv.setOnClickListener(new ScrollToSelectionClickListener(this, pageInfo));
        }

    }

    /**
     * Each early return leaves the previous videoList, tabs and selection on screen; a model with
     * an empty list still replaces recommendList but does not notify the adapter.
     */
    public void setData(BaseFansDetailModel model) {
        this.model = model;
        if (model == null) {
            return;
        }
        moduleType = model.getModuleType();
        groupNameView.setText(model.getGroupTitle());
        recom = (FansRecom) model.getData();
        if (recom == null) {
            return;
        }
        recommendList = recom.recommendList;
        if (recommendList == null || recommendList.size() <= 0) {
            return;
        }
        // The playing recommendation is looked up only when this module's type equals the host's
        // current index; otherwise selectedVideo keeps its earlier value.
        if (detailController != null && moduleType == detailController.getCurrentIndex()) {
            selectedVideo = FansDetailUtil.findRecommendOfPlaying(detailController, recom);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateIcon();
        groupNameView.setText(model.getGroupTitle());
        // videoList must be set before buildTabs and scrollToSelected, which both read it.
        videoList = FansDetailUtil.toVideoExList(recommendList);
        buildTabs();
        scrollToSelected();

    }

}
