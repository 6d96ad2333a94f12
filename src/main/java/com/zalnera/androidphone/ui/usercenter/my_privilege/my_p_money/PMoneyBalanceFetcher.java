/*
 * PMoneyLoader subclass that writes the loaded balance into the fragment's balanceText. It hides
 * the fragment's loading view after both success and error, so the caller need not. The balance
 * text is the amount followed by the sport_p_money_posix suffix string.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.zalnera.android.util.Doubles;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.utils.PMoneyLoader;

import java.net.SocketException;

class PMoneyBalanceFetcher extends PMoneyLoader {
    final Activity activity;
    final MyPMoneyFragment fragment;

    PMoneyBalanceFetcher(MyPMoneyFragment fragment, Context context, Activity activity) {
        super(context);
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    protected void onPMoneyLoaded(float pMoney) {
        super.onPMoneyLoaded(pMoney);
        // Whole numbers drop the decimal: 12.0 shows as "12" and 12.5 shows as "12.5", each
        // followed by the suffix.
        if (Doubles.isEqualInt(pMoney)) {
            fragment.balanceText.setText(((int) pMoney) + activity.getResources().getString(R.string.sport_p_money_posix));
        } else {
            fragment.balanceText.setText(pMoney + activity.getResources().getString(R.string.sport_p_money_posix));
        }
        fragment.loadingView.setVisibility(View.GONE);
    }

    @Override
    protected void onPMoneyError(Throwable error) {
        super.onPMoneyError(error);
        // SocketException failures are shown without a toast; every other error shows the
        // exception message string.
        if (!(error instanceof SocketException)) {
            ToastUtil.showShortMsg(activity, activity.getString(R.string.sport_get_p_money_exception));
        }
        fragment.loadingView.setVisibility(View.GONE);
    }
}
