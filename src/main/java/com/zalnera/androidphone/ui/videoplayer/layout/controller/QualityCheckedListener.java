/*
 * Turns a check in the download format radio group into a format level from 0 to 3 and stores it
 * on the select panel. Level 3 is only accepted for VIP accounts; otherwise a toast is shown, a
 * native page item is opened, and the group is set back to the previous format.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.content.Context;
import android.widget.RadioGroup;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.utils.PageLinkRouter;
import com.zalnera.android.data.model.category.Module$DlistItem;

class QualityCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final PlayerSelectPanel controller;
    final Context context;
    final RadioGroup group;

    QualityCheckedListener(PlayerSelectPanel controller, Context context, RadioGroup group) {
        this.controller = controller;
        this.context = context;
        this.group = group;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Stays -1 for any id outside the four format buttons, and the next check then ignores it.
        int selected = -1;
        if (checkedId == R.id.ft_0) {
            selected = 0;
        } else if (checkedId == R.id.ft_1) {
            selected = 1;
        } else if (checkedId == R.id.ft_2) {
            selected = 2;
        } else if (checkedId == R.id.ft_3) {
            selected = 3;
        }
        // Choosing the format already in effect does nothing, so if the group is set back to the
        // current format the change is ignored.
        if (controller.downloadFt == selected || selected == -1) return;

        if (selected == 3 && !AccountManager.isVip(context)) {
            ChannelDetailToastUtil.showCustomToast(context, "快开通会员享受吧~", 0, true);
            Module$DlistItem dlistItem = new Module$DlistItem();
            dlistItem.target = "native";
            dlistItem.link = "pptv://page/api/popup/myvip?aid=1080pdownload";
            PageLinkRouter.handleNativeItem(context, dlistItem, 0);
            // Restores the previous choice on the group and returns before downloadFt is saved, so
            // a non-VIP account keeps its old format.
            controller.selectFormat(controller.downloadFt, this.group);
            return;
        }
        controller.downloadFt = selected;
        // Kept in memory for DownloadConfirmListener and also saved through the panel.
        controller.saveDownloadFt(controller.downloadFt);
    }
}
