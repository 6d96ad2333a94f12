/*
 * Routes each click on the player controller's buttons, by view id, to the shared
 * BaseMediaController and its playerCallback, and logs a usage event for most actions. Several
 * branches read or write the controller's shared state: allowedFlag gates the next, quality, dlna,
 * danmu and danmu-send buttons, and danmuSwitch is kept in step between the controller,
 * playerCallback and the stored danmu preference. The lock and VR double-screen buttons read their
 * new state back from playerCallback after toggling it.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.view.View;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.preferences.PlayerSettings;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.danmu.DanmuAPI.DanmuSwitch;
import com.zalnera.androidphone.layout.MediaControllerBase;
import com.zalnera.androidphone.ui.detail.logic.DetailEventLogger;
import com.zalnera.androidphone.ui.videoplayer.logic.PlayerHelper;

/**
 * A single instance can serve every button, because onClick tells the buttons apart by view id
 * alone.
 */
class ControllerClickListener implements View.OnClickListener {

    /**
     * The media controller whose fields (playerCallback, allowedFlag, danmuSwitch, chatVisible)
     * every branch reads or changes.
     */
    final BaseMediaController controller;

    ControllerClickListener(BaseMediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        // Every branch talks to playerCallback, so without a player all clicks are ignored.
        if (controller.playerCallback == null) return;
        if (view.getId() == R.id.player_back) {
            controller.playerCallback.performBack();
        } else if (view.getId() == R.id.player_play) {
            // Only when both locked and full screen does the button toggle playback itself: it
            // reports the event, calls pause or resume, then refreshes the button; in every other
            // state playerCallback.handlePlayClick decides what happens.
            if (controller.isLocked() && controller.isFullScreen()) {
                if (controller.playerCallback.isPlaying()) {
                    AccountManager.reportEvent(controller.getContext(), "play_pause_switch", "pause");
                    controller.playerCallback.pause();
                } else {
                    AccountManager.reportEvent(controller.getContext(), "play_pause_switch", "play");
                    controller.playerCallback.resume();
                }
                // Runs after pause or resume so the button shows the state just set.
                controller.updatePlayState();
            } else {
                controller.playerCallback.handlePlayClick();
            }
        } else if (view.getId() == R.id.player_halffull) {
            // The half/full switch only acts while isLocked() returns true; otherwise the click
            // does nothing.
            if (controller.isLocked()) {
                controller.controller.switchFullScreen();
                DetailEventLogger.logPlayEvent(controller.getContext(), "bip\u2014ad\u2014bp\u2014quanp");
            }
        } else if (view.getId() == R.id.player_next) {
            // Next, quality, dlna, danmu and danmu-send all do nothing unless allowedFlag is
            // set.
            if (controller.allowedFlag) {
                controller.playerCallback.playNext();
                DetailEventLogger.logPlayEvent(controller.getContext(), "bip\u2014ad\u2014qp\u2014xiayj");
            }
        } else if (view.getId() == R.id.player_quality) {
            if (controller.allowedFlag) {
                controller.showQualityPanel();
                DetailEventLogger.logPlayEvent(controller.getContext(), "bip\u2014ad\u2014qp\u2014mal");
            }
        } else if (R.id.player_dlna == view.getId()) {
            if (controller.allowedFlag) {
                // In FULL mode the dlna panel replaces any open panel; in other modes playerCallback
                // handles it, and the event sent depends on whether the stream is live.
                if (controller.getControllerMode() == MediaControllerBase.ControllerMode.FULL) {
                    controller.hidePanels();
                    controller.showDlnaPanel();
                    DetailEventLogger.logPlayEvent(controller.getContext(), "bip\u2014ad\u2014qp\u2014duop");
                } else {
                    controller.playerCallback.onDlnaClick();
                    if (controller.playerCallback.isLive()) {
                        DetailEventLogger.logPlayEvent(controller.getContext(), "bip\u2014ad\u2014zb\u2014duop");
                    } else {
                        DetailEventLogger.logPlayEvent(controller.getContext(), "bip\u2014ad\u2014db\u2014duop");
                    }
                }
                // Runs in both dlna branches, after the panel or playerCallback has been handled.
                PlayerHelper.updateDlnaOperate(controller.getContext());
            }
        } else if (R.id.dlna_pull == view.getId()) {
            // Unlike the dlna button, pulling back from dlna is not gated by allowedFlag.
            controller.playerCallback.exitDmc();
            controller.controller.onDlnaPulled();
        } else if (R.id.player_menus == view.getId()) {
            // Open panels are hidden first so the menu panel is the only one shown.
            controller.hidePanels();
            controller.showMenuPanel();
        } else if (R.id.player_danmubtn == view.getId()) {
            if (controller.allowedFlag) {
                // ON becomes OFF and OFF becomes ON; any other value, such as DISABLE set by the
                // VR double-screen branch, only logs an error and is left as it was.
                if (controller.danmuSwitch == DanmuSwitch.ON) {
                    controller.danmuSwitch = DanmuSwitch.OFF;
                    controller.playerCallback.setDanmuSwitch(controller.danmuSwitch);
                    controller.showDanmuClosedToast();
                    // Stored as the string "false" or "true"; the VR branch below reads it back
                    // and treats null as on.
                    PlayerSettings.setDanmuOn(controller.getContext(), "false");
                    DetailEventLogger.logPlayEvent(controller.getContext(), "bip\u2014ad\u2014qp\u2014danmyc");
                } else if (controller.danmuSwitch == DanmuSwitch.OFF) {
                    controller.danmuSwitch = DanmuSwitch.ON;
                    controller.playerCallback.setDanmuSwitch(controller.danmuSwitch);
                    controller.onDanmuToggled(true);
                    PlayerSettings.setDanmuOn(controller.getContext(), "true");
                    DetailEventLogger.logPlayEvent(controller.getContext(), "bip\u2014ad\u2014qp\u2014danmxs");
                } else {
                    LogUtils.error("~~danmu btn error~~");
                }
                // Runs for all three outcomes, so the controller's own display is refreshed even
                // when the value did not change.
                controller.setDanmuSwitch(controller.danmuSwitch);
            }
        } else if (R.id.player_danmu_send == view.getId()) {
            if (controller.allowedFlag) {
                controller.playerCallback.showDanmuInputDialog();
                DetailEventLogger.logPlayEvent(controller.getContext(), "bip\u2014ad\u2014qp\u2014shurdm");
            }
        } else if (R.id.player_lockbtn == view.getId()) {
            controller.playerCallback.toggleScreenLock();
            // The new lock state is read back from playerCallback instead of being assumed, then
            // used for the controller view and for choosing the event key.
            boolean lockedOnOff = controller.playerCallback.isScreenLocked();
            controller.onLockChanged(lockedOnOff);
            controller.hidePanels();
            controller.updateControllerView();
            if (lockedOnOff) {
                DetailEventLogger.logPlayEvent(controller.getContext(), "bip\u2014ad\u2014qp\u2014suodxz");
            } else {
                DetailEventLogger.logPlayEvent(controller.getContext(), "bip\u2014ad\u2014qp\u2014jiechusd");
            }
        } else if (R.id.vr_player_double_screen == view.getId()) {
            // The button's selected state mirrors the value toggleVrDoubleScreen returns; entering
            // double screen disables danmu, and leaving it restores ON or OFF from the stored
            // preference, with no stored value counting as ON.
            boolean isdoublescreen = controller.playerCallback.toggleVrDoubleScreen();
            view.setSelected(isdoublescreen);
            if (isdoublescreen) {
                controller.danmuSwitch = DanmuSwitch.DISABLE;
            } else {
                String danmuOn = PlayerSettings.getDanmuOn(controller.context);
                if (danmuOn == null || "true".equals(danmuOn)) {
                    controller.danmuSwitch = DanmuSwitch.ON;
                } else {
                    controller.danmuSwitch = DanmuSwitch.OFF;
                }
            }
            // Only playerCallback receives the new value here; controller.setDanmuSwitch is not
            // called in this branch.
            controller.playerCallback.setDanmuSwitch(controller.danmuSwitch);
        } else if (R.id.vr_player_gyro == view.getId()) {
            boolean isgyro = controller.playerCallback.toggleVrGyro();
            // As with double screen, the selected state follows whatever toggleVrGyro returns.
            view.setSelected(isgyro);
        } else if (R.id.player_chat_send == view.getId()) {
            // The chat send button reports a fixed value of -1 to playerCallback.
            controller.playerCallback.onReservedValue(-1);
        } else if (R.id.player_chatbtn == view.getId()) {
            controller.playerCallback.onReserved();
            // Chat visibility flips on each click, after playerCallback has been told.
            controller.onChatToggled(!controller.chatVisible);
        }
    }
}
