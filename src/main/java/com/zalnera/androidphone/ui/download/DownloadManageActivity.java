/*
 * Download management screen built on BaseEditActivity. Above the shared list it adds two tappable
 * header rows, one opening the download list and one opening app download management, plus a
 * storage-size view. It supplies a DownloadManageAdapter whose item actions go to an
 * ItemDataDispatcher. The header shows only while the adapter is empty, and the header and storage
 * view are updated again whenever edit mode changes or the screen resumes.
 */
package com.zalnera.androidphone.ui.download;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.StorageSizeView;
import com.zalnera.androidphone.ui.BaseEditActivity;
import com.zalnera.androidphone.ui.BaseEditActivity$BaseEditAdapter;
import com.zalnera.androidphone.ui.download.app.DownloadAppManageActivity;

public class DownloadManageActivity extends BaseEditActivity {

    LinearLayout headerLayout;
    private StorageSizeView storageView;

    /**
     * Both rows inflate the same item layout; the second changes only its text, its drawables and
     * its click listener.
     */
    private void initViews() {
        headerLayout = new LinearLayout(this);
        headerLayout.setOrientation(LinearLayout.VERTICAL);
        View view = getLayoutInflater().inflate(R.layout.download_manage_local_item, headerLayout, false);
        view.setOnClickListener(new OpenDownloadListClickListener(this));
        headerLayout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view = getLayoutInflater().inflate(R.layout.download_manage_local_item, headerLayout, false);
        TextView textView = (TextView) view.findViewById(R.id.local_video_tv);
        textView.setText(R.string.download_app_manage_title);
        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_download_app, 0, R.drawable.ic_arrow_right,
                0);
        view.setOnClickListener(new OpenAppManageClickListener(this));
        headerLayout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void bindListeners() {
        // Header rows are shown only when the list has no items: an empty adapter gives VISIBLE,
        // and any item hides them.
        headerLayout.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected CharSequence getDefaultTitle() {
        return getString(R.string.download_title);
    }

    @Override
    public BaseEditActivity$BaseEditAdapter createAdapter() {
        DownloadManageAdapter adapter = new DownloadManageAdapter(this);
        adapter.setActionListener(new ItemDataDispatcher(this));
        return adapter;
    }

    @Override
    protected void setEditMode(boolean mode) {
        super.setEditMode(mode);
        bindListeners();
        // The storage view is hidden while editing and shown otherwise.
        storageView.setVisibility(adapter.isEditMode() ? View.GONE : View.VISIBLE);
    }

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTips(View.GONE);
        emptyView.setTitles(getText(R.string.download_empty_tips), "");
        emptyView.setImageRes(R.drawable.no_data_download);

        // headerLayout must be built before it is inserted at index 0, above the list.
        initViews();
        LinearLayout parentLayout = (LinearLayout) findViewById(R.id.listview_parent);
        parentLayout.addView(headerLayout, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        //存储空间
        storageView = new StorageSizeView(this, null);
        parentLayout.addView(storageView);

        // An app or game channel extra sends the user straight to the app cache page, passing -1.
        if (getIntent().hasExtra("extra_download_channel_type")) {
            String type = getIntent().getStringExtra("extra_download_channel_type");
            if ("app".equals(type) || "game".equals(type)) {
                DownloadAppManageActivity.openCachePage(this, -1);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter reloads first (the base adapter's reload is deleteSelected), so the edit
        // button and header below use fresh emptiness.
        adapter.deleteSelected();
        //剩余存储空间
        storageView.refresh();

        // The edit button is disabled while the list is empty, so edit mode cannot be entered with
        // nothing to edit.
        editButton.setDisable(adapter.isEmpty());
        bindListeners();
    }

}
