package com.zalnera.androidphone.ui.login;

import android.content.SharedPreferences;

import com.zalnera.android.data.user.ParamHolder;
import com.zalnera.android.util.HttpResultAction;
import com.zalnera.androidpad.R;

import java.net.URLDecoder;
import java.util.List;

class GradeManager$1 extends HttpResultAction<com.zalnera.android.data.user.GradeResponse> {
    final UserBillingManager manager;

    GradeManager$1(UserBillingManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onFail(Throwable throwable) {
        super.onFail(throwable);
    }

    @Override
    public void onSuccess(com.zalnera.android.data.user.GradeResponse billing) {
        try {

            com.zalnera.android.data.user.UserGrade userGrade = billing.getUserGrade();

            if (userGrade != null) {

                List<ParamHolder> list = userGrade.getParams();
                if (list != null)
                    for (ParamHolder param : list) {
                        if ("VIP_1".equals(param.value)) {
                            SharedPreferences.Editor editor = this.manager.preferences.edit();
                            editor.putString("vip_tip", this.manager.context.getString(R.string.double_policy, URLDecoder
                                    .decode(param.key, "UTF-8"), param.extra));
                            editor.commit();
                        } else if ("VIP_2".equals(param.value)) {
                            SharedPreferences.Editor editor = this.manager.preferences.edit();
                            editor.putString("vipyear_tip", this.manager.context.getString(R.string.double_policy, URLDecoder
                                    .decode(param.key, "UTF-8"), param.extra));
                            editor.commit();
                        }
                    }
            }

        } catch (Exception e) {
        }

    }
}
