/*
 * Row for one recommended topic: a title bar over a horizontal video list, then a divider, stacked
 * vertically. setData sets the title, the icon and item click listeners and the list items, and
 * creates the inner adapter on the first bind only.
 */
package com.zalnera.androidphone.ui.personalrecommend;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnera.android.data.personalrecom.RecommendItem;
import com.zalnera.android.data.personalrecom.RecommendTopicItem;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.horizontallistview.HListView;
import com.zalnera.androidphone.ui.fans.adapter.BaseListAdapter;

public class RecommendVideoTopicView extends BaseView<RecommendTopicItem> {

    protected RecommendVideoTopicTitleView titleView;
    protected HListView listView;
    /**
     * Set by PersonalRecommendAdapter on every bind, with a listener for the current item and
     * position.
     */
    TopicActionListener selectListener = null;
    BaseListAdapter<RecommendItem> itemAdapter;

    public RecommendVideoTopicView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        setOrientation(LinearLayout.VERTICAL);
        titleView = new RecommendVideoTopicTitleView(context);
        listView = new HListView(context);
        listView.setBackgroundResource(R.color.category_whole_bg);
        listView.setOverScrollMode(OVER_SCROLL_NEVER);
        listView.setDividerWidth(DisplayUtil.dip2px(context, 1));
        addView(titleView);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.addDivider();
    }

    @Override
    public void setData(RecommendTopicItem model) {
        if (model == null) {
            // A null model hides the row but keeps its space.
            setVisibility(View.INVISIBLE);
        } else {
            setVisibility(View.VISIBLE);
            // The inner adapter's layout mode comes from the first bound item's type; it stays
            // right on reuse because PersonalRecommendAdapter only recycles rows of the same view
            // type.
            if (itemAdapter == null) {
                itemAdapter = new RecommendVideoItemAdapter(context, model.getType());
                listView.setAdapter(itemAdapter);
            }
            titleView.setTitle(model.topicName);
            titleView.setIconListener(new TopicIconClickListener(this));
            listView.setOnItemClickListener(new TopicVideoItemClickListener(this, model));
            itemAdapter.setItems(model.recItemList);
        }

    }

    public void setOnSelectListener(TopicActionListener listener) {
        this.selectListener = listener;
    }
}
