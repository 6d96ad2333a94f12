/*
 * Shows an app-and-game module as a title row, one horizontal row of four fixed item cells and a
 * divider, all built once by the constructor through init. bindData later fills those cells in
 * order from the module's list and attaches click listeners. Cells with no matching or a null item
 * are made invisible rather than removed, so the row keeps its layout. The module is kept for
 * getData, while the list and filter methods return null or do nothing.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.data.model.category.Module$DsublistItem;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;

import java.util.ArrayList;
import java.util.List;

public class AppAndGameTemplate extends BaseView {
    private LinearLayout container;

    private Module module;
    private ArrayList<Module$DlistItem> items;

    public AppAndGameTemplate(Context context, String templateId) {
        super(context, templateId);
        setBackgroundColor(context.getResources().getColor(R.color.category_whole_bg));
        setOrientation(LinearLayout.VERTICAL);
        init();
    }

    private void addTitle() {
        TemplateTitle title = new TemplateTitle(context);
        addView(title, 0);
    }

    private void addItemViews() {
        container = new LinearLayout(context);
        int paddingLeft = context.getResources().getDimensionPixelOffset(R.dimen.model_padding_left);
        int paddingRight = context.getResources().getDimensionPixelOffset(R.dimen.model_padding_right);
        container.setPadding(paddingLeft, 0, paddingRight, 0);
        // The container takes the full width and its own height; it becomes child 1, after the
        // title at index 0 and before the divider.
        addView(container, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

        int width = DisplayUtil.screenWidthPx(context);
        int space = context.getResources().getDimensionPixelSize(R.dimen.model_item_horizontal_space);

        for (int i = 0; i < 4; i++) {
            // Inflating against the container without attaching gives the view LinearLayout layout
            // params, which the cast below relies on.
            View view = LayoutInflater.from(context).inflate(R.layout.template_app_and_game_item, container, false);
            AppItemHolder holder = AppItemHolder.fromView(view);
            view.setTag(holder);
            // 设置默认比例
            holder.layoutImage.getLayoutParams().height = (int) ((width - paddingLeft - paddingRight - 3*space) / 4 * 0.75f);
            LayoutParams params = (LayoutParams) view.getLayoutParams();
            // Only the first cell has no left margin, so the three gaps fall between cells.
            if (i == 0) {
                params.leftMargin = 0;
            } else {
                params.leftMargin = space;
            }
            container.addView(view, params);
        }
    }

    private void updateTitle() {
        // Index 0 is the title that init adds first.
        TemplateTitle title = (TemplateTitle) getChildAt(0);
        if (title != null) {
            title.setModule(module, fromType);
        }
    }

    public void init() {
        addTitle();
        addItemViews();
        addDivider();
    }

    @Override
    public void bindData(BaseModel model) {
        if (model == null ) {
            LogUtils.error("module data is null");
            return;
        }

        module = (Module) model;
        // Raw cast of the list; a null or empty list ends binding before the title or cells are
        // touched.
        items = (ArrayList) module.list;
        if (items == null || items.isEmpty()) {
            LogUtils.error("module dlist data is null");
            return;
        }

        setModuleType(module.moudleId);
        updateTitle();

        if (container == null) {
            return;
        }
        int size = container.getChildCount();
        for(int i = 0; i < size; i++) {
            View view = container.getChildAt(i);
            // With fewer than four items, the extra cells become INVISIBLE and keep their space.
            if (i >= items.size()) {
                view.setVisibility(View.INVISIBLE);
                continue;
            }
            Module$DlistItem item = items.get(i);
            if (item == null) {
                view.setVisibility(View.INVISIBLE);
                continue;
            }

            view.setVisibility(View.VISIBLE);
            AppItemHolder holder = (AppItemHolder) view.getTag();
            if (holder == null) {
                continue;
            }
            holder.imageView.setImageUrl(item.img);
            // Only the first sublist entry feeds the icon overlay; when it is missing or null the
            // overlay is hidden, and its earlier text and listener are left in place.
            if (item.sublist == null || item.sublist.isEmpty() || item.sublist.get(0) == null) {
                holder.layoutIcon.setVisibility(View.INVISIBLE);
            } else {
                holder.layoutIcon.setVisibility(View.VISIBLE);
                Module$DsublistItem subItem = item.sublist.get(0);
                holder.titleView.setText(subItem.title);
                holder.iconView.setImageUrl(subItem.img);
                holder.downloadNumView.setText(subItem.subtitle);
                holder.layoutIcon.setOnClickListener(new AppAndGameClickListener(this, subItem));
            }
            // The image area opens the list item itself, while the icon overlay above opens the
            // sub item.
            holder.layoutImage.setOnClickListener(new AppAndGameClickListener2(this, item));
        }
    }

    @Override
    public BaseModel getData() {
        return module;
    }

    @Override
    public ArrayList<? extends BaseModel> getListData() {
        return null;
    }

    @Override
    public void setData(BaseModel model) {
        bindData(model);
    }

    @Override
    public void setListData(List<? extends BaseModel> list) {
    }

    @Override
    public String getFilterContent() {
        return null;
    }

    @Override
    public void setDefaultParam(String defaultId) {

    }
}
