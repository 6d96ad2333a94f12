/*
 * Wraps a HomeSlideView carousel for a fans page module and converts SlideModel items into
 * Module$DlistItem entries for it. initView creates the carousel with fixed view-from and type
 * codes and adds it at full width. setData shows the carousel only for a SlideModel with a
 * non-empty list. The auto-scroll methods forward to the carousel and do nothing while it is null.
 */
package com.zalnera.androidphone.ui.fans.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.android.data.fans.model.BaseFansModel;
import com.zalnera.android.data.fans.model.SlideModel;
import com.zalnera.android.data.fans.model.SlideModel.SlideItemModel;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.androidphone.ui.recommend.HomeSlideView;

import java.util.ArrayList;

public class SlideModelView extends BaseFansModelView {

    private HomeSlideView slideView;

    public SlideModelView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        slideView = new HomeSlideView(context);
        slideView.setViewFrom(41);
        slideView.setType(2);
        addView(slideView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void startAutoScroll(){
        if (slideView != null){
            slideView.onScrollStart();
        }
    }

    public void stopAutoScroll(){
        if (slideView != null){
            slideView.onScrollStop();
        }
    }

    /**
     * Reports false when the carousel has not been created.
     */
    public boolean isAutoScrolling(){

        return slideView != null ? slideView.isAutoPlaying():false;
    }

    @Override
    public void setData(BaseFansModel fansModel) {
        // A null model or any other model type hides the carousel instead of keeping its previous
        // slides.
        if(fansModel != null && fansModel instanceof SlideModel && slideView != null){
            ArrayList<SlideItemModel> models = ((SlideModel)fansModel).dataList;
            if(models != null && !models.isEmpty()){
                slideView.setVisibility(View.VISIBLE);
                ArrayList<Module$DlistItem> dlistItems = new ArrayList<Module$DlistItem>();
                for(SlideItemModel itemModel:models) {
                    // Null entries are skipped, so the carousel can receive fewer items than the
                    // source list, or none if every entry is null.
                    if (itemModel == null) {
                        continue;
                    }
                    // Fields map one to one: image to img, title to title, subtitle to subTitle,
                    // linktype to target and linkurl to link.
                    Module$DlistItem dlistItem = new Module$DlistItem();
                    dlistItem.img = itemModel.image;
                    dlistItem.title = itemModel.title;
                    dlistItem.subTitle = itemModel.subtitle;
                    dlistItem.target = itemModel.linktype;
                    dlistItem.link = itemModel.linkurl;
                    dlistItems.add(dlistItem);
                }
                slideView.setModuleId("fans_recommend_slideshow");
                slideView.setData(dlistItems,0.4f);
            }else {
                // A SlideModel whose list is null or empty also hides the carousel.
                slideView.setVisibility(View.GONE);
            }
        }else {
            slideView.setVisibility(View.GONE);
        }
    }
}
