/*
 * Shows a module as one horizontal row of four inflated item cards, each tagged with a
 * CategoryItemViewHolder. The constructor builds the empty cards once through init, and bindData
 * later fills them by position, so list item i goes to card i. The card count stays four whatever
 * the list length: surplus list items are not shown, and cards without an item are hidden. setData
 * simply forwards to bindData.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 动漫专题模板
 */
public class CartoonTopicTemplate extends BaseView {

    /**
     * Last module passed to bindData and what getData returns; null until data has been bound.
     */
    private Module module;
    /**
     * The same list object as module.list, cast without copying.
     */
    private ArrayList<Module$DlistItem> items;
    private LinearLayout container;
    /**
     * Stroke colours for the episode badge, indexed by card position, so card 2 gets tab_bg_3.
     */
    private int[] tabColors = {R.color.tab_bg_1, R.color.tab_bg_2, R.color.tab_bg_3, R.color.tab_bg_4};
    
    public CartoonTopicTemplate(Context context, String moduleId) {
        super(context, moduleId);

        setBackgroundColor(this.context.getResources().getColor(R.color.category_whole_bg));
        setOrientation(VERTICAL);
        init();
    }

    /**
     * Cards are inflated against the container so they receive its layout params, but attached by
     * hand so the margin can be set first.
     */
    private void createItemViews() {
        container = new LinearLayout(context);
        container.setPadding(context.getResources().getDimensionPixelOffset(R.dimen.model_padding_left), 0,
                context.getResources().getDimensionPixelOffset(R.dimen.model_padding_right), 0);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int horizontalSpace = context.getResources().getDimensionPixelSize(R.dimen.model_item_horizontal_space);
        for (int i = 0; i < 4; i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.template_cartoon_topic_item, container,
                    false);
            CategoryItemViewHolder holder = CategoryItemViewHolder.bind(view);
            // bindData reads the holder back from this tag and skips a card without one.
            view.setTag(holder);
            LayoutParams params =
                    (LayoutParams) view.getLayoutParams();
            // Only cards after the first get the spacing as left margin, so four cards have three
            // gaps.
            params.leftMargin = (i == 0 ? 0 : horizontalSpace);
            container.addView(view, params);
        }
    }

    /**
     * Must run before bindData, which returns early while container is null.
     */
    public void init() {
        createItemViews();
        addDivider();
    }

    @Override
    public void setData(BaseModel data) {
        bindData(data);
    }

    @Override
    public void bindData(BaseModel data) {
        if (data == null) {
            LogUtils.error("module data is null");
            return;
        }
        module = (Module) data;
        items = (ArrayList<Module$DlistItem>) module.list;
        // A missing or empty list leaves the cards showing whatever they held before.
        if (items == null || items.isEmpty()) {
            LogUtils.error("module dlist data is null");
            return;
        }

        setModuleType(module.moudleId);
        if (container == null) {
            return;
        }
        int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = container.getChildAt(i);
            if (child == null) {
                continue;
            }
            // With two items, cards 2 and 3 become INVISIBLE, which keeps their space in the row.
            if (i >= items.size()) {
                child.setVisibility(INVISIBLE);
                continue;
            }

            Module$DlistItem item = items.get(i);
            // A null entry leaves that card unchanged, including its earlier content and
            // visibility.
            if (item == null) {
                continue;
            }

            CategoryItemViewHolder holder = (CategoryItemViewHolder) child.getTag();
            if (holder == null) {
                continue;
            }

            child.setVisibility(VISIBLE);
            holder.titleView.setText(item.title);
            holder.subtitleView.setText(item.subTitle);

            if (TextUtils.isEmpty(item.newOverlapLeft)) {
                holder.episodeView.setVisibility(INVISIBLE);
            } else {
                holder.episodeView.setVisibility(VISIBLE);
                holder.episodeView.setText(item.newOverlapLeft);

                // A new drawable per bind, so each card gets its own stroke colour.
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.mutate();
                gradientDrawable.setCornerRadius(DisplayUtil.dip2px(context, 12.0f));
                // Indices past the four colours fall back to tab_bg_1.
                int color = i < tabColors.length ? context.getResources().getColor(tabColors[i])
                    : context.getResources().getColor(R.color.tab_bg_1);
                gradientDrawable.setStroke(DisplayUtil.dip2px(context, 1.0f), color);
                gradientDrawable.setColor(Color.parseColor("#FFF0F0F0"));
                holder.episodeView.setBackgroundDrawable(gradientDrawable);
            }

            holder.image.setImageUrl(item.img);

            // 绑定点击事件
            child.setOnClickListener(new CartoonTopicClickListener(CartoonTopicTemplate.this, item));
        }

    }

    @Override
    public BaseModel getData() {
        return module;
    }

    @Override
    public String getFilterContent() {
        return null;
    }

    @Override
    public void setListData(List<? extends BaseModel> listData) {

    }

    @Override
    public ArrayList<? extends BaseModel> getListData() {

        return null;
    }

    @Override
    public void setDefaultParam(String defaultParam) {

    }

}
