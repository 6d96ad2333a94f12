package com.zalnera.androidphone.ui.app_recommend;

import android.view.View;

import com.zalnera.android.data.model.AppMustRecommandResult;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.Cover;
import com.zalnera.androidphone.ui.discover.AppMarketActivity;
import com.zalnera.androidphone.ui.recommend.SlideItemSelectListener;

/**
 * A slide of the hot apps was tapped: the slide view itself starts the app's download (a cover of
 * rec type "8"); the app market host is told which app, for its statistics.
 */
class SlideItemClickListener implements SlideItemSelectListener {

    private final AppHotListFragment fragment;

    SlideItemClickListener(AppHotListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelect(View view, BaseModel model, int position) {
        if (!(model instanceof Cover) || !(fragment.context instanceof AppMarketActivity)) {
            return;
        }
        Object data = ((Cover) model).getRecData();
        if (data instanceof AppMustRecommandResult.AppMustRecommandItem) {
            ((AppMarketActivity) fragment.context)
                    .onAppDownload(((AppMustRecommandResult.AppMustRecommandItem) data).getName());
        }
    }
}
