/*
 * Shows a single push news message in a dialog. onCreate reads the NewsMessage from the "msg"
 * extra, marks its id read in PushMessageStore and calls showDialog. showDialog uses the message
 * title, or a string resource when that title is null or empty. A type 1 message gets no dialog
 * and the activity finishes. Otherwise a playable message gets play and cancel buttons, while a
 * non-playable one gets an OK button and is reported to PushNotifier as shown. The dismiss
 * listener is attached only after the dialog is shown.
 */
package com.zalnera.androidpad.push;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.zalnera.android.data.store.PushMessageStore;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.push.getui.PushNotifier;

@Deprecated
public class NotificationActivity extends BaseActivity {

    NewsMessage message;
    private final DialogInterface.OnClickListener clickListener = new ClickListener(this);
    private final DialogInterface.OnDismissListener dismissListener = new DismissListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        message = (NewsMessage) getIntent().getSerializableExtra("msg");
        // A missing extra ends the activity at once, so showDialog can rely on message being
        // non-null.
        if (message == null) {
            finish();
        } else {
            Context context = getApplicationContext();
            PushMessageStore.getInstance(context).markRead(message.id);
            showDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.app_icon);

        if (message.title != null && !"".equals(message.title)) {
            builder.setTitle(message.title);
        } else {
            builder.setTitle(R.string.notify_title);
        }

        builder.setMessage(message.body);
        if (message.type != 1) {
            if (message.play) {
                builder.setPositiveButton(R.string.play, clickListener);
                builder.setNegativeButton(R.string.cancel, null);
            } else {
                builder.setPositiveButton(R.string.ok, null);
                PushNotifier.getInstance(getApplicationContext()).onMessageShown(message);
            }

            AlertDialog dialog = builder.show();
            dialog.setOnDismissListener(dismissListener);
        } else {
            finish();
        }
    }
}
