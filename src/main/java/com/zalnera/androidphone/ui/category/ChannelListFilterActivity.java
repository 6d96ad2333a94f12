/*
 * Shows a filter screen for a channel list, described by intent extras. onCreate reads the extras,
 * looks up the views, and then either starts ModuleFilterLoadTask to fetch filter dimensions
 * (showType 0) or goes straight to the filter fragment. When the task finishes it calls
 * onDimensionsLoaded, which stores the dimensions and shows FullFilterFragment, or shows the empty
 * view when there are none. checkNetworkAndShow shows the empty view or the no-network view,
 * depending on whether a network is available.
 */
package com.zalnera.androidphone.ui.category;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.model.CMSDimension;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.TitleBar;
import com.zalnera.androidphone.ui.teensstyle.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class ChannelListFilterActivity extends BaseFragmentActivity {

    private String channelLocation;
    private int channelType;
    private String filterPosition;
    private Bundle filterParam;
    private String channelName = "";
    private int pictureType = -1;
    int showType = 0;
    private View loadingView;
    private View emptyView;
    private View noNetView;
    /**
     * Codes passed to showStateView to pick the empty view or the no-network view.
     */
    public static int STATE_EMPTY = 0, STATE_NO_NETWORK = 1;
    private TitleBar titleBar;

    /**
     * Filled by onDimensionsLoaded and passed to FullFilterFragment as a serializable argument.
     */
    protected ArrayList<CMSDimension> dimensions = new ArrayList<CMSDimension>();

    TextView selectedOptionsView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_category_filter);
        // The order matters: initViews reads showType and channelName set here, and loadDimensions
        // uses the views found by initViews.
        readIntentExtras();
        initViews();
        loadDimensions();
    }

    final void loadDimensions() {
        // Before each fetch, the empty and no-network views are hidden, because showStateView only
        // ever makes a view visible.
        if (showType == 0) {
            // 调接口　取得筛选内容.
            loadingView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            noNetView.setVisibility(View.GONE);
            ModuleFilterLoadTask.start(this, channelLocation, new ChannelFilterCallback(this));
        } else {
            showFilterFragment();
        }
    }

    void onDimensionsLoaded(List<CMSDimension> dimensionList) {
        // The isFinishing check drops results that arrive after the activity has begun closing.
        if (this == null || this.isFinishing()) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        if (dimensionList == null || dimensionList.isEmpty()) {
            showStateView(STATE_EMPTY);
            return;
        }
        // The stored list is replaced rather than appended to, so loading again does not duplicate
        // dimensions.
        dimensions.clear();
        dimensions.addAll(dimensionList);
        showFilterFragment();
    }

    private void readIntentExtras() {
        channelLocation = getIntent().getStringExtra("extra_key_channel_location");
        channelType = getIntent().getIntExtra("extra_key_channel_type", 0);
        filterPosition = getIntent().getStringExtra("extra_key_filter_position");
        filterParam = getIntent().getBundleExtra("extra_key_filter_param");
        channelName = getIntent().getStringExtra("extra_key_channel_name");
        // -1 means no picture type; showFilterFragment then leaves it out of the fragment
        // arguments.
        pictureType = getIntent().getIntExtra("extra_key_picture_type", -1);
        showType = getIntent().getIntExtra("extra_key_channel_show_type", 0);
    }

    /**
     * Only turns one view on and never hides the other; callers hide them first.
     */
    private void showStateView(int state) {
        if (state == STATE_EMPTY) {
            emptyView.setVisibility(View.VISIBLE);
        } else if (state == STATE_NO_NETWORK) {
            noNetView.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setOnClickListener(new FilterContentClickListener(this));
        // The channel name is shown as the title only in the filter-only mode (showType 1).
        if (showType == 1) {
            titleBar.setText(channelName);
        }

        selectedOptionsView = (TextView) findViewById(R.id.text_selected_options);
        selectedOptionsView.setOnClickListener(new FilterCloseClickListener(this));

        loadingView = findViewById(R.id.category_loading);
        loadingView.setVisibility(View.VISIBLE);
        emptyView = findViewById(R.id.empty);
        emptyView.setOnClickListener(new FilterApplyClickListener(this));
        emptyView.setVisibility(View.GONE);

        noNetView = findViewById(R.id.channel_list_layout_no_net);
        noNetView.setOnClickListener(new NoNetClickListener(this));
        noNetView.setVisibility(View.GONE);
    }

    /**
     * Hides the loading view, then shows the empty view when a network is available and the
     * no-network view when it is not.
     */
    final void checkNetworkAndShow() {
        if (this == null || this.isFinishing()) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        if (NetworkUtils.isNetworkAvailable(ChannelListFilterActivity.this)) {
            showStateView(STATE_EMPTY);
        } else {
            showStateView(STATE_NO_NETWORK);
        }
    }

    /**
     * showType must be 0 or 1; otherwise fragment stays null. Each call replaces any fragment
     * already in the container. The state-loss commit lets this run after an async load that
     * finishes once state is saved.
     */
    private void showFilterFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        ChannelListFragment fragment = null;
        Bundle args = new Bundle();
        args.putInt("extra_key_channel_type", channelType);
        args.putString("extra_key_channel_location", channelLocation);
        if(pictureType != -1){
            args.putInt("extra_key_picture_type", pictureType);
        }
        if (showType == 0) {
            // 筛选和排序
            fragment = new FullFilterFragment();
            args.putSerializable("extra_key_full_dimension", dimensions);
            args.putBundle("extra_key_filter_param", filterParam);
            args.putString("extra_key_filter_position", filterPosition);
        } else if (showType == 1) {
            // 只有筛选.
            fragment = new SimpleFilterFragment();
            args.putBundle("extra_key_filter_param", filterParam);
        }
        fragment.setArguments(args);
        fragmentManager.beginTransaction()
                .replace(R.id.layout_content, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Lets other components change the selected-options bar; its click listener is set in
     * initViews.
     */
    public void setSelectedOptionsVisibility(int visibility) {
        selectedOptionsView.setVisibility(visibility);
    }

    public void setSelectedOptionsText(String text) {
        selectedOptionsView.setText(text);
    }

}
