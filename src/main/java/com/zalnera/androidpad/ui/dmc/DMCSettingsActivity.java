/*
 * Settings screen with one checkbox that starts from DownloadManager's only-Wi-Fi flag. The OK
 * button's listener is given the manager and the checkbox so it can act on the choice.
 */
package com.zalnera.androidpad.ui.dmc;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.layout.TopBar;
import com.zalnera.androidpad.ui.download.DownloadManager;

/**
 * DMC设置页面
 */
public class DMCSettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dmc_settings);

        TopBar topBar = (TopBar) findViewById(R.id.topbar);
        if (topBar != null) {
            topBar.showBack();
        }

        DownloadManager helper = DownloadManager.getInstance(this);

        CheckBox onlyWifiCheck = (CheckBox) findViewById(R.id.check1);
        onlyWifiCheck.setChecked(helper.isOnlyWifi());
        
        View okButton = findViewById(R.id.dmc_settings_ok);
        // The activity itself reads the stored setting only once, at startup.
        okButton.setOnClickListener(new SettingsOkClickListener(this, helper, onlyWifiCheck));

    }
}
