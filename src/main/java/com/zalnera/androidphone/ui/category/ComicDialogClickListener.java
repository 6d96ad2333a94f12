/*
 * Runs the comic command for the stored item's link when the user confirms the mobile-network
 * dialog shown by CategoryLinkRouter. The command's result is not used.
 */
package com.zalnera.androidphone.ui.category;

import android.content.DialogInterface;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;

final class ComicDialogClickListener implements android.content.DialogInterface.OnClickListener {

    final Module$DlistItem item;

    ComicDialogClickListener(Module$DlistItem item) {
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ComiUrlHelper.executeCommand(item.link);
    }

}
