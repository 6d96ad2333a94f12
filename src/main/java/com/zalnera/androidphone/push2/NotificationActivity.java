/*
 * Shows a dialog for one push message, passed as a serialized PushInfo under the "msg" extra.
 * onCreate marks the message read and builds the dialog. The click listener opens playback, and
 * the dismiss listener marks the message read again and closes the activity, so the activity lives
 * only as long as its dialog.
 */
package com.zalnera.androidphone.push2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.zalnera.android.data.database.PushMessageDatabase;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.push.getui.PushNotifier;

@Deprecated
public class NotificationActivity extends BaseActivity {

    /**
     * Set in onCreate and read by both listeners, which hold this activity and reach the message
     * through this field.
     */
    PushInfo pushInfo;
    private DialogInterface.OnClickListener clickListener = new NotificationClickListener(this);
    private DialogInterface.OnDismissListener dismissListener = new NotificationDismissListener(this);

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(NotificationActivity.this);
        builder.setIcon(R.drawable.download_icon);
        if(pushInfo.newsTitle != null && !"".equals(pushInfo.newsTitle)) {
        	builder.setTitle(pushInfo.newsTitle);
        } else {
        	builder.setTitle(R.string.push_note);
        }
        builder.setMessage(pushInfo.newsBody);	
        // Type 1 messages get no dialog and the activity closes at once; other types show a dialog
        // whose buttons depend on the play flag.
        if(pushInfo.type != 1) {	
        	if(pushInfo.play) {
	        	builder.setPositiveButton(R.string.push_play, clickListener);
	        	builder.setNegativeButton(R.string.cancel, null);
        	} else {
        		builder.setPositiveButton(R.string.confirm, null);
        		// Without play there is no button that would post the notification from the click
        		// listener, so it is posted right here.
        		PushNotifier.getInstance(getApplicationContext()).legacyShow(pushInfo);
        	}
        	AlertDialog dialog = builder.show();
        	dialog.setOnDismissListener(dismissListener);
        } else {
        	finish();
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pushInfo = (PushInfo) getIntent().getSerializableExtra("msg");
        if (pushInfo == null) {
            finish();
            return;
        }

        PushMessageDatabase.getInstance(getApplicationContext()).markRead(pushInfo.id);
        
        showDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
