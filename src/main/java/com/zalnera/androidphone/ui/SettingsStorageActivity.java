/*
 * Lets the user choose between external storage and phone storage for downloads. initViews
 * normalises the two roots the same way the main settings screen does and checks the toggle whose
 * root matches the current download path. It hides any row whose root is null or unavailable and
 * fills each remaining row with its free and total space. Both rows get click listeners that carry
 * their root path, and finish always returns RESULT_OK.
 */
package com.zalnera.androidphone.ui;

import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalnera.android.download.provider.Helpers;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.download.DownloadHelper2;
import com.zalnera.androidphone.utils.StorageUtil;

public class SettingsStorageActivity extends BaseActivity {

    ToggleButton innerToggle, outerToggle;

    private void initViews() {
        innerToggle = (ToggleButton) findViewById(R.id.setting_storage_inner_tb);
        outerToggle = (ToggleButton) findViewById(R.id.setting_storage_outter_tb);

        String extStoragePath = StorageUtil.getExternalStoragePath(this);
        String directory_download = DirectoryManager.DOWNLOAD_DIR;

        // If there is no external path, the download directory is used as the external root and
        // the phone root becomes null. The value internal leaves only the phone root.
        if (extStoragePath == null) {
            // 只有一个存储
            extStoragePath = directory_download;
            directory_download = null;
        } else if ("internal".equals(extStoragePath)) {
            // 存储路径为内置
            extStoragePath = null;
        }

        DownloadHelper2 mDownloadHelper2 = DownloadHelper2.getInstance(this);
        String path = mDownloadHelper2.getStoragePath();
        // Exactly one toggle starts checked. When extStoragePath is null, isExtern is false and
        // the phone toggle is checked.
        boolean isExtern = path.equals(extStoragePath);
        outerToggle.setChecked(isExtern);
        innerToggle.setChecked(!isExtern);

        TextView outterTips = (TextView) findViewById(R.id.setting_storage_outter_tips);
        TextView innerTips = (TextView) findViewById(R.id.setting_storage_inner_tips);

        // Hiding the external row also hides the phone toggle, so when only one row remains it
        // shows no toggle to switch.
        if (extStoragePath == null || !Helpers.isDirectoryAvailable(extStoragePath)) {
            findViewById(R.id.setting_storage_outter_layout).setVisibility(View.GONE);
            findViewById(R.id.setting_storage_outter_line).setVisibility(View.GONE);
            innerToggle.setVisibility(View.GONE);
        } else {
            long totalSize = Helpers.getTotalSize(this, extStoragePath);
            long availSize = Helpers.getAvailableSize(this, extStoragePath);
            // Sizes are byte counts formatted by Formatter, free space first and total second.
            outterTips.setText("外置存储: 剩余"
                    + Formatter.formatFileSize(this, availSize) + "/共"
                    + Formatter.formatFileSize(this, totalSize));
        }

        if (directory_download == null
                || !Helpers.isDirectoryAvailable(directory_download)) {
            findViewById(R.id.setting_storage_inner_layout).setVisibility(View.GONE);
            findViewById(R.id.setting_storage_inner_line).setVisibility(View.GONE);
            outerToggle.setVisibility(View.GONE);
        } else {
            long totalSize = Helpers.getTotalSize(this, directory_download);
            long availSize = Helpers.getAvailableSize(this, directory_download);
            innerTips.setText("手机存储: 剩余"
                    + Formatter.formatFileSize(this, availSize) + "/共"
                    + Formatter.formatFileSize(this, totalSize));
        }

        // Listeners are attached even to hidden rows, and a null root is passed to the listener
        // unchanged.
        findViewById(R.id.setting_storage_outter_layout).setOnClickListener(
                new StorageWarningClickListener(this, extStoragePath));
        findViewById(R.id.setting_storage_inner_layout).setOnClickListener(
                new StorageOptionClickListener(this, directory_download));
    }

    @Override
    public void finish() {
        // Set on every exit, including the back key, so the caller always receives RESULT_OK.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_storage);
        initViews();
    }

}
