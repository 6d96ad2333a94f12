/*
 * Shows one channel as swipeable tabs, one ChannelListFragment per quick tag. onCreate reads the
 * intent, binds the views and asks ModuleFilterLoadTask for the channel's filter dimensions. Among
 * them, the dimension with id "0" supplies the tags and the one with id "-1" the sort order. When
 * both exist and at least one tag has a positive id, a ChannelPagerAdapter is attached and the tab
 * named by the intent's position string is selected. Otherwise the empty view or the no-network
 * view is shown.
 */
package com.zalnera.androidphone.ui.category;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.database.ChannelDatabase;
import com.zalnera.android.data.model.CMSDimension;
import com.zalnera.android.data.model.CMSDimension$Tag;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.TitleBar;
import com.zalnera.androidphone.utils.UrlParamUtils;

import java.util.ArrayList;
import java.util.List;

public class ChannelListQuickActivity extends FragmentActivity {

    /**
     * These keys also name the arguments that ChannelListFragment reads in onCreate.
     */
    public static String CHANNEL_TYPE_KEY = "extra_key_channel_type";
    public static String CHANNEL_LOCATION_KEY = "extra_key_channel_location";
    public static String CHANNEL_POSITION_KEY = "extra_key_channel_position";
    public static String FILTER_PARAM_KEY = "extra_key_filter_param";
    public static String PICTURE_TYPE_KEY = "extra_key_picture_type";

    /**
     * Status codes accepted by showStatus.
     */
    public static int TYPE_EMPTY = 0;
    public static int TYPE_NO_NET = 1;

    private TitleBar titleBar;
    private PagerSlidingTabStrip tabStrip;
    ViewPager viewPager;
    private View allListView;

    ChannelPagerAdapter pagerAdapter;

    int channelType;
    String channelLocation;

    private String position;
    private String titleText;
    private ChannelDatabase database;
    private View loadingView;
    private View emptyView;
    private View noNetView;

    private ArrayList<CMSDimension> dimensions = new ArrayList<CMSDimension>();
    private CMSDimension defaultDimension = null;
    private CMSDimension orderDimension = null;
    /**
     * Tab tags, filled by onDimensionsLoaded with only the tags whose id is positive.
     */
    ArrayList<CMSDimension$Tag> tags = new ArrayList<CMSDimension$Tag>();
    private int pictureType = -1;
    private String orderParam = "";


