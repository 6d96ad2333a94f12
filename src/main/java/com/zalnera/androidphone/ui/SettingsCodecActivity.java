/*
 * Lets the user choose one of three decoder modes: 0 default, 1 soft and 2 hard. The modes are
 * shown as mutually exclusive toggles over tappable rows. initViews checks the toggle for the
 * stored mode, and each row tap goes through selectDecoder, which unchecks all three toggles,
 * checks one and saves the mode. finish always reports RESULT_OK.
 */
package com.zalnera.androidphone.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ToggleButton;

import com.zalnera.android.data.preferences.PlayerSettings;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidpad.R;

public class SettingsCodecActivity extends BaseActivity implements View.OnClickListener {

    private ToggleButton defaultToggle, softToggle, hardToggle;
    /**
     * -1 matches no mode, so the first selectDecoder call always checks a toggle and saves, even
     * when it only reflects the stored value.
     */
    private int selectedMode = -1;

    private void initViews() {
        findViewById(R.id.setting_play_def_layout).setOnClickListener(this);
        findViewById(R.id.setting_play_soft_layout).setOnClickListener(this);
        findViewById(R.id.setting_play_hard_layout).setOnClickListener(this);

        defaultToggle = (ToggleButton) findViewById(R.id.setting_play_def_tb);
        softToggle = (ToggleButton) findViewById(R.id.setting_play_soft_tb);
        hardToggle = (ToggleButton) findViewById(R.id.setting_play_hard_tb);
        int playCodec = PlayerSettings.getPlayCodec(this);
        // Any stored value other than 1 or 2 selects the default toggle. A stored 5 shows as
        // default and is saved back as 5, because playCodec is passed instead of 0.
        switch (playCodec) {
            case 1:
                selectDecoder(softToggle, playCodec);
                break;
            case 2:
                selectDecoder(hardToggle, playCodec);
                break;
            default:
                selectDecoder(defaultToggle, playCodec);
                break;
        }
    }

    private void selectDecoder(ToggleButton toggle, int mode) {
        // Tapping the row that is already selected changes nothing and writes nothing.
        if (mode != selectedMode) {
            defaultToggle.setChecked(false);
            hardToggle.setChecked(false);
            softToggle.setChecked(false);
            toggle.setChecked(true);
            PlayerSettings.setPlayCodec(mode, this);
            selectedMode = mode;
        }
    }

    @Override
    public void finish() {
        // Set on every exit, including the back key, so the caller always receives RESULT_OK.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setting_play_def_layout:
                selectDecoder(defaultToggle, 0);
                break;
            case R.id.setting_play_soft_layout:
                selectDecoder(softToggle, 1);
                break;
            case R.id.setting_play_hard_layout:
                selectDecoder(hardToggle, 2);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_codec);
        initViews();
    }

}
