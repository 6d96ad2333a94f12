/*
 * Shows two toggles, one for push messages and one for download-finished notices, loaded from
 * PlayerSettings and flipped by taps on their rows. A push change is saved first, and then the
 * push receiver service and PushHelper are started or stopped to match. The download toggle only
 * saves its flag. The push row is hidden when DownloadHelper2 reports that push is unavailable.
 */
package com.zalnera.androidphone.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ToggleButton;

import com.zalnera.android.data.preferences.PlayerSettings;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.push.PushHelper;
import com.zalnera.androidphone.push.getui.PushReceiver;
import com.zalnera.androidphone.ui.download.DownloadHelper2;

public class SettingsNotificationActivity extends BaseActivity implements View.OnClickListener {

    private ToggleButton pushToggle, downloadedToggle;

    private void initViews() {
        findViewById(R.id.setting_push_layout).setOnClickListener(this);
        findViewById(R.id.setting_downloaded_layout).setOnClickListener(this);

        pushToggle = (ToggleButton) findViewById(R.id.setting_push_tb);
        downloadedToggle = (ToggleButton) findViewById(R.id.setting_downloaded_tb);

        boolean toggle = PlayerSettings.getPushReceived(this);
        pushToggle.setChecked(toggle);
        toggle = PlayerSettings.getDownloadFinishedReceived(this);
        downloadedToggle.setChecked(toggle);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setting_push_layout:
                // The tap flips the toggle by hand, and the new state is what gets saved.
                pushToggle.setChecked(!pushToggle.isChecked());
                PlayerSettings.setPushReceived(this, pushToggle.isChecked());
                // Push starts only when push is available and the flag just saved reads true. In
                // every other case, including turning the flag on while push is unavailable, both
                // services are stopped.
                if (DownloadHelper2.getInstance(this).isPushAvailable()
                        && PlayerSettings.getPushReceived(this)) {
                    LogUtils.error("push server start");
                    PushReceiver.startService(
                            getApplicationContext());
                    PushHelper.startPush(
                            this);
                } else {
                    PushReceiver.stopService2(
                            getApplicationContext());
                    PushHelper.stopPush(this);
                }
                break;
            case R.id.setting_downloaded_layout:
                downloadedToggle.setChecked(!downloadedToggle.isChecked());
                PlayerSettings.setDownloadFinishedReceived(this,
                        downloadedToggle.isChecked());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_notification);
        initViews();

        // Visibility is set after initViews, so the push toggle is still loaded even when its row
        // is hidden.
        boolean available = DownloadHelper2.getInstance(this).isPushAvailable();
        findViewById(R.id.setting_push_layout).setVisibility(available ? View.VISIBLE : View.GONE);
    }

}
