/*
 * Provides the full-screen player controller overlay on top of BaseControlBar. The constructor
 * binds the views of the control-bar layout and wires their clicks either to the inherited
 * controller listener or to small helper listeners in this package. Those helpers reach back into
 * this object's fields (playerCallback, controlPresenter, allowedFlag, danmuTipPopup), and every
 * panel opens through the PlayerDialogs held in controlPresenter. updateButtons chooses button
 * visibility from the player callback's play type. onShow and onHide slide the top and bottom bars
 * in and out and shift the floating views to match. Danmu, chat and VR modes further adjust
 * visibility and show tip popups gated by saved preferences.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.model.LiveList.LiveVideo;
import com.zalnera.android.data.preferences.PlayerSettings;
import com.zalnera.android.data.sync.FavoritesManager;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PreferencesUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.danmu.DanmuAPI.DanmuSwitch;
import com.zalnera.androidphone.layout.ChannelVideoView$LocalPlayItem;
import com.zalnera.androidphone.layout.MediaControllerBase.ControllerMode;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;
import com.zalnera.androidphone.ui.videoplayer.layout.PercentTextView;
import com.zalnera.androidphone.ui.videoplayer.logic.PlayerHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PlayerControlBar extends BaseControlBar {

    /**
     * Holds the select, store and download buttons; the constructor and updateButtons look them up
     * inside it by id, and onShow and onHide toggle its visibility.
     */
    private View centerMenus;
    /** 日期与电量文本 */
    private TextView dateText, batteryText;
    /** 电量图标 */
    private ImageView batteryIcon;
    /** 下一个按钮 */
    private View nextButton;
    /** 清晰度选择按钮 */
    private TextView qualityText;
    /** 菜单面板 */
    private View playerMenus;
    /** 弹幕 */
    ImageView danmuButton;
    /** 聊天 */
    private ImageView chatButton;
    /** 发弹幕 */
    private View danmuSendView;
    /** 发聊天 */
    private View chatSendView;
    /** 下载状态 */
    private PercentTextView downloadingText;
    /** 切换视角 */
    private ImageView changeAngleButton;
    /** 锁屏按钮 */
    private ImageView lockButton;
    /** 其他按钮 */
    private View otherMenu;
    /** 解说员按钮 **/
    private View commentatorButton;
    /** 弹幕按钮在屏幕上的位置，用于定位弹幕提示框 */
    private int[] anchorLocation = new int[2];
    private View danmuTipView;
    /**
     * Built on the first danmu-tip display and reused after that; DanmuPopupDismissTask closes it
     * after a delay, and setDanmuSwitch closes it when danmu is not on.
     */
    PopupWindow danmuTipPopup;
    
    /** VR双屏按钮 **/
    private ImageView vrDoubleScreenButton = null;
    /** VR陀螺仪按钮 */
    private ImageView vrGyroButton = null;
    /** VR提示框 **/
    private PopupWindow vrTipsPopup;
    

    /** 中间菜单的点击事件 */
    private OnClickListener clickListener = new ControlBarClickListener(this);

    /**
     * Created first in the constructor; the helper listeners and several overrides open every
     * panel through it.
     */
    PlayerDialogs controlPresenter;

    public PlayerControlBar(ControllerHost listener, PlayerCallback callback, Context context){
        super(listener, callback, context);
        
        controlPresenter = new PlayerDialogs(this);
        
        centerMenus = findViewByIdSafe(R.id.center_menus);
        // Select, store and download share one ControlBarClickListener, which tells them apart by
        // view id.
        centerMenus.findViewById(R.id.select).setOnClickListener(clickListener);
        View easyDownload = centerMenus.findViewById(R.id.store);
        View downloadButton = centerMenus.findViewById(R.id.download);
        easyDownload.setOnClickListener(clickListener);
        downloadButton.setOnClickListener(clickListener);

        // Store and download apply only to on-demand playback, so they are hidden here for other
        // play types. updateButtons shows them again only in its VOD branch.
        if (!playerCallback.isVod()) {
            easyDownload.setVisibility(View.GONE);
            downloadButton.setVisibility(View.GONE);
        }
        dateText = (TextView) findViewByIdSafe(R.id.text_date);
        batteryText = (TextView) findViewByIdSafe(R.id.text_battery);
        batteryIcon = (ImageView) findViewByIdSafe(R.id.image_battery);
        nextButton = findViewByIdSafe(R.id.player_next);
        // Next, quality, danmu, chat, the send views, menus, lock and the VR buttons all go to the
        // inherited controllerClickListener instead.
        nextButton.setOnClickListener(controllerClickListener);

        qualityText = (TextView) findViewByIdSafe(R.id.player_quality);
        qualityText.setOnClickListener(controllerClickListener);

        playerMenus = findViewByIdSafe(R.id.player_menus);
        danmuButton = (ImageView) findViewByIdSafe(R.id.player_danmubtn);
        chatButton = (ImageView) findViewByIdSafe(R.id.player_chatbtn);

        chatButton.setOnClickListener(controllerClickListener);
        danmuButton.setOnClickListener(controllerClickListener);

        danmuSendView = findViewByIdSafe(R.id.player_danmu_send);
        chatSendView = findViewByIdSafe(R.id.player_chat_send);

        chatSendView.setOnClickListener(controllerClickListener);
        danmuSendView.setOnClickListener(controllerClickListener);

        downloadingText = (PercentTextView) findViewByIdSafe(R.id.player_downloading);

        playerMenus.setOnClickListener(controllerClickListener);
        // Needs danmuButton and danmuSendView to be bound first. The chat-mode block below then
        // overrides the danmu visibility it sets.
        setDanmuSwitch(danmuSwitch);
        changeAngleButton = (ImageView) findViewByIdSafe(R.id.player_change_angle);
        lockButton = (ImageView) findViewByIdSafe(R.id.player_lockbtn);
        otherMenu = findViewByIdSafe(R.id.menu_other);

        lockButton.setOnClickListener(controllerClickListener);
        
        
        // Chat mode swaps the danmu controls for chat controls and the angle switch, and hides the
        // title. setDanmuSwitch and onShow apply the same chat-mode rules again, so
        // later danmu changes do not bring the danmu views back.
        if(isChatMode()){
            danmuButton.setVisibility(View.GONE);
            danmuSendView.setVisibility(View.GONE);
            chatButton.setVisibility(View.VISIBLE);
            chatSendView.setVisibility(View.VISIBLE);
            changeAngleButton.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.GONE);
        } else {
            danmuButton.setVisibility(View.VISIBLE);
            danmuSendView.setVisibility(View.VISIBLE);
            chatButton.setVisibility(View.GONE);
            chatSendView.setVisibility(View.GONE);
            changeAngleButton.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
        }

        commentatorButton = findViewByIdSafe(R.id.player_commentator);

        // The angle button opens the same commentator picker as the commentator button, but its
        // listener hides the controller first.
        changeAngleButton.setOnClickListener(new SportListShowListener(this));
        
        commentatorButton.setOnClickListener(new CommentatorListShowListener(this));

        // The commentator button starts hidden, and onHide hides it again. No code here
        // makes it visible.
        commentatorButton.setVisibility(View.GONE);
        
        vrDoubleScreenButton = (ImageView) findViewByIdSafe(R.id.vr_player_double_screen);
        vrDoubleScreenButton.setOnClickListener(controllerClickListener);
        // VR button selection is restored from the saved player settings.
        vrDoubleScreenButton.setSelected(PlayerSettings.getVrDoubleScreen(context));
        
        vrGyroButton = (ImageView) findViewByIdSafe(R.id.vr_player_gyro);
        vrGyroButton.setOnClickListener(controllerClickListener);
        vrGyroButton.setSelected(PlayerSettings.getVrOpenGyro(context));
    }

    /**
     * Closes the VR tip popup if it is showing and ignores any exception from dismiss; onHide
     * calls it on every hide.
     */
    final void dismissVrTips() {
        if(vrTipsPopup !=null && vrTipsPopup.isShowing()) {
            try{
                vrTipsPopup.dismiss();
            }catch (Exception e) {
            }
        }
    }
    

    /**
     * Reads first_click_danmu and returns true when the key is absent or reading throws, so a
     * preference error lets the tip show again.
     */
    private boolean isFirstClickDanmu() {
        try {
            SharedPreferences settings = PreferencesUtils
                    .getPreferences(this.context);
            return settings.getBoolean("first_click_danmu", true);
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * Stores false with a synchronous commit; any failure is swallowed and leaves the stored flag
     * unchanged.
     */
    private void setFirstClickDanmuDone() {
        try {
            SharedPreferences settings = PreferencesUtils
                    .getPreferences(this.context);
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("first_click_danmu", false);
            editor.commit();
        } catch (Exception e) {
        }
    }

    /**
     * Turns a bytes-per-second rate into a two-line label: the value, a newline, then the unit.
     * Each time the value is above 900 it is divided by 1024 and the unit moves up one step, as
     * far as TB/S. Values under 1 get two decimals, values under 10 get one, and larger values get
     * none. Example: 1,500,000 becomes 1464.84 KB, then 1.43 MB, which prints as 1.4 over MB/S;
     * 950 becomes 0.93 over KB/S. String.format uses the default locale, so the decimal separator
     * follows it.
     */
    private String formatSpeed(float speedBytes) {
        String speedInfo = "B/S";
        if (speedBytes > 900) {
            speedBytes /= 1024;
            speedInfo = "KB/S";
        }
        if (speedBytes > 900) {
            speedBytes /= 1024;
            speedInfo = "MB/S";
        }
        if (speedBytes > 900) {
            speedBytes /= 1024;
            speedInfo = "GB/S";
        }
        if (speedBytes > 900) {
            speedBytes /= 1024;
            speedInfo = "TB/S";
        }
        String formatSpeed;
        if (speedBytes < 1) {
            formatSpeed = String.format("%.2f", speedBytes);

        } else if (speedBytes < 10) {
            formatSpeed = String.format("%.1f", speedBytes);

        } else if (speedBytes < 100) {
            formatSpeed = String.format("%.0f", speedBytes);

        } else {
            formatSpeed = String.format("%.0f", speedBytes);
        }
        return formatSpeed + '\n' + speedInfo;
    }

    /**
     * Shifts the bottom floating view 60dp (density-scaled) downward while the bars are up. A
     * duration of 0 jumps straight there. onHide moves it back to 0.
     */
    private void animateBottomMenuOut(int duration) {
        // Only a visible view is animated, so a hidden view keeps whatever translation it had.
        if (bottomFloatingView.getVisibility() == View.VISIBLE) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(bottomFloatingView, "translationY",
                    0, 60.0f * rootView.getResources().getDisplayMetrics().density);
            objectAnimator.setDuration(duration);
            objectAnimator.start();
        }
    }

    /**
     * Shifts the top floating view 52dp upward while the bars are up. onHide moves it back
     * to 0.
     */
    private void animateTopMenuOut(int duration) {
        if (topFloatingView.getVisibility() == View.VISIBLE) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(topFloatingView, "translationY",
                    0, -52.0f * rootView.getResources().getDisplayMetrics().density);
            objectAnimator.setDuration(duration);
            objectAnimator.start();
        }
    }

    @Override
    public void onControlsHidden() {
        super.onControlsHidden();
        // The player is told the controls are hidden.
        playerCallback.onControllerHidden();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so the inflated view is returned unattached.
        return inflater.inflate(R.layout.video_player_controlbar, parent, false);
    }

    @Override
    protected void showQualityPanel() {
        super.showQualityPanel();
        // The quality panel opens after the base class has had its turn.
        controlPresenter.showQualitySelect();
    }

    @Override
    public void setBatteryLevel(int icon, int level) {
        // The level is applied after the icon, because setImageResource replaces the drawable that
        // setLevel acts on.
        batteryIcon.setImageResource(icon);
        batteryIcon.getDrawable().setLevel(level);
    }

    @Override
    public void showTip(int order, String text, String state, OnClickListener clickListener) {
        super.showTip(order, text, state, clickListener);
    }

    @Override
    public void setDownloadInfo(DownloadInfo downloadInfo) {
        super.setDownloadInfo(downloadInfo);
        // Without the progress view, only the base class's handling runs.
        if (downloadingText == null)
            return;
        // A null DownloadInfo is shown as finished at 100%.
        if (downloadInfo == null) {
            downloadingText.setText("完成");
            downloadingText.setLoadingPercent(100);
        } else {
            // The speed becomes the label text. The percent is current times 100 divided by total,
            // for example 25 for 30 of 120 bytes.
            long speedBytes = downloadInfo.mSpeedBytes;
            // 总大小未知时按 0% 显示
            int percent = downloadInfo.mTotalBytes != 0
                    ? (int) ((downloadInfo.mCurrentBytes * 100) / downloadInfo.mTotalBytes) : 0;
            downloadingText.setVisibility(View.VISIBLE);
            String formatSpeed = formatSpeed(speedBytes);
            downloadingText.setText(formatSpeed);
            // A control value of 1 keeps the speed label beside the progress; any other value
            // replaces the text with the not-downloaded label but still shows the computed
            // percent.
            if (downloadInfo.mControl == 1) {
                downloadingText.setLoadingPercent(percent);
            } else {
                downloadingText.setText("未下载");
                downloadingText.setLoadingPercent(percent);
            }
        }
    }

    @Override
    public void setDanmuSwitch(DanmuSwitch danmuSwitch) {
        super.setDanmuSwitch(danmuSwitch);
        // DISABLE hides both danmu views; ON and any other value keep the toggle button and differ
        // only in the send view and icon.
        if (danmuSwitch != DanmuSwitch.DISABLE) {
            if (DanmuSwitch.ON == danmuSwitch) {
                // The send view slides in only when the controller is on screen and the view was
                // not already visible; otherwise it is shown at once.
                if (isShowing() && danmuSendView.getVisibility() != View.VISIBLE) {
                    Animation danmuSendIn = AnimationUtils.loadAnimation(getContext(),
                            R.anim.danmu_right_in);
                    danmuSendView.startAnimation(danmuSendIn);
                    danmuSendView.setVisibility(View.VISIBLE);
                } else {
                    danmuSendView.setVisibility(View.VISIBLE);
                }

                // Chat mode takes priority: the send view just shown is hidden again.
                if(isChatMode()){
                    danmuSendView.setVisibility(View.GONE);
                }
                
            } else {
                danmuSendView.setVisibility(View.GONE);
            }
            if (DanmuSwitch.ON == danmuSwitch) {
                danmuButton.setImageResource(R.drawable.danmuon_ico);
            } else {
                danmuButton.setImageResource(R.drawable.danmuoff_ico);
                // When danmu is not on, a first-use tip that is still up is closed as well.
                if (null != danmuTipPopup && danmuTipPopup.isShowing())
                    danmuTipPopup.dismiss();
            }
            danmuButton.setVisibility(View.VISIBLE);
            
            if(isChatMode()){
                danmuButton.setVisibility(View.GONE);
            }
            
        } else {
            danmuSendView.setVisibility(View.GONE);
            danmuButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitleText(String title) {
        if (titleText != null) {
            titleText.setText(title);
            titleText.requestFocus();
        }
    }

    @Override
    protected void onDanmuToggled(boolean isChecked) {
        // With a null context nothing happens, not even the tip logic.
        if (context != null) {
            if (isChecked) {
                ChannelDetailToastUtil.showCustomToast(context, "弹幕已开启", Toast.LENGTH_SHORT, true);
            } 
            // The tip appears only while the saved flag is still true. The flag is cleared before
            // showing, so a failure during display is not retried on the next toggle.
            if(isFirstClickDanmu()){
                setFirstClickDanmuDone();
                try {
                    // On the first display the popup is built with the application context and
                    // sized from dimens; later displays reuse it.
                    if (null == danmuTipPopup) {
                        danmuTipView = LayoutInflater.from(context).inflate(R.layout.danmu_tip_layout,
                                null);
                        danmuTipPopup = new PopupWindow(context.getApplicationContext());
                        danmuTipPopup.setHeight(getResources().getDimensionPixelSize(
                                R.dimen.danmu_pop_height));
                        danmuTipPopup.setWidth(getResources().getDimensionPixelSize(
                                R.dimen.danmu_pop_width));
                        danmuTipPopup.setBackgroundDrawable(getResources().getDrawable(
                                android.R.color.transparent));
                        danmuTipPopup.setAnimationStyle(android.R.style.Theme_Panel);
                        danmuTipPopup.setContentView(danmuTipView);
                        // The anchor is measured only when the popup is built; the reuse branch
                        // below uses the stored position and does not measure the button again.
                        danmuButton.getLocationOnScreen(anchorLocation);
                        // x is the button's left edge plus half its width minus the pop offset,
                        // and y is its top plus its width. Example: left 100, width 40 and offset
                        // 20 give x = 100 + 20 - 20 = 100.
                        danmuTipPopup
                                .showAtLocation(
                                        danmuButton,
                                        Gravity.NO_GRAVITY,
                                        anchorLocation[0]
                                                + getResources().getDimensionPixelSize(
                                                        R.dimen.danmu_btn_width)
                                                / 2
                                                - getResources().getDimensionPixelSize(
                                                        R.dimen.danmu_pop_move),
                                        anchorLocation[1]
                                                + getResources().getDimensionPixelSize(
                                                        R.dimen.danmu_btn_width));
                    } else if (!danmuTipPopup.isShowing()) {
                        danmuTipPopup.showAtLocation(danmuButton, Gravity.NO_GRAVITY,
                                anchorLocation[0] + getResources().getDimensionPixelSize(R.dimen.danmu_btn_width)/2
                                - getResources().getDimensionPixelSize(R.dimen.danmu_pop_move),
                                anchorLocation[1] + getResources().getDimensionPixelSize(R.dimen.danmu_btn_width));
                    }
                    // The Handler binds to the calling thread's looper and runs the dismiss task
                    // after 2000 ms.
                    new Handler().postDelayed(new DanmuPopupDismissTask(this), 2000);
                } catch (Exception e1) {
                    LogUtils.info("jordanpike == >" + e1);}
            }

            
        }
    }

    @Override
    protected void showDanmuClosedToast() {
        ChannelDetailToastUtil.showCustomToast(context, "弹幕已关闭", Toast.LENGTH_SHORT, true);
    }

    @Override
    public void setBatteryText(String batteryText) {
        this.batteryText.setText(batteryText);
    }

    @Override
    public void updateButtons() {
        // After the base update one branch is chosen by play type; the next-button line at the end
        // overrides all of them.
        super.updateButtons();
        // A play item whose viewFrom parses to 9 and that has a video hides only the quality
        // button, and the other branches are skipped.
        if (playerCallback.getPlayItem() != null && ParseUtil
                .parseInt(playerCallback.getPlayItem().viewFrom) == 9
                && playerCallback.getPlayItem().video != null) {
            qualityText.setVisibility(View.GONE);
        } else if (playerCallback.isRemotePlay() || playerCallback.isOfflinePlay()) {
            if (playerCallback.isSimpleMode()) {
                moreButton.setVisibility(View.GONE);
                qualityText.setVisibility(View.GONE);
                nextButton.setVisibility(View.GONE);
            }
            if (playerCallback.isRemotePlay()) {
                moreButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.GONE);
            } else {
                qualityText.setVisibility(View.GONE);
            }
        } else {
            if (playerCallback.isLive()) {
                nextButton.setVisibility(View.GONE);

                // The angle button needs allowedFlag, chat mode and at least two commentators;
                // with one commentator there is no other one to pick.
                if (allowedFlag && isChatMode()
                        && playerCallback.getCommentators() != null
                        && playerCallback.getCommentators().size() > 1) {
                    changeAngleButton.setVisibility(View.VISIBLE);
                } else {
                    changeAngleButton.setVisibility(View.GONE);
                }

                LiveVideo liveVideo = playerCallback.getLiveVideo();
                // The select button shows only when the live video has a non-empty listParade.
                if (liveVideo != null
                        && liveVideo.listParade != null
                        && !liveVideo.listParade.isEmpty()) {
                    centerMenus.findViewById(R.id.select).setVisibility(View.VISIBLE);
                } else {
                    centerMenus.findViewById(R.id.select).setVisibility(View.GONE);
                }
            } else if (playerCallback.isVod()) {

                // Download needs detail info with denyDownload equal to 0 and no trial play.
                if (playerCallback.getChannelDetailInfo() != null
                        && playerCallback.getChannelDetailInfo().denyDownload == 0
                        && !playerCallback.isTrialPlay()) {
                    centerMenus.findViewById(R.id.download).setVisibility(View.VISIBLE);
                } else {
                    centerMenus.findViewById(R.id.download).setVisibility(View.GONE);
                }

                FavoritesManager favoritesManager = FavoritesManager.getInstance(getContext());
                ImageView mCollectedButton = (ImageView) centerMenus.findViewById(R.id.store);
                // The store icon is refreshed from the favorite state on each update, so it
                // reflects toggles made through ControlBarClickListener.
                if (playerCallback.getChannelDetailInfo() != null && !playerCallback.isTrialPlay()) {
                    mCollectedButton.setVisibility(View.VISIBLE);
                    mCollectedButton.setImageResource(favoritesManager.isSynced("" + playerCallback
                            .getChannelDetailInfo().getVid()) ? R.drawable.player_stored
                            : R.drawable.player_store);

                } else {
                    centerMenus.findViewById(R.id.store).setVisibility(View.GONE);
                }

            }

            // Within this branch, VR mode hides the more button for live, VOD and other play types
            // alike.
            if (playerCallback.isVrMode()) {
                moreButton.setVisibility(View.GONE);
            }
        }

        // This runs last, so hasNext decides next-button visibility even after a branch above hid
        // it. Example: remote play with hasNext true still shows next.
        nextButton.setVisibility(playerCallback.hasNext() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateTime() {
        super.updateTime();
        long timeMillis = System.currentTimeMillis();
        Date date = new Date(timeMillis);
        // 12-hour time with AM/PM in the US locale, such as 09:05 PM; a new formatter is built on
        // each call.
        String dateStr = new SimpleDateFormat("hh:mm a",
                Locale.US).format(date);
        dateText.setText(dateStr);
    }

    /**
     * Source position changes are ignored by this controller.
     */
    @Override
    public void setSourceState(int position) {
    }

    @Override
    public void setQualityName(String currentText) {
        super.setQualityName(currentText);
        this.qualityText.setText(currentText);
    }

    
    @Override
    public void onChatToggled(boolean isChecked) {
        super.onChatToggled(isChecked);

        // The chat send view follows the toggle: the open icon with the view visible, or the
        // closed icon with it hidden.
        if (isChecked) {
            chatButton.setImageResource(R.drawable.chat_open);
            chatSendView.setVisibility(View.VISIBLE);
        } else {
            chatButton.setImageResource(R.drawable.chat_close);
            chatSendView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onHide() {
        super.onHide();
        // The slide-out runs only if a bar is still visible; if both are already gone, only the
        // cleanup after this block runs.
        if (topBar.getVisibility() == View.GONE
                && bottomBar.getVisibility() == View.GONE) {
        } else {
            topBar.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);

            Animation controlBarAnimationOut = AnimationUtils.loadAnimation(
                    getContext(),
                    R.anim.slide_out_to_top);
            Animation controlBarSlideOut = AnimationUtils.loadAnimation(
                    getContext(),
                    R.anim.slide_out_to_bottom);

            topBar.startAnimation(controlBarAnimationOut);
            bottomBar.startAnimation(controlBarSlideOut);

            // The floating views move back from their shifted offsets (60dp down, 52dp up) to 0
            // over 300 ms, reversing onShow.
            if (bottomFloatingView.getVisibility() == View.VISIBLE) {
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(bottomFloatingView, "translationY",
                        60.0f * rootView.getResources().getDisplayMetrics().density, 0);
                objectAnimator.setDuration(300);
                objectAnimator.start();
            }

            if (topFloatingView.getVisibility() == View.VISIBLE) {
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(topFloatingView, "translationY",
                        -52.0f * rootView.getResources().getDisplayMetrics().density, 0);
                objectAnimator.setDuration(300);
                objectAnimator.start();
            }
        }
        // These steps run on every hide, including when the bars were already gone.
        centerMenus.setVisibility(View.GONE);
        commentatorButton.setVisibility(View.GONE);
        dismissVrTips() ;
    }

    @Override
    public void onLockChanged(boolean isLocked) {
        super.onLockChanged(isLocked);
        // Locking hides the other menu; unlocking shows it again with a scale-in animation.
        if (isLocked) {
            lockButton.setImageResource(R.drawable.player_lock);
            otherMenu.setVisibility(View.GONE);
        } else {
            lockButton.setImageResource(R.drawable.player_unlock);
            otherMenu.setVisibility(View.VISIBLE);
            otherMenu.startAnimation(AnimationUtils.loadAnimation(getContext(),
                    R.anim.dialog_scale_in));
        }
    }

    @Override
    @SuppressLint("InflateParams")
    protected void onShow() {
        super.onShow();
        // The center menus show before the lock check, so they appear on a locked screen while
        // everything below is skipped.
        centerMenus.setVisibility(View.VISIBLE);
        if (playerCallback.isScreenLocked()) {
            return;
        }
        // This only shows the angle button and never hides it, so otherwise it keeps the
        // visibility updateButtons or the constructor left.
        if (allowedFlag && isChatMode()
                && playerCallback.getCommentators() != null
                && playerCallback.getCommentators().size() > 1) {
            changeAngleButton.setVisibility(View.VISIBLE);
        }
        // If both bars are already up, the floating views jump to their shifted positions at once;
        // otherwise the bars slide in and the views move over 300 ms.
        if (topBar.getVisibility() == View.VISIBLE
                && bottomBar.getVisibility() == View.VISIBLE) {
            // already showing
            animateBottomMenuOut(0);
            animateTopMenuOut(0);
        } else {
            topBar.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);

            Animation controlBarAnimationIn = AnimationUtils.loadAnimation(
                    getContext(), R.anim.slide_in_from_top);
            Animation controlBarSlideIn = AnimationUtils.loadAnimation(getContext(),
                    R.anim.slide_in_from_bottom);
            // The end listener is attached only to the top bar's animation, so only that
            // animation's events reach it.
            controlBarAnimationIn.setAnimationListener(new AnimationEndListener(this));
            topBar.startAnimation(controlBarAnimationIn);
            bottomBar.startAnimation(controlBarSlideIn);

            animateBottomMenuOut(300);
            animateTopMenuOut(300);
        }
        
        // The VR buttons are made visible here; onHide does not hide them.
        if (playerCallback.isVrMode()) {
            vrDoubleScreenButton.setVisibility(View.VISIBLE) ;
            vrGyroButton.setVisibility(View.VISIBLE) ;
        }

        // The danmu send view is shown again when danmu is on, unless chat mode hides it.
        if (danmuSwitch == DanmuSwitch.ON) {
            danmuSendView.setVisibility(View.VISIBLE);

            if(isChatMode()){
                danmuSendView.setVisibility(View.GONE);
            }
        }
        
        if(isChatMode()){
            titleText.setVisibility(View.GONE);
        }

        // Runs on every show that is not screen-locked, using the current play link.
        PlayerHelper.fetchFromXml(playerCallback.getPlayLink(), getContext());

        // The VR tip needs VR mode, the saved shown-flag still unset and an Activity with window
        // focus; the flag is saved right after showing, so the tip appears once.
        if (playerCallback.isVrMode()
                && !PlayerSettings.getVrShowDoubleScreen(context)
                && context instanceof Activity
                && ((Activity)context).hasWindowFocus()) {
            try{
                // The popup is created once and reused; it is set not touchable and drops 10 px
                // below the double-screen button.
                if (null == vrTipsPopup) {
                    View contentView = LayoutInflater.from(context).
                            inflate(R.layout.vr_double_screen_tips_layout, null);
                    vrTipsPopup = new PopupWindow(contentView,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT, false);

                }
                vrTipsPopup.setAnimationStyle(R.style.category_rank_popupwindow);
                // UpdateRunnable is posted on the popup's content view to run 5000 ms after each
                // display attempt.
                vrTipsPopup.getContentView().postDelayed(new UpdateRunnable(this),
                        5000);
                vrTipsPopup.setTouchable(false);
                vrTipsPopup.showAsDropDown(vrDoubleScreenButton, 0, 10);
                PlayerSettings.setVrShowDoubleScreen(context, true);
            }catch(Exception e){
                LogUtils.info("morganreed == >" + e);
            }
        }
    }
    

    @Override
    public void setPlayHint(String text) {
        super.setPlayHint(text);
    }

    @Override
    public void hidePanels() {
        super.hidePanels();
        // All dialogs close with the panels, and the next button is enabled from hasNext.
        controlPresenter.dismissAll();
        nextButton.setEnabled(playerCallback.hasNext());
    }

    @Override
    public void showExtraPanel(boolean full) {
        super.showExtraPanel(full);
    }

    @Override
    public void showDlnaPanel() {
        // The DLNA picker gets the current device uuid and a DeviceClickListener bound to this
        // bar.
        controlPresenter.showDlna(playerCallback.getDlnaDeviceUuid(), new DeviceClickListener(this));
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void refreshDownloadState() {
        // 根据播放类型显示对应的选集列表
        if (playerCallback.isOfflinePlay()) {
            // Offline play shows the downloaded-episode list when the play item has download info,
            // and the local play item otherwise.
            PlayItem downloadItem = playerCallback.getPlayItem();

            if (downloadItem.downloadInfo != null) {
                controlPresenter.showDownloadList(playerCallback.getDownloadedEpisodes(), downloadItem == null ? null : downloadItem.downloadInfo);
            } else {
                ChannelVideoView$LocalPlayItem localItem = playerCallback.getLocalPlayItem();
                controlPresenter.showLocalPlay(localItem);
            }
        } else if (playerCallback.isVod()) {
            // VOD shows the video list only for a dummy video set that is not a single video;
            // anything else gets the detail panel.
            if (playerCallback.isDummyVideoSet() && !playerCallback.isSingleVideo()) {
                controlPresenter.showVideoList(playerCallback.getDummyVideoSet(), playerCallback.getVid());
            } else {
                controlPresenter.showDetail();
            }
        } else if (playerCallback.isLive()) {
            // Live play shows the content view; any other play type opens nothing.
            controlPresenter.showContentView();
        }

        // The controller is hidden after every call, even when no list was opened.
        hideControllerView();
    }

    @Override
    public void showMenuPanel() {
        // The menu button opens the settings panel.
        controlPresenter.showSettings();
    }

    @Override
    public ControllerMode getControllerMode() {
        // Always reports full mode.
        return ControllerMode.FULL;
    }
}
