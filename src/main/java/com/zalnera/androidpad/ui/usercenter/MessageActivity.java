/*
 * Shows a titled message screen whose kind comes from the int extra under typeKey. Only type 1
 * attaches a MessagePostCallback and loads messages through MessageLoader for the session user.
 * That load happens once, on the first resume while online.
 */
package com.zalnera.androidpad.ui.usercenter;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.zalnera.android.data.account.UserSession;
import com.zalnera.android.data.social.message.MessageLoader;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.result.MessageResult;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.detail.helper.DetailHelper;

public class MessageActivity extends BaseActivity {

    int messageType;

    public static String typeKey = "type";

    MessageLayout messageLayout;

    TextView titleView;

    private boolean started;

    final void loadMessages() {
        new MessageLoader(this, UserSession.getUserId(this))
                .load(MessageResult.class, new MessageLoadCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.uc_activity);

        messageLayout = (MessageLayout) findViewById(R.id.layout);
        titleView = (TextView) findViewById(R.id.title);

        messageType = getIntent() == null ? 0 : getIntent().getIntExtra(typeKey, 0);
        int titleRes = 0;
        // The title cycles by type modulo 3: 0 like, 1 battered, 2 favorite. For example, type 4
        // also gets the battered title, while only type 1 exactly gets the listener and the load.
        switch (messageType % 3) {
            case 0:
                titleRes = R.string.like;
                break;
            case 1:
                titleRes = R.string.battered;
                break;
            case 2:
                titleRes = R.string.uc_favorite;
                break;
            default:
                break;
        }
        if (messageType == 1) {
            messageLayout.setListener(new MessagePostCallback(this));
        }

        titleView.setText(titleRes);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The started flag makes this block run once. If the device is offline on resume, started
        // stays false and a later online resume tries again.
        if (DetailHelper.isOnline(getApplicationContext()) && !started) {
            started = true;
            // ResumeRunnable runs 200 ms later on a handler created on the main thread, since
            // onResume runs there.
            new Handler().postDelayed(new ResumeRunnable(this), 200);
            if (messageType == 1) {
                loadMessages();
            }
        }
    }
}
