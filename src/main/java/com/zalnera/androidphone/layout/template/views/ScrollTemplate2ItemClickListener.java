/*
 * Handles a tap on one carousel page and picks its action by template id. For t_vscroll_4 it
 * reports a recommendation click and opens the detail screen for the model's id. For every other
 * template it copies the model's link and target into a new item for reportEvent, but only when
 * the link is non-empty.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.androidphone.ui.detail.VodDetailActivity;
import com.zalnera.androidphone.ui.detail.logic.ChannelDetailHelper;

class ScrollTemplate2ItemClickListener implements View.OnClickListener {
    final ScrollTemplate2Adapter adapter;
    final ScrollTemplate2$CommonModel model;
    final int position;
    ScrollTemplate2ItemClickListener(ScrollTemplate2Adapter adapter, ScrollTemplate2$CommonModel model, int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }
    
    @Override
    public void onClick(View v) {
        if ("t_vscroll_4".equals(adapter.template.templateId)) {
            // The report bundles the channel id as title, the channel type as status and all
            // recommendation items. It also carries this page's id, title and position, the item
            // at that position, and the code "605".
            RecommendResult recommend = new RecommendResult();
            ChannelDetailInfo cdi = new ChannelDetailInfo();
            recommend.setTitle(adapter.channelId);
            recommend.setStatus(adapter.channelType);
            recommend.setItems(adapter.recommendItems);

            cdi.setVid(model.id);
            cdi.setTitle(model.title);
                
            ChannelDetailHelper.reportRecommendClick(adapter.template.context, cdi, recommend, position, adapter.recommendItems.get(position), "605");
            
            // The detail screen receives a ChannelInfo built from the id, view_from 26 and
            // show_player 1.
            Intent intent = new Intent();
            ChannelInfo info = new ChannelInfo(model.id);

            intent.setClass(adapter.template.context, VodDetailActivity.class);
            intent.putExtra("detail", info);
            intent.putExtra("view_from", 26);
            intent.putExtra("show_player", 1);
            adapter.template.context.startActivity(intent);
            
        } else {
            if (!TextUtils.isEmpty(model.link)){
                Module$DlistItem item= new Module$DlistItem();
                item.link = model.link;
                item.target = model.target;
                adapter.template.reportEvent(item);
            }
        }
    }
}
