/*
 * A vertical block that shows six recommended items as a fixed two-row, three-column grid and
 * pages through the recommendation list six at a time. Construction inflates the layout, inflates
 * the load-failure stub at once, looks up two providers from a ComponentHost context and builds
 * the six cells, each tagged with a LongRecommendItemHolder. onIndexChanged fetches the
 * RecommendResult and ChannelDetailInfo; loadData then either shows the failure layout or resets
 * to the first page and binds it through setData. setData advances pageIndex after each page, so a
 * later call with the same list shows the next six, wrapping to the start.
 */
package com.zalnera.androidphone.ui.detail.layout.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.abstract_detail.ComponentHost;
import com.zalnera.androidphone.ui.detail.ChannelDetailSubDataProvider;
import com.zalnera.androidphone.ui.detail.DetailCallback;
import com.zalnera.androidphone.ui.detail.layout.IndexChangedListener;
import com.zalnera.androidphone.ui.fans.views.CustomRefreshView;

import java.util.List;
import com.zalnera.android.data.model.RecommendResult$RecommendItem;

public class ChannelLongRecommendView extends LinearLayout implements IndexChangedListener {

    Context context;

    ChannelDetailSubDataProvider detailViewModel;
    DetailCallback channelViewModel;


    RecommendResult recommendResult;
    private ChannelDetailInfo channelDetailInfo;
    CustomRefreshView refreshView;

    /**
     * Page to show on the next setData call; loadData resets it to 0 and setData increments it
     * after binding.
     */
    private int pageIndex = 0;

    private int columnWidth;
    private int innerMargin;
    private int bottomMargin;
    private int outerSideMargin;
    private LinearLayout recommendContainer;
    private ViewStub loadFailLayout;
    private View dramaTitleView;

    public ChannelLongRecommendView(Context context) {
        this(context, null);
    }

    public ChannelLongRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
        bindViewModels();
        initItemCells();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        // Margins are converted from dp to pixels; at density 3, innerMargin is 30px and
        // outerSideMargin and bottomMargin are 45px.
        float scale = context.getResources().getDisplayMetrics().density;
        innerMargin = (int) (10.0F * scale);
        outerSideMargin = (int)( 15.0F * scale);
        bottomMargin = (int)( 15.0F * scale);
        columnWidth = context.getResources().getDisplayMetrics().widthPixels / 3;
        inflate(context, R.layout.channel_detail_item_recommend, this);
        recommendContainer = (LinearLayout) findViewById(R.id.recommend_container);
        loadFailLayout = (ViewStub) findViewById(R.id.load_fail_layout);
        // Inflating the stub here means later setVisibility calls on loadFailLayout apply to the
        // inflated view rather than inflating it again.
        View loadFialView = loadFailLayout.inflate();

