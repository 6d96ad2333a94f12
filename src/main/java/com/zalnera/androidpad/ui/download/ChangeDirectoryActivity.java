/*
 * Lets the user choose the download directory. The field starts with DownloadManager's current
 * directory and can be reset to DownloadManager.defaultDirectory or filled from
 * FileExplorerActivity. The typed path is checked and saved only when the change button is
 * pressed, and only a saved path ends the activity with RESULT_OK.
 */
package com.zalnera.androidpad.ui.download;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidpad.R;

import java.io.File;

public class ChangeDirectoryActivity extends BaseActivity implements View.OnClickListener {
    private EditText pathEditText;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.change_directory_layout);

        pathEditText = (EditText)findViewById(R.id.change_directory_path_edit);
        pathEditText.setText(DownloadManager.getInstance(this).getDownloadDirectory());

        findViewById(R.id.default_path_button).setOnClickListener(this);
        findViewById(R.id.choose_path_button).setOnClickListener(this);
        findViewById(R.id.change_button).setOnClickListener(this);
        findViewById(R.id.cancel_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.default_path_button:
                pathEditText.setText(DownloadManager.defaultDirectory);
                break;
            case R.id.choose_path_button:
                // Starts the explorer at whatever is typed, trimmed. Request code 0 is the value
                // onActivityResult checks for.
                Intent chooseDirectoryIntent = new Intent(this, FileExplorerActivity.class);
                chooseDirectoryIntent.putExtra("root",
                        pathEditText.getText().toString().trim());
                startActivityForResult(chooseDirectoryIntent, 0);
                break;
            case R.id.change_button:
                String path = pathEditText.getText().toString().trim();

                if (TextUtils.isEmpty(path)) {
                    Toast.makeText(this, "空", Toast.LENGTH_SHORT).show();
                    break;
                }

                // A missing directory is created with mkdirs, parents included, so /sdcard/a/b is
                // made even when /sdcard/a does not exist. An existing plain file skips mkdirs and
                // is caught by the isDirectory check below.
                File f = new File(path);
                if (!f.exists() && !f.mkdirs()) {
                    Toast.makeText(this, "目录不存在", Toast.LENGTH_SHORT).show();
                    break;
                }

                if (!f.isDirectory()) {
                    Toast.makeText(this, "不是目录", Toast.LENGTH_SHORT).show();
                    break;
                }

                if (!FileExplorerActivity.isWritableDirectory(path)) {
                    Toast.makeText(this, "目录不可写", Toast.LENGTH_SHORT).show();
                    break;
                }

                // Reached only after all four checks pass. Any failed check breaks out of the
                // switch with a toast and keeps the activity open.
                DownloadManager.getInstance(this).setDownloadDirectory(path);

                setResult(RESULT_OK);
                finish();
                break;
            case R.id.cancel_button:
                // Finishing without setResult returns RESULT_CANCELED to the caller.
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from the chooser started above with request code 0 are used. The chosen
        // path replaces the typed text but is not saved until the change button is pressed.
        if (resultCode == RESULT_OK && requestCode == 0) {
            String path = data.getStringExtra("path");
            if (pathEditText != null) {
                pathEditText.setText(path);
            }
        }
    }
}
