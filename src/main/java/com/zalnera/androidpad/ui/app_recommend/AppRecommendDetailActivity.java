/*
 * Shows one app's details from the AppInfo passed as the "app" extra: name, version, developer,
 * download count, size, icon, description and a screenshot strip. It binds the given data first,
 * then starts AppDetailTask, or AppChinaDetailTask when "is_from_appchina" is set, with the app
 * id. The same flag hides the download count and size labels. The download button's label and
 * click action come from the stored download record for the app. A receiver for download notices
 * and package installs is held between onCreate and onDestroy.
 */
package com.zalnera.androidpad.ui.app_recommend;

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

import com.zalnera.android.data.model.AppDetail;
import com.zalnera.android.data.model.AppInfo;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.layout.SwitchPoint;
import com.zalnera.androidpad.ui.download.app.DownloadAppActions;
import com.zalnera.androidpad.ui.download.provider.DownloadInfo;

import java.util.ArrayList;

public class AppRecommendDetailActivity extends BaseActivity {

    AppInfo app;

    ToggleButton expandToggle;

    TextView emptyView;

    /**
     * Raw value of the "from" extra.
     */
    String from;
    
    /**
     * Comes from getBooleanExtra with a default of false, so it is never null when unboxed.
     */
    Boolean fromAppChina;

    Button downloadButton;

    AppDetail appInfo;

    RelativeLayout galleryLayout;
    
    private Activity activity;

    TextView descView;

    
    LinearLayout screenshotLayout;

    private AsyncImageView iconView;

    private TextView nameView;

    private TextView versionView;
    
    private TextView developerView;

    private TextView downloadCountView;

    private TextView sizeView;
    
    private LinearLayout screenshotContainer;

    private SwitchPoint pointIndicator;

    boolean isLoaded;

    private final BroadcastReceiver packageReceiver = new DetailPackageReceiver(this);

    private View.OnClickListener moreClickListener = new MoreClickListener(this);

    /**
     * Passes the point count, and 27 for both size arguments.
     */
    private void showIndicator(int size) {
        pointIndicator.createPoints(size,
                R.drawable.banner_seek_selector,
                9 * 3,
                9 * 3);
    }

	/**
	 * Status 3 with an empty or uninstalled package gives install, and an installed package gives
	 * update. Otherwise the label is app_detail_download and the background is left as it is,
	 * unlike the list screens.
	 */
	final void bindDownloadButton(final Context context, Button downloadButton, final AppDetail appInfo) {
		DownloadInfo downloadInfo = DownloadAppActions.getDownloadInfo(context, appInfo.getId());
		int title;
		if (downloadInfo != null && downloadInfo.status == 3) {
			downloadButton.setBackgroundResource(R.drawable.download_finished_bg);
			if(TextUtils.isEmpty(downloadInfo.packageName) || !DownloadAppActions.isInstalled(context, downloadInfo.packageName)){
	        	title = R.string.install;
	        }else{
	        	title = R.string.update;
	        }
		}else{
			title = R.string.app_detail_download;
		}
		downloadButton.setText(title);
		// Replaces the listener that findViews set.
		downloadButton.setOnClickListener(new DetailDownloadClickListener(this, downloadInfo, context, appInfo));
	}

    /**
     * Null info leaves every view unchanged.
     */
    private void bindAppInfo(AppInfo info) {
        if (info == null)
            return;

        nameView.setText(info.getName());

        versionView.setText(getString(R.string.app_version_text,
                info.getVersion()));
        String authorText = info.developer;
        developerView.setText(authorText);

        // The count is turned into a string before formatting.
        downloadCountView.setText(getString(R.string.app_download_count_text,
                "" + info.getDownloadCount()));
        
        // Size is shown with M appended; for example, 12.5 becomes "12.5M".
        String size = info.getSize()+"M";
        sizeView.setText(size);
        
        iconView.setImageUrl(info.getIconUrl());
        // An empty description falls back to the summary.
        if(!TextUtils.isEmpty(info.getDescription())){
        	descView.setText(info.getDescription());
        }else{
        	descView.setText(info.getSummary());
        }
    }

    /**
     * add screenshot images
     */
    private void addScreenshots(ArrayList<String> shotUrls) {

        // Inflates one item per URL and appends it to the container; existing children are not
        // removed.
        final int size = shotUrls.size();
        LayoutInflater inflater = getLayoutInflater();
        AsyncImageView shot = null;
        for (int i = 0; i < size; i++) {
            View view = inflater.inflate(R.layout.app_recommend_screenshot_gallery_item, null);
            shot = (AsyncImageView) view.findViewById(R.id.gallery_item_image);
            shot.setImageUrl(shotUrls.get(i));
            screenshotContainer.addView(view);
        }

    }

