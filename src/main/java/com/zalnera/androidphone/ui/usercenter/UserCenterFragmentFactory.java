/*
 * Maps a target type and a reference string to the user-center fragment to show. For native
 * targets it runs contains tests on the reference against a fixed list of page paths, in order,
 * and returns the first match; sport_vip targets load the reference in a WebFragment. Empty inputs
 * return null, while html5 targets, other targets and native references that match nothing all
 * fall back to the user home fragment.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.androidphone.ui.download.pad.DownloadFragment;
import com.zalnera.androidphone.ui.favorite.FavoriteFragment;
import com.zalnera.androidphone.ui.history.HistoryFragment;
import com.zalnera.androidphone.ui.usercenter.homepage.UserHomeFragment;
import com.zalnera.androidphone.ui.usercenter.level.UserLevelFragment;
import com.zalnera.androidphone.ui.usercenter.score.UserScoreFragment;
import com.zalnera.androidphone.ui.usercenter.ticket.MovieTicketFragment;
import com.zalnera.androidphone.ui.usercenter.vip.VipCenterFragment;

/**
 * 个人中心页面生成工厂
 */
public class UserCenterFragmentFactory {

    public static BaseUserCenterFragment createFragment(Context context, String target, String ref) {
        // This is the only null return, so callers must handle it when the target or reference is
        // missing.
        if (TextUtils.isEmpty(target) || TextUtils.isEmpty(ref)) {
            return null;
        }
        if ("native".equals(target)) {
            if (ref.contains("pptv://page/usercenter/personal")) {
                return UserHomeFragment.newInstance();
            }
            if (ref.contains("pptv://page/usercenter/history")) {
                return HistoryFragment.newInstance();
            }
            if (ref.contains("pptv://page/cache/cached")) {
                return DownloadFragment.newInstance();
            }
            if (ref.contains("pptv://page/usercenter/favourite")) {
                return FavoriteFragment.newInstance();
            }
            if (ref.contains("pptv://page/usercenter/vip")) {
                return new VipCenterFragment();
            }
            // This check must stay before the setting check: the feedback path starts with the
            // setting path, so the setting contains test would match it too.
            if (ref.contains("pptv://page/usercenter/setting/feedback")) {
                // the feedback page has no fragment of its own; show the home page
                return UserHomeFragment.newInstance();
            }
            if (ref.contains("pptv://page/usercenter/setting")) {
                return SettingFragment.newInstance();
            }
            if (ref.contains("pptv://page/usercenter/ticket")) {
                return new MovieTicketFragment();
            }
            // The record path contains the score path, so the first test alone already matches it.
            if (ref.contains("pptv://page/usercenter/score")
                    || ref.contains("pptv://page/usercenter/score/record")
                    || ref.contains("pptv://page/usercenter/mission")) {
                return new UserScoreFragment();
            }
            if (ref.contains("pptv://page/usercenter/level")) {
                return new UserLevelFragment();
            }
        } else if ("sport_vip".equals(target)) {
            // The whole reference goes to the web fragment as given, with no path matching.
            return WebFragment.newInstance(ref);
        } else if ("html5".equals(target)) {
        }
        // Shared fallback for unmatched native references, html5 targets and unknown targets.
        return UserHomeFragment.newInstance();
    }


}
