/*
 * Refreshes the signed-in user's grade and points, then reports the outcome to the host's waiting
 * listeners. `run` calls `navigate`, which reads the stored username and login token, asks
 * `GradeRequest` for the grade and writes each returned field into the host's preferences. `run`
 * then clears `listenerRegistered`, gives every queued `LoginStateCallback` the boolean result and
 * empties the list, so each listener hears the result once.
 */
package com.zalnera.androidphone.ui.login;

import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.user.AccountRequest;
import com.zalnera.android.data.user.GradeRequest;
import com.zalnera.android.data.user.UserGradeResult;

import java.util.Iterator;

class RefreshUserGradeTask implements Runnable {

    final UserBillingManager host;

    RefreshUserGradeTask(UserBillingManager host) {
        this.host = host;
    }

    @Override
    public void run() {
        boolean result = navigate();
        // The host is paused only after a successful refresh; after a failure its paused state
        // stays as it was.
        if (result) {
            host.setPaused(true);
        }
        // The flag is cleared before the callbacks run.
        host.listenerRegistered = false;
        if (!host.listeners.isEmpty()) {
            for (Iterator iterator = host.listeners.iterator(); iterator.hasNext(); ) {
                LoginStateCallback listener = (LoginStateCallback) iterator.next();
                listener.onResult(result);
            }
            host.listeners.clear();
        }
    }

    private boolean navigate() {
        // With no stored username there is no account to query, so the method returns `false`
        // without any network request.
        if (TextUtils.isEmpty(AccountPreferences.getUsername(host.context))) {
            return false;
        }
        AccountRequest retrofit = new AccountRequest(host.context);
        retrofit.loginToken = AccountPreferences.getLoginToken(host.context);
        retrofit.username = AccountPreferences.getUsername(host.context);
        GradeRequest request = new GradeRequest(retrofit);
        try {
            // A `null` result, or any exception from the request or the preference writes, falls
            // through to `return false`. Fields already written stay stored.
            UserGradeResult result = request.requestGrade();
            if (result != null) {
                host.putPreference("user_grade",
                        result.grade);
                host.putPreference("user_credit",
                        result.credit);
                host.putPreference("gradeEnd",
                        result.gradeEnd);
                host.putPreference("gradeBegin",
                        result.gradeBegin);
                host.putPreference("grade_medal",
                        result.gradeMedal);
                host.putPreference("today_obtain_credit",
                        result.todayObtainCredit);
                // The point totals are converted to strings before storing.
                host.putPreference("total_points",
                        String.valueOf(result.totalPoints));
                host.putPreference("avilable_points",
                        String.valueOf(result.availablePoints));
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }
}
