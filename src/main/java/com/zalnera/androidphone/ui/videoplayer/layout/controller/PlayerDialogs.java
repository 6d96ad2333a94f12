/*
 * Builds and shows the video player's dialogs for quality, commentators, local, video and download
 * lists, channel detail, DLNA devices, settings, sharing and live info. Each dialog is created on
 * first use and then reused. Most show methods return early while their dialog is showing, and a
 * panel that comes back null leaves the dialog hidden. The listener classes get this object and
 * reach the player through controller.playerCallback and the context through controller.context.
 * The list and info views all share infoDialog, so only one of them can be up at a time, and
 * dismissAll closes four of the dialogs together.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.BoxPlay2;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.android.data.preferences.PlayerSettings;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.layout.ChannelVideoView$LocalPlayItem;
import com.zalnera.androidphone.layout.PopWindowsView;
import com.zalnera.androidphone.ui.live.sportlivedetail.SportsTicketHelper;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.Commentator;
import com.zalnera.androidphone.ui.videoplayer.layout.VideoDLNAWidget;

import java.util.List;
import com.zalnera.android.data.model.BoxPlay2$Channel$Item;

class PlayerDialogs {
    /**
     * Created once in showPopWindow and closed by PlayItemClickListener after a pick.
     */
    PopWindowsView popWindow;
    /**
     * Each Dialog field stays null until its show method first needs it and is then reused; every
     * one is a MenuDialog built with this object.
     */
    Dialog qualityDialog;
    Dialog commentatorDialog;
    Dialog infoDialog;
    Dialog settingsDialog;
    Dialog shareDialog;
    Dialog dlnaDialog;

    final PlayerControlBar controller;
    /**
     * Built once in the constructor and handed to the local, video, download and channel panels.
     */
    private View.OnClickListener itemClickListener;

    PlayerDialogs(PlayerControlBar controller) {
        this.controller = controller;
        this.itemClickListener = new MenuDismissClickListener(this);
    }

    /**
     * When the user is not logged in, login starts with a SportLiveLoginListener that carries sid
     * and fileId; otherwise the ticket helper opens directly, with -1 as its last argument.
     */
    void openSportLive(long sid, long fileId) {
        if (!AccountPreferences.getLogin(controller.context)) {
            PPTVAuth.login(controller.context, new SportLiveLoginListener(this, sid, fileId), new Bundle[0]);
        } else {
            SportsTicketHelper.openSportsWithLogin(controller.context, sid, fileId, -1);
        }
    }

    /**
     * The window and its buy listener are made on the first call only, so later calls keep the
     * play passed then, not the one passed now.
     */
    void showPopWindow(View up, BoxPlay2 play) {
        if (popWindow == null) {
            popWindow = new PopWindowsView(controller.context);
            popWindow.setOnBuyClickListener(new PlayItemClickListener(this, play));
        }
        float desity = controller.context.getResources().getDisplayMetrics().density;
        // Offsets are in pixels: with density 2 and a 300-pixel-wide window, x = -300 - 40 = -340;
        // for a 200-pixel-tall window over a 60-pixel anchor, y = -200 + 60 = -140.
        popWindow.showAsDropDown(up, (int)(-popWindow.getWidth() - 20 * desity), -popWindow.getHeight() + up.getHeight());
    }

    /**
     * True only for type 38. Any exception while reading play.channel.sourceType, such as a null play or
     * channel, gives false.
     */
    boolean isSpecialChannel(BoxPlay2 play) {
        try {
            int vid = play.channel.sourceType;
            if (vid == 38) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Reads the watch flag of the item at level, checking the file item first and the stream item
     * if there is no file item. Only watch == 1 counts; a null play or channel, or no item in
     * either, gives false.
     */
    boolean isItemWatched(BoxPlay2 play, int level) {
        if (play == null || play.channel == null) {
            return false;
        } else if (play.channel.fileInfo != null && play.getFileItem(level) != null) {
            return play.getFileItem(level).watch == 1;
        } else if (play.channel.streamInfo != null && play.getStreamItem(level) != null) {
            return play.getStreamItem(level).watch == 1;
        }
        return false;
    }

    /**
     * Opens the quality picker only when it is not already showing. The dialog and its layout are
     * made once, while the checked button, the visible options and the listener are refreshed on
     * each call. If getBoxPlay returns null, nothing is shown.
     */
    public void showQualitySelect() {
        if ((qualityDialog == null) || (!qualityDialog.isShowing())) {
            if (qualityDialog == null) {
                qualityDialog = new MenuDialog(this, controller.context);
                qualityDialog.setContentView(R.layout.player_quality_select);
            }

            RadioButton ft_0, ft_1, ft_2, ft_3;
            ft_0 = (RadioButton) qualityDialog.findViewById(R.id.ft_0);
            ft_1 = (RadioButton) qualityDialog.findViewById(R.id.ft_1);
            ft_2 = (RadioButton) qualityDialog.findViewById(R.id.ft_2);
            ft_3 = (RadioButton) qualityDialog.findViewById(R.id.ft_3);
            BoxPlay2 play = controller.playerCallback.getBoxPlay();
            if (play != null) {
                BoxPlay2$Channel$Item item = play.getItem(0);
                RadioGroup dialogContent = (RadioGroup) qualityDialog.findViewById(R.id.dialog_content);
                // Clears the listener before the setChecked calls below, because checking a button
                // in a RadioGroup fires its change listener and would otherwise run the listener
                // from the previous showing.
                dialogContent.setOnCheckedChangeListener(null);
                int curFt = controller.playerCallback.getCurrentQuality();
                // Qualities 0 and 5 share ft_0. Any other value, such as 4, checks nothing here,
                // so the group keeps the state from an earlier showing.
                switch (curFt) {
                    case 0:
                    case 5:
                        ft_0.setChecked(true);
                        break;
                    case 1:
                        ft_1.setChecked(true);
                        break;
                    case 2:
                        ft_2.setChecked(true);
                        break;
                    case 3:
                        ft_3.setChecked(true);
                }
                // ft_0 stands for item 0, or item 5 when item 0 is absent, so it is hidden only if
                // the play has neither.
                if (item == null) {
                    item = play.getItem(5);
                }
                if (item == null) {
                    ft_0.setVisibility(View.GONE);
                } else {
                    ft_0.setVisibility(View.VISIBLE);
                }
                if (play.getItem(1) == null) {
                    ft_1.setVisibility(View.GONE);
                } else {
                    ft_1.setVisibility(View.VISIBLE);
                }
                if (play.getItem(2) == null) {
                    ft_2.setVisibility(View.GONE);
                } else {
                    ft_2.setVisibility(View.VISIBLE);
                }
                if (play.getItem(3) == null) {
                    ft_3.setVisibility(View.GONE);
                } else {
                    ft_3.setVisibility(View.VISIBLE);
                }
                // Same group as dialogContent, looked up again. The new listener gets the quality
                // current at this showing and ft_3 as the anchor for the pop window.
                RadioGroup dialogContent1 = (RadioGroup) qualityDialog.findViewById(R.id.dialog_content);
                dialogContent1.setOnCheckedChangeListener(new QualityCheckListener(this, curFt, play, ft_3));
                qualityDialog.show();
            }
        }
    }

    /**
     * Shows nothing for a null or empty list or while the dialog is up. Otherwise, on each
     * showing, the list gets a fresh adapter with curVID and an item listener built from the
     * caller's listener.
     */
    public void showCommentatorSelect(View.OnClickListener listener, List<Commentator> commentators, long curVID) {
        if (commentators != null && !commentators.isEmpty() && (commentatorDialog == null || !commentatorDialog.isShowing())) {
            if (commentatorDialog == null) {
                commentatorDialog = new MenuDialog(this, controller.context);
                commentatorDialog.setContentView(R.layout.player_commentator_select);
            }
            ListView listView = (ListView) commentatorDialog.findViewById(R.id.listview);
            listView.setAdapter(new CommentatorAdapter(controller.context, commentators, curVID));
            listView.setOnItemClickListener(new PopupItemClickListener(this, listener));
            commentatorDialog.show();
        }
    }

    /**
     * Shares infoDialog with the other list views. The panel is rebuilt on each call from
     * currentItem with the shared item listener, and a null panel leaves the dialog created but
     * hidden.
     */
    public void showLocalPlay(ChannelVideoView$LocalPlayItem currentItem) {
        if ((infoDialog == null) || (!infoDialog.isShowing())) {
            if (infoDialog == null) {
                infoDialog = new MenuDialog(this, controller.context);
            }
            View v = new PlayerSelectPanel(controller.playerCallback)
                    .createLocalPanel(controller.context, currentItem, itemClickListener);
            if (v != null) {
                infoDialog.setContentView(v);
                infoDialog.show();
            }
        }
    }

    /**
     * Unlike the list dialogs, the DLNA layout is set again on each call, so the widget is
     * re-initialised, given currentUUID as the selection and given a new item listener every time.
     */
    public void showDlna(String currentUUID, View.OnClickListener l) {
        if (dlnaDialog == null) {
            dlnaDialog = new MenuDialog(this, controller.context);
        } else if (dlnaDialog.isShowing()) {
            return;
        }
        dlnaDialog.setContentView(R.layout.player_dlna_view);
        // The close button gets a PopupDismissClickListener; picking a device goes through
        // DlnaRenderItemClickListener, which also receives the caller's listener.
        dlnaDialog.findViewById(R.id.close).setOnClickListener(new PopupDismissClickListener(this));
        VideoDLNAWidget dlnaRoot = (VideoDLNAWidget) dlnaDialog.findViewById(R.id.dlna_root);
        dlnaRoot.init();
        dlnaRoot.setSeletedUUID(currentUUID);
        dlnaRoot.setOnItemClickListener(new DlnaRenderItemClickListener(this, dlnaRoot, l));
        dlnaDialog.show();
    }

    /**
     * Builds the unfiltered video panel for videos with vid, under the same showing check and
     * null-panel rule as showLocalPlay.
     */
    public void showVideoList(List<Video> videos, long vid) {
        if ((infoDialog == null) || (!infoDialog.isShowing())) {
            if (infoDialog == null) {
                infoDialog = new MenuDialog(this, controller.context);
            }
            View v = new PlayerSelectPanel(controller.playerCallback)
                    .createUnfilteredVideoPanel(controller.context, videos, vid, itemClickListener);
            if (v != null) {
                infoDialog.setContentView(v);
                infoDialog.show();
            }
        }
    }

    public void showDownloadList(List<DownloadInfo> downloads, DownloadInfo currentItem) {
        if ((infoDialog == null) || (!infoDialog.isShowing())) {
            if (infoDialog == null) {
                infoDialog = new MenuDialog(this, controller.context);
            }
            // The panel gets the position of the last download whose file name equals the current
            // one, or 0 when either argument is null or no name matches. For names a, b, a with
            // current a, index is 2.
            int index = 0;
            if (downloads != null && currentItem != null) {
                for (int i = 0; i < downloads.size(); ++i) {
                    if (currentItem.mFileName.equals(downloads.get(i).mFileName)) {
                        index = i;
                    }
                }
            }
            View v = new PlayerSelectPanel(controller.playerCallback)
                    .createDownloadPanel(controller.context, downloads, index, itemClickListener);
            if (v != null) {
                infoDialog.setContentView(v);
                infoDialog.show();
            }
        }
    }

    /**
     * Closes the DLNA, quality, info and settings dialogs if they are showing; the commentator and
     * share dialogs and the pop window are left as they are.
     */
    public void dismissAll() {
        if (dlnaDialog != null && dlnaDialog.isShowing()) {
            dlnaDialog.dismiss();
        }
        if (qualityDialog != null && qualityDialog.isShowing()) {
            qualityDialog.dismiss();
        }
        if (infoDialog != null && infoDialog.isShowing()) {
            infoDialog.dismiss();
        }
        if (settingsDialog != null && settingsDialog.isShowing()) {
            settingsDialog.dismiss();
        }
    }

    /**
     * Reads the detail info, vid and related videos from the player on each call, under the same
     * showing check and null-panel rule as the other list views.
     */
    public void showDetail() {
        if ((infoDialog == null) || (!infoDialog.isShowing())) {
            if (infoDialog == null) {
                infoDialog = new MenuDialog(this, controller.context);
            }
            ChannelDetailInfo info = controller.playerCallback.getChannelDetailInfo();
            // The related videos follow the episodes; picking one makes them the play list.
            List<VideoEx> relatedVideos = controller.playerCallback.getRelatedVideos();
            View v = new PlayerSelectPanel(controller.playerCallback)
                    .createChannelPanel(controller.context, info, controller.playerCallback.getVid(),
                            itemClickListener, relatedVideos);
            if (v != null) {
                infoDialog.setContentView(v);
                infoDialog.show();
            }
        }
    }

    /**
     * The view is set up only when the dialog is first created. Later calls reshow it with the
     * values read then, and always hide the control bar, even if the dialog is already showing.
     */
    public void showSettings() {
        if (settingsDialog == null) {
            settingsDialog = new MenuDialog(this, controller.context);
            settingsDialog.setContentView(R.layout.video_player_settings);
            settingsDialog.findViewById(R.id.close).setOnClickListener(new DialogDismissClickListener(this));
            // Maps the stored screen mode to a radio button: 3 to screen_1, 0 to screen_2, 1 to
            // screen_3, 2 to screen_4. Any other value keeps the default screen_2.
            int playScreen = PlayerSettings.getPlayScreen(controller.context);
            int checkId = R.id.screen_2;
            if (playScreen == 3) {
                checkId = R.id.screen_1;
            } else if (playScreen == 0) {
                checkId = R.id.screen_2;
            } else if (playScreen == 1) {
                checkId = R.id.screen_3;
            } else if (playScreen == 2) {
                checkId = R.id.screen_4;
            }
            ((RadioButton) settingsDialog.findViewById(checkId)).setChecked(true);
            ((RadioGroup) settingsDialog.findViewById(R.id.group)).setOnCheckedChangeListener(new ScreenModeCheckedListener(this));
            int danmuPos = PlayerSettings.getDanmuPos(controller.context);
            boolean trackStatus = PlayerSettings.getDanmuSingle(controller.context);
            TextView danmuFullScreenText = (TextView) settingsDialog.findViewById(R.id.danmu_full_screen);
            TextView danmuTopScreenText = (TextView) settingsDialog.findViewById(R.id.danmu_top_screen);
            TextView danmuOverlapYesText = (TextView) settingsDialog.findViewById(R.id.danmu_overlap_yes);
            TextView danmuOverlapNoText = (TextView) settingsDialog.findViewById(R.id.danmu_overlap_no);
            // trackStatus true highlights overlap-yes with the style2 "on" icon and dims
            // overlap-no; false does the reverse. The two overlap handlers draw the same way on
            // click.
            if (trackStatus) {
                danmuOverlapYesText.setTextColor(0xff00adef);
                danmuOverlapYesText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.danmu_style2_on, 0, 0);
                danmuOverlapNoText.setTextColor(0xffffffff);
                danmuOverlapNoText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.danmu_style1_off, 0, 0);
            } else {
                danmuOverlapYesText.setTextColor(0xffffffff);
                danmuOverlapYesText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.danmu_style2_off, 0, 0);
                danmuOverlapNoText.setTextColor(0xff00adef);
                danmuOverlapNoText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.danmu_style1_on, 0, 0);
            }
            // Position 0 highlights the full-screen option; any other stored value, not just 1,
            // highlights the top option.
            if (danmuPos == 0) {
                danmuFullScreenText.setTextColor(0xff00adef);
                danmuFullScreenText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.danmu_full_on, 0, 0);
                danmuTopScreenText.setTextColor(0xffffffff);
                danmuTopScreenText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.danmu_half_off, 0, 0);
            } else {
                danmuTopScreenText.setTextColor(0xff00adef);
                danmuTopScreenText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.danmu_half_on, 0, 0);
                danmuFullScreenText.setTextColor(0xffffffff);
                danmuFullScreenText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.danmu_full_off, 0, 0);
            }
            // Each handler gets both views of its pair, so one click recolors both.
            danmuFullScreenText.setOnClickListener(new DanmuFullClickListener(this, danmuFullScreenText, danmuTopScreenText));
            danmuTopScreenText.setOnClickListener(new DanmuHalfClickListener(this, danmuTopScreenText, danmuFullScreenText));
            danmuOverlapYesText.setOnClickListener(new DanmuOverlapYesListener(this, danmuOverlapYesText, danmuOverlapNoText));
            danmuOverlapNoText.setOnClickListener(new DanmuOverlapNoListener(this, danmuOverlapYesText, danmuOverlapNoText));

            int danmuOpacity = PlayerSettings.getDanmuOpacity(controller.context);
            SeekBar danmuSeekbar = (SeekBar) settingsDialog.findViewById(R.id.danmu_seekbar);
            // 255 - 25 leaves 230 steps, so a stored progress of 0 to 230 becomes alpha 25 to 255
            // in DanmuSeekBarListener.
            danmuSeekbar.setMax(255-25);
            danmuSeekbar.setProgress(danmuOpacity);
            // The listener is attached after setProgress, so restoring the stored opacity does not
            // trigger its alpha call.
            danmuSeekbar.setOnSeekBarChangeListener(new DanmuSeekBarListener(this));

            // -1 means no brightness is known. It stays -1 when the window has no explicit value
            // and reading the system setting fails, and the bar then keeps its default progress.
            int systemScreenBrightness = -1;
            SeekBar lightSeekBar = (SeekBar) settingsDialog.findViewById(R.id.light_seekbar);
            lightSeekBar.setMax(255);
            WindowManager.LayoutParams windowLayoutParams = ((Activity) controller.context).getWindow().getAttributes();
            // A negative window brightness means none is set, so the system setting is read
            // instead. For 0.5f the bar gets (int) 127.5 = 127, and 127 / 255 ≈ 0.498 goes into
            // the dialog window's attributes.
            if (windowLayoutParams.screenBrightness >= 0.0f) {
                systemScreenBrightness = (int) (255.0f * windowLayoutParams.screenBrightness);
                settingsDialog.getWindow().getAttributes().screenBrightness = systemScreenBrightness / 255.0f;
            } else {
                try {
                    // Android's screen_brightness setting uses the same 0 to 255 scale as the bar,
                    // so it is used as is.
                    systemScreenBrightness = Settings.System.getInt(controller.context.getContentResolver(),
                            "screen_brightness");
                } catch (Exception e) {
                }
            }
            if (systemScreenBrightness >= 0) {
                lightSeekBar.setProgress(systemScreenBrightness);
            }
            // Attached after setProgress for the same reason as the danmu bar, so restoring the
            // level does not rewrite either window.
            lightSeekBar.setOnSeekBarChangeListener(new BrightnessSeekBarListener(this));

            // The share row appears only when detail info exists, allows pad sharing and share
            // info is present. The five platform buttons share the control bar's
            // shareClickListener, while copy link gets its own handler.
            if (controller.playerCallback.getChannelDetailInfo() != null
                    && controller.playerCallback.getChannelDetailInfo().canPadShared()
                    && controller.playerCallback.getShareInfo() != null) {
                settingsDialog.findViewById(R.id.share).setVisibility(View.VISIBLE);
                settingsDialog.findViewById(R.id.share_at_weixin).setOnClickListener(controller.shareClickListener);
                settingsDialog.findViewById(R.id.share_at_qq).setOnClickListener(controller.shareClickListener);
                settingsDialog.findViewById(R.id.share_at_pengyou).setOnClickListener(controller.shareClickListener);
                settingsDialog.findViewById(R.id.share_at_weibo).setOnClickListener(controller.shareClickListener);
                settingsDialog.findViewById(R.id.share_at_qzone).setOnClickListener(controller.shareClickListener);
                settingsDialog.findViewById(R.id.share_copy_link).setOnClickListener(new CopyLinkClickListener(this));
            } else {
                settingsDialog.findViewById(R.id.share).setVisibility(View.GONE);
            }

        }
        settingsDialog.show();
        controller.hideControllerView();
    }

    /**
     * Opens only when not already showing. Each call makes a fresh DismissClickListener, so a pick
     * in the panel closes this dialog; a null panel leaves it hidden.
     */
    public void showShare() {
        if ((shareDialog == null) || (!shareDialog.isShowing())) {
            if (shareDialog == null) {
                shareDialog = new MenuDialog(this, controller.context);
            }
            View.OnClickListener l = new DismissClickListener(this);
            View v = null;
            // The download panel of a live, non-local play lists the play item's videos. Everything
            // else gets the channel's started episodes.
            if (controller.playerCallback.isLive() && !controller.playerCallback.isOfflinePlay()) {
                v = new PlayerSelectPanel(controller.playerCallback).createVideoPanel(
                        controller.context, controller.playerCallback.getDummyVideoSet(),
                        controller.playerCallback.getVid(), l);
            } else {
                v = new PlayerSelectPanel(controller.playerCallback).createFilteredChannelPanel(controller.context,
                        controller.playerCallback.getChannelDetailInfo(), controller.playerCallback.getVid(), l,
                        controller.playerCallback.getRelatedVideos());
            }
            if (v != null) {
                shareDialog.setContentView(v);
                shareDialog.show();
            }
        }
    }

    /**
     * The live info view is built from getLiveVideo and getFromTag on each call. It shares
     * infoDialog, so it is skipped while any list view is showing.
     */
    public void showContentView() {
        if (infoDialog == null) {
            infoDialog = new MenuDialog(this, controller.context);
        } else if (infoDialog.isShowing()) {
            return;
        }
        View v = new InfoViewBuilder(controller.playerCallback.getLiveVideo(), controller.context,
                controller.playerCallback.getFromTag())
                .createView();
        if (v != null) {
            infoDialog.setContentView(v);
            infoDialog.show();
        }
    }
}