    /**
     * A null tag or one with an empty title yields a fragment with no arguments. Otherwise the
     * arguments carry the channel, the tag and the sort dimension. pictureType is added only when
     * it is not -1, so the fragment's own default of -1 applies otherwise.
     */
    ChannelListFragment createFragment(CMSDimension$Tag tag) {
        ChannelListFragment fragment = new QuickFilterFragment();
        if (tag == null || TextUtils.isEmpty(tag.title)) {
            return fragment;
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt(ChannelListQuickActivity.CHANNEL_TYPE_KEY, channelType);
            bundle.putString(ChannelListQuickActivity.CHANNEL_LOCATION_KEY, channelLocation);
            bundle.putSerializable("extra_key_quick_tag", tag);
            bundle.putSerializable("extra_key_sort_dimension", orderDimension);
            if (pictureType != -1) {
                bundle.putInt(ChannelListQuickActivity.PICTURE_TYPE_KEY, pictureType);
            }
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /**
     * Hides both status views and shows the loading view before each request, so the request can
     * be repeated after a failure.
     */
    final void loadDimensions() {
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        noNetView.setVisibility(View.GONE);
        ModuleFilterLoadTask.start(this, channelLocation, new QuickFilterCallback(this));
    }

    /**
     * Only makes a view visible; hiding the status views is left to loadDimensions.
     */
    private void showStatus(int type) {
        if (type == TYPE_EMPTY) {
            emptyView.setVisibility(View.VISIBLE);
        } else if (type == TYPE_NO_NET) {
            noNetView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null list keeps the dimensions from the previous load. If several dimensions share id "0"
     * or "-1", the last one wins. Tags with ids such as "12" are kept, while "0" or "-3" are
     * dropped. Any missing piece shows the empty status instead of the pager.
     */
    void onDimensionsLoaded(List<CMSDimension> list) {
        if (this == null || isFinishing()) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        if (list != null) {
            dimensions.clear();
            dimensions.addAll(list);
        }
        if (dimensions != null && !dimensions.isEmpty()) {
            for (CMSDimension dimension : dimensions) {
                if (dimension == null || TextUtils.isEmpty(dimension.id)) {
                    continue;
                }
                if ("0".equals(dimension.id)) {
                    defaultDimension = dimension;
                } else if ("-1".equals(dimension.id)) {
                    orderDimension = dimension;
                }
            }
        }
        if (defaultDimension == null || orderDimension == null) {
            showStatus(TYPE_EMPTY);
            return;
        }

        List<CMSDimension$Tag> tagList = defaultDimension.tagList;
        if (tagList == null || tagList.isEmpty()) {
            showStatus(TYPE_EMPTY);
            return;
        }
        tags.clear();
        for (CMSDimension$Tag tag : tagList) {
            if (tag == null || ParseUtil.parseInt(tag.id) <= 0) {
                continue;
            }
            tags.add(tag);
        }

        if (tags.isEmpty()) {
            showStatus(TYPE_EMPTY);
            return;
        }
        setupPager();
    }

    /**
     * The channel type defaults to 0 and pictureType to -1. The title is looked up in the channel
     * database from the location.
     */
    private void readIntent() {
        database = ChannelDatabase.getInstance(this);
        channelType = getIntent().getIntExtra(CHANNEL_TYPE_KEY, 0);
        channelLocation = getIntent().getStringExtra(CHANNEL_LOCATION_KEY);
        position = getIntent().getStringExtra(CHANNEL_POSITION_KEY);
        pictureType = getIntent().getIntExtra(PICTURE_TYPE_KEY, -1);

        Bundle filterBundle = getIntent().getBundleExtra(FILTER_PARAM_KEY);
        if (filterBundle != null) {
            // For example, an "order" value of "5" gives "order=5"; an empty or missing value
            // leaves orderParam empty.
            String oderID = filterBundle.getString("order");
            if (!TextUtils.isEmpty(oderID)) {
                orderParam = "order=" + oderID ;
            }
        }

        titleText = database.getChannelName(UrlParamUtils.parseLocation(channelLocation));
    }

    /**
     * The pager gets its adapter before the tab strip is bound to it and before selectTab runs, so
     * the tabs and the selection match the loaded tags.
     */
    private void setupPager() {
        pagerAdapter = new ChannelPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setTextColor(ChannelListQuickActivity.this.getResources().getColorStateList(R.color.category_pager_tab_text_color));
        tabStrip.setViewPager(viewPager);
        selectTab();
    }

    /**
     * The whole title bar and the "all list" view open the filter, and the no-network view
     * retries.
     */
    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setOnClickListener(new QuickFilterClickListener(this));
        titleBar.setText(titleText);
        titleBar.setRightIcon(R.drawable.titlebar_search,new QuickSearchClickListener(this));
        loadingView = findViewById(R.id.category_loading);
        loadingView.setVisibility(View.VISIBLE);
        emptyView = findViewById(R.id.empty);
        emptyView.setOnClickListener(new QuickCloseClickListener(this));
        emptyView.setVisibility(View.GONE);
        noNetView = findViewById(R.id.channel_list_layout_no_net);
        noNetView.setOnClickListener(new QuickRetryClickListener(this));
        noNetView.setVisibility(View.GONE);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        allListView = findViewById(R.id.ll_all_list);
        allListView.setOnClickListener(new QuickFilterOpenClickListener(this));
    }

    /**
     * Only the text after the first "|" in position is used. For example, "x|12" selects the first
     * tab whose tag id is "12". No "|", nothing after it, or no matching tag leaves the first tab
     * selected.
     */
    private void selectTab() {
        if (TextUtils.isEmpty(position)) {
            return;
        }
        int index = position.indexOf("|") ;
        if( index == -1){
            return ;
        }
        String tagId = position.substring(index + 1);
        if (TextUtils.isEmpty(tagId)) {
            return;
        }

        for (int i = 0; i < tags.size(); i++) {
            if (tags.get(i) == null) {
                continue;
            }
            if (tagId.equals(tags.get(i).id)) {
                LogUtils.info("baotiantang channel list quick, select tag id: " + tagId + ", index: " + i);
                viewPager.setCurrentItem(i);
                break;
            }
        }
    }

    /**
     * Used when the load gives no data: the current connectivity chooses between the empty view
     * and the no-network view.
     */
    final void onNetworkResult() {
        if (this == null || isFinishing()) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        if (NetworkUtils.isNetworkAvailable(this)) {
            showStatus(TYPE_EMPTY);
        } else {
            showStatus(TYPE_NO_NET);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_list);
        readIntent();
        initViews();
        loadDimensions();
    }

}
