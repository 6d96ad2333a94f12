/*
 * Template container for the recommend fragment that reports every link as a tab page, whatever
 * the URL, and otherwise behaves like its base class. The fragment reference is stored but not
 * read here.
 */
package com.zalnera.androidphone.ui.category;

import android.app.Activity;

import com.zalnera.androidphone.layout.template.container.TemplateContainerImpl;

class RecommendTemplateContainer extends TemplateContainerImpl {

    final ChannelRecommendFragment fragment;

    RecommendTemplateContainer(ChannelRecommendFragment fragment, Activity activity, String channelLocation, int channelType) {
        super(activity, channelLocation, channelType);
        this.fragment = fragment;
    }

    @Override
    public boolean isTabPage(String linkurl) {
        return true;
    }
}
