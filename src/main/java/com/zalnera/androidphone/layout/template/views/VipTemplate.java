/*
 * Stacks an optional slide carousel above one VipItemTemplate per non-null RecommendNav of a
 * Module. setData takes module.list as the nav list and module.otherList as the cover list,
 * addChildViews creates the children, and bindData rebinds each item child to its nav entry in
 * order, skipping the carousel. setListener forwards the handler to each item child that exists
 * when it is called, so items created by a later setData do not receive it.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.view.View;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.Cover;
import com.zalnera.android.data.model.RecommendNav;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.layout.template.TemplateModelHandler;
import com.zalnera.androidphone.ui.recommend.HomeSlideView;

import java.util.ArrayList;
import java.util.List;

public class VipTemplate extends BaseView {
    private com.zalnera.android.data.model.category.Module module;
    private ArrayList<Cover> coverList;
    private ArrayList<RecommendNav> navList;
    /**
     * Set once a carousel is added and never cleared; bindData uses it to skip that child.
     */
    private boolean hasSlide = false;
    private Context mContext;

    public VipTemplate(Context context, String moduleId) {
        super(context, moduleId);
        this.mContext = context;
        setOrientation(VERTICAL);
    }

    public void addChildViews() {
        // Continues when at least one of the two lists is present; a null nav list just means
        // there are no item rows.
        if (module == null || (navList == null && coverList == null)) {
            LogUtils.error("data set null");
            return;
        }
        // When a slide is added it becomes child 0, and bindData skips it.
        if (coverList != null && coverList.size() > 0) {
            HomeSlideView homeSlideView = new HomeSlideView(mContext);
            homeSlideView.setModuleId("t_vertical_2");
            homeSlideView.setData(coverList, 0.0F);
            addView(homeSlideView);
            hasSlide = true;
        }

        // add items
        if (navList != null) {
            BaseModel element;
            VipItemTemplate item;
            int size = navList.size();
            for(int i=0; i<size; i++) {
                element = navList.get(i);
                if (element == null) {
                    continue;
                }
                // Each item gets this module's id, and its setData builds and binds its own title
                // and grid at once.
                item = new VipItemTemplate(mContext,  module.moudleId);
                item.setData(element);
                addView(item);
            }
        }
    }

    @Override
    public void bindData(BaseModel data) {
        if (data == null) {
            LogUtils.error("data set error");
            return;
        }
        module = (com.zalnera.android.data.model.category.Module) data;
        navList = (ArrayList<RecommendNav>) module.list;
        if (navList == null) {
            LogUtils.error("data set error");
            return;
        }

        setModuleType(module.moudleId);
        int count = getChildCount();

        View v;
        // Index into navList, advanced separately from the child index i. With navList [A, null,
        // B] and children [carousel, itemA, itemB], child 1 binds A, then h skips the null at 1
        // and child 2 binds B.
        int h = 0;
        for (int i=0; i<count; i++) {
            v = getChildAt(i);

            if (hasSlide && v instanceof HomeSlideView) {
                continue;
            }

            if (!(v instanceof VipItemTemplate)) {
                continue;
            }

            // Item children exist only for non-null entries, so each binds the next non-null
            // entry of navList in order.
            while (h < navList.size() && navList.get(h) == null) {
                h++;
            }

            // Item children beyond the last non-null entry keep whatever they showed before.
            if (h >= navList.size()) {
                continue;
            }

            VipItemTemplate item = (VipItemTemplate)getChildAt(i);
            RecommendNav nav = navList.get(h++);
            if (item != null && nav != null) {
                // Items take this template's moduleId field here, not module.moudleId.
                item.setModuleType(moduleId);
                item.bindData(nav);
            }
        }

    }

    @Override
    public void setData(BaseModel data) {
        if (data == null) {
            LogUtils.error("data set error");
            return;
        }
        module = (com.zalnera.android.data.model.category.Module) data;
        navList = (ArrayList<RecommendNav>) module.list;
        coverList = (ArrayList<Cover>) module.otherList;

        if (navList == null && coverList == null) {
            LogUtils.error("data set error");
            return;
        }

        addChildViews();
        bindData(module);

    }

    @Override
    public void setListData(List<? extends BaseModel> datas) {
    }

    @Override
    public void setListener(final TemplateModelHandler listener) {
        super.setListener(listener);
        int count = getChildCount();
        for (int i=0; i<count; i++) {
            if (getChildAt(i) instanceof VipItemTemplate) {
                VipItemTemplate item = (VipItemTemplate)getChildAt(i);
                if (item != null) {
                    item.setListener(listener);
                }
            }
        }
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

    @Override
    public BaseModel getData() {
        return module;
    }
}
