package com.zalnera.androidphone.ui.unicom;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.zalnera.android.data.operator.util.OperatorUtil;
import com.zalnera.android.util.LogUtils;

/**
 * Started when the app comes up on a Unicom network with the auto-get-number flag set: it looks
 * up the phone number kept for the free-traffic order, tells the screens when there is one
 * (UNICOM_AUTO_NUMBER_SUCCESS_ACTION), and clears the flag either way.
 */
public class UnicomAutoService extends IntentService {
    public static final String ACTION_SUCCESS = "UNICOM_AUTO_NUMBER_SUCCESS_ACTION";

    public UnicomAutoService() {
        super("UnicomAutoService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            if (!OperatorUtil.isAutoGetNumber(this) || !OperatorUtil.isUnicomOperator(this)) {
                return;
            }
            String number = OperatorUtil.getPhoneNumber(this);
            if (!TextUtils.isEmpty(number)) {
                sendBroadcast(new Intent(ACTION_SUCCESS));
            }
        } catch (Exception e) {
            LogUtils.error("unicom auto number: " + e, e);
        } finally {
            OperatorUtil.clearAutoGetNumber(this);
        }
    }
}
