/*
 * Shows a pull-to-refresh list of recommendations and a slide-down panel of category tiles. The
 * recommends list is the same instance DuotingAdapter renders. onResume loads data while the list
 * is empty, onRefresh restarts from data order 0, and onLoadMore continues from the last item's
 * data order. Requests run as a CloudRequest on TaskRunner, and a DataLoadCallback is told whether
 * the load was initial (null), refresh or loadmore. Without a network only a toast shows, and any
 * pending pull indicator is closed. The category panel is built once from CategoryDatabase the
 * first time it opens. Back asks for confirmation while the LannoRix player is running.
 */
package com.zalnera.androidpad.ui.duoting;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannorix.minifm.LannoRixSdk;
import com.lannorix.minifm.media.PlayerEngine;
import com.lannorix.minifm.model.Recommend;
import com.zalnera.android.data.database.CategoryDatabase;
import com.zalnera.android.data.model.CategoryItem;
import com.zalnera.android.data.model.CategoryParam;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.android.util.TaskRunner;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.layout.refreshlist.OnRefreshListener;
import com.zalnera.androidpad.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidpad.ui.cloud.task.CloudRequest;

import java.util.ArrayList;

public class DuotingActivity extends BaseActivity implements OnRefreshListener {
    
    /**
     * Passed by reference to the adapter; assigning a new list to this field would leave the
     * adapter showing the old one.
     */
    ArrayList<Recommend> recommends = new ArrayList<Recommend>();
    ArrayList<Recommend> recommendList;
    CategoryParam request;

    PullToRefreshListView listView;
    DuotingAdapter adapter;
    View loadingView;
    View emptyView;

    /**
     * Taken from the last loaded item; 0 means start from the beginning and also stops load-more.
     */
    int nextDataOrder = 0;

