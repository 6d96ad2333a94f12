/*
 * Picks a video quality code (2 LD, 3 SD, 1 HD, 4 BD) for playback, or for downloads when the
 * download extra is true. onCreate reads the extra, loads the current code into quality and sets
 * the title; initViews then checks the matching toggle. A row tap saves the new code through
 * saveQuality only if it differs from the current one, and then closes the screen. BD requires a
 * VIP account; otherwise a hint toast is shown and the screen stays open.
 */
package com.zalnera.androidphone.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.preferences.PlayerSettings;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidpad.R;

public class SettingsVideoQualityActivity extends BaseActivity implements View.OnClickListener {

    private boolean download = false;
    /**
     * Holds the stored code read in onCreate. It is not updated after a save, because every save
     * is followed by finish.
     */
    int quality = 0;
    private ToggleButton ldToggle, hdToggle, sdToggle, bdToggle;

    private void initViews() {
        findViewById(R.id.check_ld_layout).setOnClickListener(this);
        findViewById(R.id.check_hd_layout).setOnClickListener(this);
        findViewById(R.id.check_sd_layout).setOnClickListener(this);
        findViewById(R.id.check_bd_layout).setOnClickListener(this);

        ldToggle = (ToggleButton) findViewById(R.id.check_ld);
        hdToggle = (ToggleButton) findViewById(R.id.check_hd);
        sdToggle = (ToggleButton) findViewById(R.id.check_sd);
        bdToggle = (ToggleButton) findViewById(R.id.check_bd);
        // Only one toggle is checked. Unknown codes fall back to HD, so a stored 0 shows HD
        // checked.
        switch (quality) {
            case 2:
                ldToggle.setChecked(true);
                break;
            case 3:
                sdToggle.setChecked(true);
                break;
            case 1:
                hdToggle.setChecked(true);
                break;
            case 4:
                bdToggle.setChecked(true);
                break;
            default:
                hdToggle.setChecked(true);
                break;
        }
    }

    /**
     * Choosing the current code again skips the write but still closes the screen. The main
     * settings screen refreshes its labels on return either way.
     */
    private void onQualitySelected(int q) {
        if (q != quality) {
            saveQuality(q);
        }
        finish();
    }

    private int currentQuality() {
        return download ? PlayerSettings.getVideoDownloadQuality(this) : PlayerSettings.getVideoQuality(this);
    }

    private void saveQuality(int q) {
        if (download) {
            PlayerSettings.setVideoDownloadQuality(this, q);
        } else {
            PlayerSettings.setVideoQuality(this, q);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.check_ld_layout:
                onQualitySelected(2);
                break;
            case R.id.check_hd_layout:
                onQualitySelected(1);
                break;
            case R.id.check_sd_layout:
                onQualitySelected(3);
                break;
            case R.id.check_bd_layout:
                if (AccountPreferences.isVip(this)) {
                    onQualitySelected(4);
                } else {
                    Toast.makeText(this, R.string.settings_quality_vip_hint, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                onQualitySelected(1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_video_quality_activity);
        // Must be read before currentQuality, which uses this flag to choose the preference.
        download = getIntent().getBooleanExtra("download", false);
        quality = currentQuality();
        TextView t = (TextView) findViewById(R.id.title_text);
        if (download) {
            t.setText(R.string.settings_download_quality);
        } else {
            t.setText(R.string.settings_play_quality);
        }
        initViews();
    }

}
