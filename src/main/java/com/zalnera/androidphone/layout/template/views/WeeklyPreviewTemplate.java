/*
 * Shows a Module as a title header above a horizontal list of its entries' sub-items, flattened
 * into one sequence. setData stores the module and its id, buildLayout clears this view and
 * rebuilds the title, the HListView with its item click listener, and a divider, and bindData
 * passes the flattened sub-items to a WeeklyPreviewAdapter, creating and attaching the adapter
 * when needed. bindData uses listView, so buildLayout must run first.
 */
package com.zalnera.androidphone.layout.template.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.data.model.category.Module$DsublistItem;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.horizontallistview.HListView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class WeeklyPreviewTemplate extends BaseView {
    HListView listView;
    WeeklyPreviewAdapter adapter;
    private com.zalnera.android.data.model.category.Module module;

    public WeeklyPreviewTemplate(Context context, String moduleId) {
        super(context, moduleId);
    }

    @Override
    public void bindData(BaseModel data) {
        if (data == null) {
            return;
        }

        module = (com.zalnera.android.data.model.category.Module) data;
        if (module.list == null) {
            return;
        }

        setModuleType(module.moudleId);

        // buildLayout creates a new HListView each time, with no adapter, so the adapter is
        // created again and attached to the new list.
        if (listView.getAdapter() == null || adapter == null) {
            adapter = new WeeklyPreviewAdapter(context);
            listView.setAdapter(adapter);
        }
        // This cast is unchecked; module.list must hold Module$DlistItem entries.
        adapter.setItems(flattenSublists((List<Module$DlistItem>) module.list));
    }

    @Override
    public void setData(BaseModel data) {
        if (data == null) {
            return;
        }
        module = (com.zalnera.android.data.model.category.Module) data;
        if (module.list == null) {
            return;
        }
        // The inherited moduleId takes the module's id before the views are built.
        moduleId = module.moudleId;
        buildLayout();
        bindData(module);
    }

    public void buildLayout() {
        if (module == null || module.list == null) {
            return;
        }
        // Clears earlier children, so each rebuild replaces the title, list and divider instead of
        // adding more.
        removeAllViews();

        setOrientation(LinearLayout.VERTICAL);

        TemplateTitle title = new TemplateTitle(context);
        title.setModule(module, fromType);
        addView(title, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);


        listView = new HListView(context);
        listView.setBackgroundResource(R.color.category_whole_bg);
        listView.setOverScrollMode(HListView.OVER_SCROLL_NEVER);
        // With clipping off, items scroll into the list's side padding instead of being cut off at
        // it.
        listView.setClipToPadding(false);
        int padStart = getResources().getDimensionPixelOffset(R.dimen.dp_20);
        int padBottom = getResources().getDimensionPixelOffset(R.dimen.dp_14);
        listView.setPadding(padStart, 0, padStart, padBottom);
        addView(listView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        listView.setOnItemClickListener(new WeeklyItemClickListener(this));

        addDivider();
    }

    /**
     * 把各项的 sublist 展开为一个列表, 子项标题前加上分隔符 "-@@@@-",
     * 每组第一个子项的分隔符前再加上父项标题; 已含分隔符的标题不再处理
     *
     * @return 列表为 null 或为空时返回 null
     */
    private static List<Module$DsublistItem> flattenSublists(final List<Module$DlistItem> itemList) {
        if (itemList == null || itemList.isEmpty())
            return null;

        final List<Module$DsublistItem> items = new ArrayList<Module$DsublistItem>();

        for (final Module$DlistItem listItem : itemList) {
            // Parents with a null or empty sublist add nothing to the result.
            if (listItem.sublist == null || listItem.sublist.isEmpty())
                continue;

            for (int i = 0; i < listItem.sublist.size(); ++i) {
                final Module$DsublistItem item = listItem.sublist.get(i);
                // A null sub-item is skipped but still uses up its index, so if index 0 is null,
                // no sub-item in that group gets the parent title prefix.
                if (item == null)
                    continue;

                // Titles are changed in place, and the marker check stops a second bind from
                // prefixing them again. Parent "Mon" with sub-items "A" and "B" gives "Mon-@@@@-A"
                // and "-@@@@-B"; a null first title gives "Mon-@@@@-".
                if (TextUtils.isEmpty(item.title) || !item.title.contains("-@@@@-")) {
                    item.title = (i == 0 ? listItem.title : "") + "-@@@@-" + (item.title == null ? "" : item.title);
                }

                items.add(item);
            }
        }

        return items;
    }

    @Override
    public void setListData(List<? extends BaseModel> datas) {

    }

    @Override
    public String getFilterContent() {
        return null;
    }

    @Override
    public ArrayList<? extends BaseModel> getListData() {
        return null;
    }

    @Override
    public void setDefaultParam(String param) {

    }

    /**
     * Returns null, not the stored module.
     */
    @Override
    public BaseModel getData() {
        return null;
    }

}