        setBackgroundResource(R.color.category_whole_bg);
        dramaTitleView = findViewById(R.id.tv_recommend_drama);
        refreshView = (CustomRefreshView) findViewById(R.id.img_drama_recommend_refresh);
        refreshView.setOnClickListener(new LongRecommendClickListener(this));
        if(loadFialView!=null) {
            loadFialView.setOnClickListener(new LongRecommendMoreClickListener(this));
        }
    }

    private void bindViewModels() {
        // Both providers stay null otherwise; onIndexChanged then fetches nothing and loadData
        // shows the failure layout.
        if(getContext() instanceof ComponentHost) {
            detailViewModel = ((ComponentHost) getContext()).getComponent(ChannelDetailSubDataProvider.class);
            channelViewModel = ((ComponentHost) getContext()).getComponent(DetailCallback.class);
        }
    }

    /**
     * Builds the cells once. setData relies on this structure: container child i is a row and row
     * child j is a cell whose tag is its holder.
     */
    private void initItemCells() {

        LinearLayout recommend_container = (LinearLayout)findViewById(R.id.recommend_container);
        recommend_container.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        recommend_container.setOrientation(LinearLayout.VERTICAL);
        recommend_container.setBackgroundColor(context.getResources().getColor(R.color.category_whole_bg));

        // two rows of three items each
        for (int i = 0; i < 2; ++i) {
            LinearLayout itemLayout = new LinearLayout(context);
            itemLayout.setOrientation(LinearLayout.HORIZONTAL);
            recommend_container.addView(itemLayout);
            for (int j = 0; j < 3; ++j) {
                LongRecommendItemHolder vh = new LongRecommendItemHolder(this);
                // Width 0 with weight 1 splits each row's width evenly among the three cells.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                View itemView = View.inflate(context, R.layout.recommend_template_vertical_item, null);
                // The first cell gets the outer margin on its left, the others the inner gap, the
                // third also gets the outer margin on its right, and every cell gets the bottom
                // margin.
                if (j == 0) {
                    params.leftMargin = outerSideMargin;;
                } else {
                    params.leftMargin = innerMargin;
                }
                if(j==2){
                    params.rightMargin = outerSideMargin;
                }
                params.bottomMargin = bottomMargin;

                vh.bindViews(itemView);
                itemView.setTag(vh);

                ViewGroup.LayoutParams layoutParams = vh.image.getLayoutParams();
                // Image width is the screen width minus two inner gaps and two outer margins,
                // divided by 3, with a 3:4 width-to-height ratio. At 1080px and density 3: (1080 -
                // 60 - 90) / 3 = 310 wide and 413 high. iconLayout is given the same size.
                layoutParams.width = (context.getResources().getDisplayMetrics().widthPixels - innerMargin * 2 - outerSideMargin * 2) / 3;
                layoutParams.height = (int) (layoutParams.width * 4.0f / 3.0f);
                ViewGroup.LayoutParams layoutParams1 = vh.iconLayout.getLayoutParams();
                layoutParams1.width = layoutParams.width;
                layoutParams1.height = layoutParams.height;

                itemLayout.addView(itemView, params);
            }
        }
    }

    private void loadData() {
        // Either piece missing hides the grid, title and refresh view and shows only the failure
        // layout.
        if (recommendResult == null || channelDetailInfo == null) {
            showFailure();
            return;
        }

        showContent();
        List<RecommendResult$RecommendItem> items = recommendResult.getItems();
        // Every index change starts again from the first page.
        pageIndex = 0;
        setData(items);
    }

    private void showFailure() {
        loadFailLayout.setVisibility(VISIBLE);
        recommendContainer.setVisibility(GONE);
        dramaTitleView.setVisibility(GONE);
        refreshView.setVisibility(GONE);
    }

    private void showContent() {
        loadFailLayout.setVisibility(GONE);
        recommendContainer.setVisibility(VISIBLE);
        dramaTitleView.setVisibility(VISIBLE);
        refreshView.setVisibility(VISIBLE);
    }

    final void setData(List<RecommendResult$RecommendItem> items) {
        // With fewer than six items nothing is rebound: the cells keep their previous contents and
        // pageIndex is unchanged.
        if (items != null && items.size() >= 6) {

            // wrap around to the first page once the next one would run past the end
            if ((pageIndex + 1) * 6 > items.size()) {
                pageIndex = 0;
            }

            // With 14 items, pages cover 0-5 and 6-11; at pageIndex 2, 3 * 6 = 18 exceeds 14, so
            // it wraps to 0 and items 12 and 13 are never shown.
            List<RecommendResult$RecommendItem> paged = items.subList(pageIndex * 6, (pageIndex + 1) * 6);

            LinearLayout recommend_container = (LinearLayout)findViewById(R.id.recommend_container);

            int currentPagedIndex = 0;
            for (int i = 0; i < 2; ++i) {
                LinearLayout itemLayout = (LinearLayout)recommend_container.getChildAt(i);
                if (itemLayout == null) {
                    continue;
                }
                for (int j = 0; j < 3; ++j) {
                    View v = itemLayout.getChildAt(j);
                    if (v == null) {
                        continue;
                    }
                    LongRecommendItemHolder vh = (LongRecommendItemHolder) v.getTag();
                    // The third argument is the item's position in the full list, e.g. page 1,
                    // cell 4 gives 1 * 6 + 4 = 10. The counter advances only for cells that exist,
                    // so a missing cell does not consume an item.
                    vh.bindItem(paged.get(currentPagedIndex), channelDetailInfo, pageIndex * 6 + currentPagedIndex++);
                }
            }

            pageIndex++;
        }
    }

    @Override
    public void onIndexChanged(int index) {
        // Both providers are needed; if either is missing, the previously fetched values are
        // reused.
        if (detailViewModel != null && channelViewModel != null) {
            recommendResult = detailViewModel.getRecommendResult();
            channelDetailInfo = channelViewModel.getBaseDetailInfo();
        }

        loadData();
    }
}