    private void findViews() {
        galleryLayout = (RelativeLayout)findViewById(R.id.galleryLayout);
        screenshotLayout = (LinearLayout)findViewById(R.id.detail_screenshot_layout);
        downloadButton = (Button)findViewById(R.id.download_btn);
        // This is the default listener. bindDownloadButton replaces it when an app was passed, so
        // it stays only when the extra is missing.
        downloadButton.setOnClickListener(moreClickListener);
        iconView = (AsyncImageView)findViewById(R.id.icon);
        pointIndicator = (SwitchPoint)findViewById(R.id.gallery_indicator);
        emptyView = (TextView)findViewById(R.id.message);
        sizeView = (TextView)findViewById(R.id.detail_size);
        versionView = (TextView)findViewById(R.id.version);
        descView = (TextView)findViewById(R.id.summary);
        screenshotContainer = (LinearLayout)findViewById(R.id.screenshots_container);
        nameView = (TextView)findViewById(R.id.name);
        developerView = (TextView)findViewById(R.id.developer);
        downloadCountView = (TextView)findViewById(R.id.downloadCount);
        expandToggle = (ToggleButton)findViewById(R.id.detailToggle);
    }

    void bindDetail(final AppInfo detail) {
        if (detail != null) {
            bindAppInfo(detail);
            // With screenshots the gallery shows and the empty message hides; otherwise the
            // reverse happens, with no_update_msg as the text.
            if (detail.screenshots != null && detail.screenshots.size() > 0) {
                emptyView.setVisibility(View.GONE);
                galleryLayout.setVisibility(View.VISIBLE);
                addScreenshots(detail.screenshots);
                showIndicator(detail.screenshots.size());
            } else {
                galleryLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText(R.string.no_update_msg);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_recommend_detail);
        activity = this;

        findViews();

        // The description starts limited to five lines.
        descView.setMaxLines(5);
        descView.setOnClickListener(new DescClickListener(this));
        expandToggle.setOnClickListener(new ExpandClickListener(this));
        
        Intent intent = getIntent();
        app = (AppInfo)intent.getSerializableExtra("app");
        from = intent.getStringExtra("from");
        fromAppChina = intent.getBooleanExtra("is_from_appchina", false);
        // The count label and value become INVISIBLE, which keeps their space, while the size
        // label becomes GONE.
        if(fromAppChina){
        	findViewById(R.id.downloadCountLabel).setVisibility(View.INVISIBLE);
        	findViewById(R.id.downloadCount).setVisibility(View.INVISIBLE);
        	findViewById(R.id.sizeLabel).setVisibility(View.GONE);
        }
        if (app != null) {
            // Builds the AppDetail used by the download logic from the summary fields, with type
            // "app".
            appInfo = new AppDetail();
            appInfo.setName(app.getName());
            appInfo.setId(app.getId() + "");
            appInfo.setIconUrl(app.getIconUrl());
            appInfo.setDownloadUrl(app.getDownloadUrl());
            appInfo.type = "app";
            bindDownloadButton(this, downloadButton, appInfo);
            
            bindDetail(app);

            // Details are fetched only when the id is non-empty.
            if (app != null && !TextUtils.isEmpty(app.getId())) {
            	if(!fromAppChina){
            		new AppDetailTask(this).execute(app.getId());
            	}else{
            		new AppChinaDetailTask(this).execute(app.getId());
            	}
            }
        } else {
            // With no app extra only a toast appears, and the views stay empty.
            Toast.makeText(this, R.string.invalid_app_id, Toast.LENGTH_SHORT).show();
        }
        
        try {
			IntentFilter filter = new IntentFilter("android.intent.action.DOWNLOAD_NOTIFY_PPTV");
			filter.addAction(Intent.ACTION_PACKAGE_ADDED);
			// Only package additions are listened for here. With the package scheme, broadcasts
			// match only when they carry a package: data URI.
			filter.addDataScheme("package");
			registerReceiver(packageReceiver, filter);
		} catch (IllegalArgumentException e) {
			Logger.e("e.getMessage:"+e.getMessage());
		}
        // The indicator is hidden after binding, so any points created by showIndicator stay out
        // of view.
        pointIndicator.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The exception is logged when the receiver was never registered.
        try {
            unregisterReceiver(packageReceiver);
        } catch (IllegalArgumentException e) {
        	Logger.e("e.getMessage:"+e.getMessage());
        }
    }

}