    Handler handler = new DuotingHandler(this);
    ViewGroup panelView;
    private TextView toggleView;
    /**
     * Set on the first showCategoryPanel even when the query yields nothing, so the panel content
     * is never rebuilt.
     */
    private boolean loaded;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.duoting_activity);
        initViews();
    }
    
    private View.OnClickListener itemClickListener = new ItemClickListener(this);
    
    private void initViews() {
        listView = (PullToRefreshListView) findViewById(R.id.duoting_listview);
        adapter = new DuotingAdapter(this, recommends);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setPullLoadEnabled(true);
        listView.setPullRefreshEnabled(true);

        loadingView = findViewById(R.id.loading);
        loadingView.setVisibility(View.GONE);
        emptyView = findViewById(R.id.empty);

        panelView = (ViewGroup) findViewById(R.id.content_duoting);
        panelView.setOnClickListener(new PanelToggleListener(this));
        toggleView = (TextView) findViewById(R.id.text1);
        toggleView.setOnClickListener(new TitleClickListener(this));
        request = new CategoryParam();
        request.setType(4);
        // Only request.id is read in this class, to pick the categories for the panel.
        request.setName("综艺");
        request.id = 2;
    }

    final void showCategoryPanel() {
        if (panelView.getVisibility() != View.VISIBLE) {
            if (!loaded) {
                loaded = true;
                CategoryDatabase categoryService = new CategoryDatabase(getApplicationContext());
                ArrayList<CategoryItem> values = categoryService.queryCategories(request.id);
                if (values != null && !values.isEmpty()) {
                	// keep only the items whose status is 1
                	for (int i = 0; i < values.size(); ) {
						if (((values.get(i)).getStatus() == 1 )) {
							i++;
						}
						else {
							values.remove(i);
						}
					}
                }
                if (values != null && !values.isEmpty()) {
                    final int MAX_NUMBER_PER_ROW = 5;
                    LayoutInflater inflater = LayoutInflater.from(this);
                    LinearLayout parent = new LinearLayout(this);
                    parent.setBackgroundResource(R.drawable.bg_bottom);
                    parent.setOrientation(LinearLayout.VERTICAL);
                    // Ceiling division by five. Example: 12 items give (12 + 4) / 5 = 3 rows of 5,
                    // 5 and 2 tiles.
                    int rowCount = (values.size() + MAX_NUMBER_PER_ROW - 1) / MAX_NUMBER_PER_ROW;
                    int index = 0;
                    int left = values.size();
                    for (int row = 0; row < rowCount; row++) {
                        View itemLayout = inflater.inflate(R.layout.store_type_item_3_layout, parent, false);
                        // All five slots start INVISIBLE, so unused slots in the last row still
                        // keep their space and tiles line up with the rows above.
                        int[] ids = new int[] { R.id.store_type_layout1, R.id.store_type_layout2, R.id.store_type_layout3, R.id.store_type_layout4,
                                R.id.store_type_layout5 };
                        for (int id : ids) {
                            itemLayout.findViewById(id).setVisibility(View.INVISIBLE);
                        }
                        parent.addView(itemLayout);
                        int columnCount = left >= MAX_NUMBER_PER_ROW ? MAX_NUMBER_PER_ROW : left;
                        // left can go negative after the last row; it is only compared against
                        // five to get columnCount.
                        left -= MAX_NUMBER_PER_ROW;
                        for (int column = 0; column < columnCount; column++) {
                            CategoryItem item = values.get(index);
                            View itemContainer = itemLayout.findViewById(ids[column]);

                            AsyncImageView imageView = (AsyncImageView) itemContainer.findViewById(R.id.icon);
                            imageView.setImageUrl(item.getImageUrl());

                            TextView textView = (TextView) itemContainer.findViewById(R.id.list_text1);
                            textView.setText(item.getTitle());

                            View bottomRight = itemContainer.findViewById(R.id.bottom_right);
                            bottomRight.setVisibility(View.INVISIBLE);
                            View bottomLeft = itemContainer.findViewById(R.id.bottom_left);
                            bottomLeft.setVisibility(View.INVISIBLE);
                            itemContainer.setVisibility(View.VISIBLE);
                            itemContainer.setTag(item);
                            itemContainer.setOnClickListener(itemClickListener);
                            index++;
                        }
                    }
                    // This is the same view as panelView, so the grid is added once, inside the
                    // panel being shown.
                    ViewGroup relativeLayout = (ViewGroup) findViewById(R.id.content_duoting);
                    relativeLayout.addView(parent);
                }
            }
            toggleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
            panelView.setVisibility(View.VISIBLE);
            // The slide-in animation is attached after the panel becomes visible.
            panelView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in));
        }
    } 

    final void hideCategoryPanel() {
        if (panelView.getVisibility() == View.VISIBLE) {
            toggleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
            Animation panelAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out);
            panelView.setAnimation(panelAnim);
            panelView.setVisibility(View.GONE);
        }
    }

    /**
     * A null type means the initial load, which alone shows the full-screen loading view; the
     * empty view is hidden before each request.
     */
    private void loadData(final int dataOrder, final LoadType type) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, getResources().getString(R.string.network_exception_message), Toast.LENGTH_SHORT).show();
            if (type == LoadType.refresh) {
                listView.onRefreshComplete();
            } else if (type == LoadType.loadmore) {
                listView.onLoadMoreComplete();
            }
        } else {
            if (type == null) {
                loadingView.setVisibility(View.VISIBLE);
            }
            emptyView.setVisibility(View.GONE);
            final CloudRequest task = new CloudRequest("");
            task.setCallback(new DataLoadCallback(this, type));
            TaskRunner.execute(task);
        }
    }

    @Override
    public void onLoadMore() {
        // With an empty list or a last data order of 0 or less, no request is made and the
        // load-more indicator closes at once.
        if (recommends != null && recommends.size() > 0) {
            Recommend recommend = recommends.get(recommends.size() - 1);
            nextDataOrder = recommend.getDataOrder();
        } else {
            nextDataOrder = 0;
        }
        if (nextDataOrder > 0) {
            loadData(nextDataOrder, LoadType.loadmore);
        } else {
            listView.onLoadMoreComplete();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only while nothing is shown, so returning to the activity keeps the current list.
        if (recommends == null || recommends.size() <= 0) {
            loadData(nextDataOrder, null);
        }

    }

    @Override
    public void onRefresh() {
        nextDataOrder = 0;
        loadData(nextDataOrder, LoadType.refresh);
    }
    
    @Override
    public void onBackPressed() {
    	// While the player is running, back opens a confirm dialog whose listeners decide what
    	// happens; otherwise the activity finishes.
    	PlayerEngine player = LannoRixSdk.getInstance().getPlayerEngineInterface();
    	if (player != null && player.isPlayerRun()) {
    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
            AlertDialog dialog = builder.setMessage(R.string.quit_app_when_lannorix_playing).setPositiveButton(R.string.button_ok,
                    new DialogConfirmListener(this)).setNegativeButton(R.string.button_cancel, new DialogCancelListener(this)).create();
            dialog.show();
    	} else {
    		finish();
    	}
    }     
}
