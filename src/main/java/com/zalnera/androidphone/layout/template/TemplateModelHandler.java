package com.zalnera.androidphone.layout.template;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.RecommendNav;

/**
 * Every hook is empty, so a subclass overrides only the ones it needs.
 */
public abstract class TemplateModelHandler {

    public void onBind(BaseModel model) {

    }

    public void onUnbind(BaseModel model) {

    }

    /** A template's recommendation entry was tapped. */
    public void onRecommendClick(RecommendNav recommend) {

    }

    /** A template's channel was tapped. */
    public void onChannelClick(ChannelInfo channel) {

    }
}
