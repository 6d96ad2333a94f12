/*
 * Shows one app's detail page from the item passed in the intent's app extra. onCreate converts
 * that item into an AppStoreUpdate for the download button and fills in the name, version,
 * category, count, size, icon, description and screenshots. It then starts DetailLoadTask, or
 * AppChinaDetailTask when is_from_appchina is set, with the item id; that flag also hides the
 * download-count and category labels. initViews must run before any show or bind method, since
 * those write to the views it looks up.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.zalnera.android.data.model.AppMustRecommandResult;
import com.zalnera.android.data.model.AppStoreUpdate;
import com.zalnera.android.download.app.DownloadStatistics;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.SwitchPoint;

import java.util.ArrayList;

public class AppRecommendDetailActivity extends BaseActivity {

    AppMustRecommandResult.AppMustRecommandItem item;

    AppStoreUpdate update;

    private TextView nameView, categoryView, versionView, downloadCountView, sizeView;
    private AsyncImageView imageView;
    private LinearLayout galleryLayout;
    TextView descView, noScreenslotView;
    ToggleButton descToggle;

    RelativeLayout galleryContainer;

    private SwitchPoint pointSwitch;
    LinearLayout loadingLayout;
    Button downloadButton;

    boolean flag;

    String from;

    Boolean fromAppChina;

    private Activity activity;


    /**
     * Looks up every view that the show and bind methods use; those fields stay null until this
     * runs.
     */
    private void initViews() {

        galleryContainer = (RelativeLayout) findViewById(R.id.gal_layout);
        loadingLayout = (LinearLayout) findViewById(R.id.detail_loading);
        downloadButton = (Button) findViewById(R.id.app_detail_download_btn);

        // Replaced in onCreate when bindDownloadButton sets its own listener on the same button.
        downloadButton.setOnClickListener(downloadClickListener);

        imageView = (AsyncImageView) findViewById(R.id.app_img);
        pointSwitch = (SwitchPoint) findViewById(R.id.radioGroup);
        noScreenslotView = (TextView) findViewById(R.id.no_screenslot);
        sizeView = (TextView) findViewById(R.id.app_size);

        versionView = (TextView) findViewById(R.id.app_version);

        descView = (TextView) findViewById(R.id.app_abstruct);
        galleryLayout = (LinearLayout) findViewById(R.id.app_gallery);

        nameView = (TextView) findViewById(R.id.app_name);

        categoryView = (TextView) findViewById(R.id.app_category);

        downloadCountView = (TextView) findViewById(R.id.app_download_count);

        descToggle = (ToggleButton) findViewById(R.id.app_abstruct_tb);

    }


    private void setGalleryPoints(int count) {

        // Creates one indicator point per screenshot; onCreate hides the point view at its end in
        // every case.
        pointSwitch.createPoints(count, R.drawable.recommend_app_radio_button, 27, 27,
                8);

    }


    /**
     * 绑定按钮事件
     *
     */
    final void bindDownloadButton(Context context, Button button, AppStoreUpdate item) {
        // A record with mControl 3 reads open when its package is installed and install otherwise.
        // No record, or any other mControl, reads the detail page's download label.
        DownloadInfo info = DownloadStatistics.getDownloadInfo(context, item.getSid());
        button.setText((info != null && info.mControl == 3) ? (!TextUtils.isEmpty(info.appPackage) && DownloadStatistics
                .isAppInstalled(context, info.appPackage)) ? R.string.download_open
                : R.string.download_install
                : R.string.app_detail_download);
        button.setOnClickListener(new DetailDownloadClickListener(this, info, context, item));
    }


    /**
     * 填充详情页基本信息
     *
     * @param item
     */
    private void showItem(AppMustRecommandResult.AppMustRecommandItem item) {
        // A null item leaves every field as the layout set it.
        if (item != null) {
            nameView.setText(item.getName());
            versionView.setText(getString(R.string.app_version, item.getApkVersion()));
            categoryView.setText(item.navName);
            downloadCountView.setText(getString(R.string.app_download_count, "" + item.getDownloadCount()));
            sizeView.setText(item.getApkSize() + "M");

            imageView.setImageUrl(item.getIcon());

            // Content is preferred; intro is used when content is null or empty.
            if (!TextUtils.isEmpty(item.getContent())) {
                descView.setText(item.getContent());
            } else {
                descView.setText(item.getIntro());
            }

        }

    }


    /**
     * 填充详情界面screenshots
     *
     * @param galleryList
     */
    private void showGallery(ArrayList<String> galleryList) {
        LayoutInflater mInflater = getLayoutInflater();
        // Appends one inflated view per screenshot URL. Nothing is cleared first, so repeated
        // calls add more views.
        for (int i = 0; i < galleryList.size(); i++) {
            View view = mInflater.inflate(R.layout.recommend_app_gallery_item,
                    null);
            ((AsyncImageView) view.findViewById(R.id.recommend_app_imageview))
                    .setImageUrl(galleryList.get(i));
            galleryLayout.addView(view);
        }
    }


    /**
     * 详情页填充
     *
     * @param item
     */
    final void showDetail(AppMustRecommandResult.AppMustRecommandItem item) {
        if (item != null) {

            showItem(item);
            // With at least one screenshot the gallery shows and the placeholder hides. With a
            // null or empty list the gallery hides and the placeholder shows the no-screenshot
            // text.
            if (item.detailPics!= null && item.detailPics.size() > 0) {

                noScreenslotView.setVisibility(View.GONE);
                galleryContainer.setVisibility(View.VISIBLE);
                showGallery(item.detailPics);

                setGalleryPoints(item.detailPics.size());

            } else {
                galleryContainer.setVisibility(View.GONE);
                noScreenslotView.setVisibility(View.VISIBLE);
                noScreenslotView.setText(R.string.no_screenslot);
            }
        }
    }


    private final BroadcastReceiver receiver = new DetailReceiver(this);


    private View.OnClickListener downloadClickListener = new DetailDownloadListener(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_detail_activity);
        activity = this;
        initViews();

        // The description starts limited to five lines; clicks on the text and on the toggle go to
        // separate listener objects.
        descView.setMaxLines(5);


        descView.setOnClickListener(new DescriptionClickListener(this));
        descToggle.setOnClickListener(new DescriptionToggleListener(this));

        Intent intent = getIntent();

        // When the Serializable extra is missing, only a toast is shown, no load starts and the
        // fields stay empty.
        item = (AppMustRecommandResult.AppMustRecommandItem) intent
                .getSerializableExtra("app");

        from = intent.getStringExtra("from");

        // Defaults to false when the extra is absent, so the normal detail task runs and all
        // labels stay visible.
        fromAppChina = intent.getBooleanExtra("is_from_appchina", false);
        if(fromAppChina){
            //去掉下载量和类别标签项
            findViewById(R.id.app_download_label).setVisibility(View.INVISIBLE);
            findViewById(R.id.app_download_count).setVisibility(View.INVISIBLE);
            findViewById(R.id.app_category_view).setVisibility(View.GONE);
        }

        // The intent copy of the item is drawn at once. A load task starts only when the item has
        // a non-empty id.
        if (item != null) {
            update = new AppStoreUpdate();
            update.setName(item.getName());
            update.setSid(item.getId() + "");
            update.setIcon(item.getIcon());
            update.setLink(item.getDownload());
            update.type = "app";
            bindDownloadButton(this, downloadButton, update);
            showDetail(item);
            if (item != null && !TextUtils.isEmpty(item.getId())) {
                if (!fromAppChina) {
                    new DetailLoadTask(this).execute(item.getId());
                } else {
                    new AppChinaDetailTask(this).execute(item.getId());
                }
            }
        } else {
            Toast.makeText(this, R.string.app_loading_detail_fail,
                    Toast.LENGTH_SHORT).show();
        }


        // Unlike the list screens, this filter has no package-removed action. A registration
        // failure is only logged.
        try {
            IntentFilter intentFilter = new IntentFilter(
                    "android.intent.action.DOWNLOAD_NOTIFY_PPTV");
            intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            intentFilter.addDataScheme("package");
            AppRecommendDetailActivity.this.registerReceiver(receiver, intentFilter);

        } catch (IllegalArgumentException e) {
            LogUtils.error("e.getMessage:" + e.getMessage());
        }

        /** hide pointSwitch forever */
        pointSwitch.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered; the exception is caught and logged.
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            LogUtils.error("e.getMessage:" + e.getMessage());
        }
    }
}
