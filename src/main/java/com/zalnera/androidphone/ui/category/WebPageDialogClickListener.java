/*
 * Opens CategoryWebActivity for an html5 item once the user confirms the mobile-network dialog
 * shown by CategoryLinkRouter. It builds the same ChannelType extra as the router's direct path,
 * with the link as recTypeInfo and the title as the name. It also sends the same tracking call
 * before the launch.
 */
package com.zalnera.androidphone.ui.category;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.zalnera.android.data.model.ChannelType;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;

final class WebPageDialogClickListener implements android.content.DialogInterface.OnClickListener {

    final Context context;
    final Module$DlistItem item;

    WebPageDialogClickListener(Context context, Module$DlistItem item) {
        this.context = context;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(context, CategoryWebActivity.class);
        ChannelType channelType = new ChannelType();
        channelType.recTypeInfo = item.link;
        channelType.setName(item.title);
        // Unlike the router's direct launch, this intent gets no view_from extra and no
        // FLAG_ACTIVITY_NEW_TASK.
        intent.putExtra("_type", channelType);
        BipManager.sendInfo(intent, context, item.link);
        context.startActivity(intent);
    }
}
