package com.zalnera.androidphone.ui.download.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.StorageSizeView;
import com.zalnera.androidphone.ui.BaseEditActivity;
import com.zalnera.androidphone.ui.BaseEditActivity$BaseEditAdapter;
import com.zalnera.androidphone.ui.category.CategoryLinkRouter;
import com.zalnera.android.data.model.category.Module$DlistItem;

public class DownloadAppManageActivity extends BaseEditActivity {

    private StorageSizeView storageView = null;

    public static void openCachePage(Context context, int page) {
        Module$DlistItem item = new Module$DlistItem();
        item.target = "native";
        item.link = "pptv://page/cache/app";
        CategoryLinkRouter.openFansItem(context, item, page);
    }

    @Override
    protected CharSequence getDefaultTitle() {
        return getString(R.string.download_app_manage_title);
    }

    @Override
    public BaseEditActivity$BaseEditAdapter createAdapter() {
        return new DownloadAppManageAdapter(this);
    }

    @Override
    protected void setEditMode(boolean editMode) {
        super.setEditMode(editMode);
        storageView.setVisibility(adapter.isEditMode() ? View.GONE : View.VISIBLE);
    }

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTips(View.GONE);
        emptyView.setTitles(getText(R.string.download_app_manage_empty_tips), "");
        emptyView.setImageRes(R.drawable.no_data_download);
        LinearLayout parent = (LinearLayout) findViewById(R.id.listview_parent);
        storageView = new StorageSizeView(this, null);
        parent.addView(storageView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.deleteSelected();
        storageView.refresh();
        editButton.setDisable(adapter.isEmpty());
    }

}
