/*
 * Shows a module's list entries in a horizontal list view with a divider below it. bindData stores
 * the Module and its list in fields and passes display to TopicCategoryAdapter, which is created
 * once and given this template. Later binds only notify the adapter.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.horizontallistview.HListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal scrolling list of the module's Module$DlistItem entries. The list view is created in the
 * constructor so that every bind can use it.
 */
public class TopicCategoryTemplate extends BaseView {

    private Module module;
    ArrayList<Module$DlistItem> items;
    private HListView listView;
    private BaseAdapter adapter;

    public TopicCategoryTemplate(Context context, String fromType) {
        super(context, fromType);
        setOrientation(VERTICAL);
        setBackgroundColor(context.getResources().getColor(
                R.color.category_whole_bg));
        showContent();
    }

    private void initListView() {
        listView = new HListView(context);
        listView.setPadding(context.getResources()
                .getDimensionPixelOffset(R.dimen.model_padding_left), 0, 0, 0);
        listView.setOverScrollMode(HListView.OVER_SCROLL_NEVER);
        addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void showContent() {
        initListView();
        addDivider();
    }

    @Override
    public void bindData(BaseModel model) {
        if (model == null) {
            LogUtils.error("module data is null");
            return;
        }
        // Unchecked cast: model must be a Module and module.list must be an ArrayList. Entries of
        // another type fail only when they are read as Module$DlistItem.
        module = (Module) model;
        items = (ArrayList<Module$DlistItem>) module.list;
        // A null or empty list is swapped for a new empty list before an existing adapter is
        // notified, and the module type is not updated in this case.
        if (items == null || items.isEmpty()) {
            LogUtils.error("module dlist data is null");
            items = new ArrayList<Module$DlistItem>();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            return;
        }
        setModuleType(module.moudleId);
        // The adapter is built on the first bind that has entries and is attached to the list;
        // later binds reuse it.
        if (adapter == null) {
            adapter = new TopicCategoryAdapter(this);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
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
    public void setListData(List<? extends BaseModel> dList) {
    }

    @Override
    public String getFilterContent() {
        return null;
    }

    @Override
    public void setData(BaseModel model) {
        bindData(model);
    }

    @Override
    public void setDefaultParam(String param) {
    }
}
