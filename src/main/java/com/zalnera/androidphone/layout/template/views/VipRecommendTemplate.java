/*
 * Lays out the entries of a Module side by side in one row, each an image with a caption, all of
 * equal width. setData stores the module, addRecommendItems inflates one child per list entry
 * sized from the screen width, padding and aspectRatio, and bindData fills child i from entry i
 * and attaches a RecommendLinkClickListener to it.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

import java.util.ArrayList;
import java.util.List;

public class VipRecommendTemplate extends BaseView {
    /**
     * Width-to-height ratio of each entry; an entry's height is its width divided by this value.
     */
    private float aspectRatio;
    /**
     * Horizontal space in pixels, subtracted once per side from the screen width before that width
     * is split among the entries.
     */
    private int padding;
    private com.zalnera.android.data.model.category.Module module;

    protected VipRecommendTemplate() {
        super((Context)null, (String)null);
    }

    /**
     * Adds one child per list entry, whether or not the entry is a Module$DlistItem, so child
     * indices match list indices in bindData. Does nothing for a null or empty list.
     */
    public void addRecommendItems() {
        if (module == null || module.list == null || module.list.size() == 0) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        int count = module.list.size();
        // Integer division drops leftover pixels: a 1080 px screen with 30 px padding and 4
        // entries gives (1080 - 60) / 4 = 255 px each, and an aspectRatio of 1.5 makes each 170 px
        // tall.
        int itemWidth = (DisplayUtil.screenWidthPx(context) - padding * 2) / count;
        for (int i = 0; i < count; i++) {
            View v = inflater.inflate(R.layout.template_vip_recom_item, this, false);
            ImageTextHolder holder = new ImageTextHolder();
            holder.image = (AsyncImageView) v.findViewById(R.id.img_vip_recom);
            holder.text = (TextView) v.findViewById(R.id.text_vip_recom);
            v.setTag(holder);
            addView(v, new LinearLayout.LayoutParams(itemWidth, (int) (itemWidth/aspectRatio)));
        }
    }

    /**
     * Fills existing children only, so addRecommendItems must run first; entries of any other type
     * are skipped and leave their child unbound.
     */
    @Override
    public void bindData(BaseModel data) {
        if (data == null) {
            return;
        }
        module = (com.zalnera.android.data.model.category.Module) data;
        BaseModel element;
        // Child i pairs with list item i. Only Module$DlistItem entries are bound, and binding stops at
        // the first index with no child.
        if (module.list == null) {
            return;
        }
        int count = module.list.size();
        for(int i=0; i<count; i++) {
            element = module.list.get(i);
            if (element != null && element instanceof Module$DlistItem) {
                final Module$DlistItem recommend = (Module$DlistItem)element;
                View v = getChildAt(i);
                if (v == null) {
                    break;
                }
                ImageTextHolder holder = (ImageTextHolder)v.getTag();

                holder.image.setImageUrl(recommend.img, -1);
                holder.text.setText(recommend.title);

                v.setOnClickListener(new RecommendLinkClickListener(this, recommend));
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

        addRecommendItems();
        bindData(module);
    }

    @Override
    public void setDefaultParam(String param) {
    }

    @Override
    public BaseModel getData() {
        return module;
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

}
