/*
 * Shows the user's level page: watch time, watch count, today's active-index gain, current and
 * next grade, points still needed, and a progress bar. initViews caches the UserBillingManager
 * singleton and wires the two click targets. Each onResume redraws from that manager and registers
 * this fragment as a listener. When the manager later reports success through onResult, a
 * UserLevelRefreshTask posted to the UI thread runs refreshLevelInfo again. Clicks open the
 * level-rule page through PageLinkRouter or start VipActivity.
 */
package com.zalnera.androidphone.ui.usercenter.level;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.login.LoginStateCallback;
import com.zalnera.androidphone.ui.login.UserBillingManager;
import com.zalnera.androidphone.ui.usercenter.BaseUserCenterFragment;
import com.zalnera.androidphone.ui.usercenter.vip.VipActivity;
import com.zalnera.androidphone.utils.PageLinkRouter;

/**
 * 我是等级Fragment
 */
public class UserLevelFragment extends BaseUserCenterFragment implements View.OnClickListener, LoginStateCallback {

    /**
     * Source of every value shown on this page; refreshLevelInfo and onResume dereference it, so
     * initViews must have set it before they run.
     */
    private UserBillingManager levelInfo;

    @Override
    public void initViews() {

        levelInfo = UserBillingManager.getInstance(context);
        rootView.findViewById(R.id.app_progress).setVisibility(View.GONE);
        rootView.findViewById(R.id.user_level_rule).setOnClickListener(this);
        rootView.findViewById(R.id.gotoVip).setOnClickListener(this);
    }

    @Override
    public void onResult(boolean success) {
        // Redraws only on success and only while the host is alive; the cast means context must be
        // an Activity. Posting the task keeps view updates on the UI thread whichever thread
        // delivers the callback.
        if (success && context != null && !((Activity) context).isFinishing()) {
            ((Activity) context).runOnUiThread(new UserLevelRefreshTask(this));
        }
    }

    /**
     * Package-private so UserLevelRefreshTask can call it; runs on first resume and again after
     * each successful listener callback.
     */
    final void refreshLevelInfo() {
        TextView watchTime = (TextView) rootView.findViewById(R.id.user_level_watch_time);
        String text = levelInfo.getWatchTimeText();
        // An empty watch-time text leaves whatever the view already shows, unlike the other
        // fields, which are always overwritten.
        if (!TextUtils.isEmpty(text)) {
            watchTime.setText(text);
        }
        TextView watchCount = (TextView) rootView.findViewById(R.id.user_level_watch_count);
        watchCount.setText(levelInfo.getWatchCountText());

        TextView activeDays = (TextView) rootView.findViewById(R.id.user_level_active_days);
        // Falls back to "0" when the key is absent, giving "+0活跃指数".
        activeDays.setText("+" + levelInfo.getStringValueOrDefault("today_obtain_credit", "0") + "活跃指数");

        TextView currentLevel = (TextView) rootView.findViewById(R.id.user_level_current_level);
        currentLevel.setText("等级：" + levelInfo.getUserGrade());

        TextView nextLevel = (TextView) rootView.findViewById(R.id.user_level_next_level);
        // Next grade is the current grade plus one; an unparseable grade counts as 0, so "5" shows
        // 6 and a bad value shows 1.
        int nextLevelInt = ParseUtil.parseInt(levelInfo.getUserGrade(), 0) + 1;
        nextLevel.setText("等级：" + nextLevelInt);

        TextView tips = (TextView) rootView.findViewById(R.id.user_level_tips);
        // Argument 1 is the remaining balance and argument 2 the next grade; both are wrapped in
        // colored font tags that Html.fromHtml renders.
        String tipsStr = String.format("还需要<font color='#FAA519'>%1$s</font>活跃指数即可升级至<font color='#FAA519'>%2$s</font>级", levelInfo.getGradeBalance(), nextLevelInt);
        tips.setText(Html.fromHtml(tipsStr));

        ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.user_level_progress);
        // ProgressBar takes ints, so both values are scaled by 100 to keep two decimals: an end of
        // 12.5 gives max 1250, and a credit of 3.278 truncates to 327.
        int end = (int) (levelInfo.getGradeEnd() * 100.0);
        int current = (int) (levelInfo.getCredit() * 100.0);
        progressBar.setMax(end);
        progressBar.setProgress(current);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_level;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	return super.onCreateView(inflater, container, savedInstanceState);
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_level_rule:
                // Builds a native link item with the fixed rule-page link and lets PageLinkRouter
                // open it.
                Module$DlistItem item = new Module$DlistItem();
                item.target = "native";
                item.link = "pptv://page/usercenter/level/rule";
                PageLinkRouter.handleNativeItem(this.context, item, 26);
                break;
            case R.id.gotoVip:
                Intent intent = new Intent(this.context, VipActivity.class);
                Bundle b = new Bundle();
                // Tags the VIP page launch with the "levelspeedup" aid extra.
                b.putString("aid", "levelspeedup");
                intent.putExtras(b);
                startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraw before registering, so the page is current even if no callback follows.
        refreshLevelInfo(); //返回页面刷新一次
        levelInfo.addListener(this); //监听事件
        // VIP users see neither the buy button nor the buy tip; other users see both.
        rootView.findViewById(R.id.gotoVip).setVisibility(AccountPreferences.isVip(context) ? View.GONE : View.VISIBLE);
        rootView.findViewById(R.id.buy_vip_tip).setVisibility(!AccountPreferences.isVip(context) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
