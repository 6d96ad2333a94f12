/*
 * Builds the settings screen and keeps it in step with stored settings. onCreate loads the layout,
 * writes a true SETTINGS_NOTIFICATION flag to the default shared preferences, then runs initViews.
 * initViews sets each toggle from its current stored value and attaches listener objects that are
 * each constructed with this activity. The subscription rows are wired only when DownloadManager
 * reports subscriptions as available, and are hidden otherwise. Each share button shows the unbind
 * label while its provider is bound, and onResume checks this again. A folder result with request
 * code 0 stores the new download path and redraws it.
 */
package com.zalnera.androidpad.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalnera.android.data.settings.SettingsPrefs;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.DeviceUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.layout.BigBackgroudDrawable;
import com.zalnera.androidpad.ui.download.DownloadManager;
import com.zalnera.androidpad.ui.manual.DLNAManualAcitiviy;
import com.zalnera.androidpad.ui.share.qq.QqShareProvider;
import com.zalnera.androidpad.ui.share.third.ThirdShareProvider;
import com.zalnera.androidpad.ui.share.sina.SinaShareProvider;
import com.zalnera.androidpad.utils.DacUtils;

public final class SettingsActivity extends BaseActivity
{
    private SharedPreferences prefs;
    /**
     * Package-private, like the other toggles and the share buttons, so classes in this package,
     * such as the listeners built with this activity, can reach them.
     */
    ToggleButton syncToggle;
    ToggleButton autoToggle;
    ToggleButton subToggleOne;
    ToggleButton subToggleTwo;
    ToggleButton dlnaToggle;
    ToggleButton downloadToggle;
    Button shareButtonOne;
    Button shareButtonTwo;
    Button shareButtonThree;
    private TextView pathText;
    private TextView subText;
    
    private View aboutRow;
    
    private View syncRow;
    
    private View detailRow;
    
    private View clearRow;
    /**
     * Switches the dependent subscription rows on or off, but not subToggleOne, which stays usable
     * as the master switch. subText and subToggleTwo are assigned only in the available branch of
     * initViews, so this may only be called after that branch has run.
     */
    void setSubItemsEnabled(boolean enabled) {
    	detailRow.setEnabled(enabled);
    	subText.setEnabled(enabled);
    	subToggleTwo.setEnabled(enabled);
    }
    
    private void initViews() {
    	// The background is set in code on the root layout, so findViewById needs setContentView
    	// to have run first.
    	findViewById(R.id.setting_layout).setBackgroundDrawable(new BigBackgroudDrawable(this));
    	// Download
    	downloadToggle = (ToggleButton)findViewById(R.id.downloadToggle);
    	// DownloadManager is reached through getInstance, so this toggle, the path row listener
    	// and refreshPath all read the same manager.
    	DownloadManager manager = DownloadManager.getInstance(this);
    	downloadToggle.setChecked(manager.isEnabled());
    	View view = findViewById(R.id.downloadPathRow);
    	view.setOnClickListener(new HistoryDeleteConfirmListener(this, manager));
    	
    	// DLNA
    	dlnaToggle = (ToggleButton)findViewById(R.id.dlnaToggle);
    	// The DLNA toggle only reflects the prompt flag kept by the manual screen; the row
    	// listener handles any change.
    	boolean dlnaPrompt = DLNAManualAcitiviy.isPromptEnabled(this);
    	dlnaToggle.setChecked(dlnaPrompt);
    	view = findViewById(R.id.dlnaRow);
    	view.setOnClickListener(new DlnaRowClickListener(this));
    	
    	// Kept in a local rather than a field, so after this method only the listener it is handed
    	// can reach this toggle.
    	ToggleButton button = (ToggleButton)findViewById(R.id.shareToggle);
    	button.setChecked(DeviceUtils.isOptionEnabled(this));
    	view = findViewById(R.id.shareRow);
    	view.setOnClickListener(new HistoryAdapter(this, button));
    	
    	pathText = (TextView)findViewById(R.id.downloadPathText);
    	// pathText must be assigned before this call, because refreshPath writes into it.
    	refreshPath();
    	
    	syncRow = findViewById(R.id.syncRow);
    	boolean syncEnabled = SettingsPrefs.isSyncEnabled(this);
    	syncToggle = (ToggleButton)findViewById(R.id.syncToggle);
    	syncToggle.setChecked(syncEnabled);
    	syncRow.setOnClickListener(new HistoryListener(this));
    	
    	clearRow = findViewById(R.id.unsubscribeRow);
    	detailRow = findViewById(R.id.subscribeSettingRow);
        // When this is false the subscription views and listeners are never bound, and subText and
        // subToggleTwo stay null.
        if(DownloadManager.getInstance(this).isSubscribeAvailable()) {
        	subToggleOne = (ToggleButton)findViewById(R.id.subToggleOne);
        	subText = (TextView)findViewById(R.id.subText);
        	subToggleTwo = (ToggleButton)findViewById(R.id.subToggleTwo);
        	
        	boolean isSubEnabled = SettingsPrefs.isSubEnabled(this);
        	// The dependent rows are enabled or disabled to match the stored master value before
        	// the first toggle is checked.
        	setSubItemsEnabled(isSubEnabled);
        	subToggleOne.setChecked(isSubEnabled);
        	
        	boolean isNetworkChecked = SettingsPrefs.isNetworkChecked(this);
        	subToggleTwo.setChecked(isNetworkChecked);
        	
        	// Listeners are attached only after both setChecked calls. setChecked fires an
        	// attached OnCheckedChangeListener when the state changes, so loading stored values
        	// here does not trigger a save.
        	subToggleOne.setOnCheckedChangeListener(new AutoCheckChangeListener(this));
        	subToggleTwo.setOnCheckedChangeListener(new SubCheckChangeListener(this));
        	clearRow.setOnClickListener(new ClearRowListener(this));
        	detailRow.setOnClickListener(new DetailRowListener(this));
        }
        else {
        	// Hides the master row together with both dependent rows, so no part of the
        	// subscription group is shown without its toggle.
        	findViewById(R.id.subscribeRow).setVisibility(View.GONE);
        	clearRow.setVisibility(View.GONE);
        	detailRow.setVisibility(View.GONE);
        }    			
        
        // Share
        shareButtonOne = (Button)findViewById(R.id.share_button_1);
        shareButtonTwo = (Button)findViewById(R.id.share_button_2);
        shareButtonThree = (Button)findViewById(R.id.share_button_3);

        // A button whose provider is unbound keeps the bind text and shape from the layout; only
        // the bound case is restyled here.
        QqShareProvider qqShareProvider = new QqShareProvider(this);
        if (qqShareProvider.isBound()) {
            shareButtonOne.setText(getResources().getString(R.string.unbindinshareinfo));
            shareButtonOne.setBackgroundResource(R.drawable.btn_unbind_shape);
        }

        
        SinaShareProvider sinaShareProvider = new SinaShareProvider(this);
        if (sinaShareProvider.isBound()) {
            shareButtonTwo.setText(getResources().getString(R.string.unbindinshareinfo));
            shareButtonTwo.setBackgroundResource(R.drawable.btn_unbind_shape);
        }
        
        ThirdShareProvider thirdShareProvider = new ThirdShareProvider(this);
        if (thirdShareProvider.isBound()) {
            shareButtonThree.setText(getResources().getString(R.string.unbindinshareinfo));
            shareButtonThree.setBackgroundResource(R.drawable.btn_unbind_shape);
        }
        
        // One listener instance serves all three share buttons.
        ShareClickListener listener = new ShareClickListener(this);
        shareButtonOne.setOnClickListener(listener);
        shareButtonTwo.setOnClickListener(listener);
        shareButtonThree.setOnClickListener(listener);

    	aboutRow = findViewById(R.id.aboutRow);
    	aboutRow.setOnClickListener(new AboutRowListener(this));
    	
    	autoToggle = (ToggleButton) findViewById(R.id.autoToggle);

        // Unlike the subscription toggles, this listener is attached before setChecked. If the
        // stored value differs from the layout's initial state, loading it calls the listener.
        autoToggle.setOnCheckedChangeListener(new HistoryClearClickListener(this));
        autoToggle.setChecked(DacUtils.isAutoEnabled(this.getApplicationContext()));
    }
    
    /**
     * Re-reads the path from DownloadManager instead of caching it, so the text matches whatever
     * setDownloadPath last stored.
     */
    private void refreshPath() {
    	DownloadManager manager = DownloadManager.getInstance(this);
    	pathText.setText(manager.getDownloadPath());
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Only request code 0 with RESULT_OK is handled; a cancel leaves the path unchanged. For
    	// example, a result carrying a "path" extra is stored and then shown through refreshPath.
    	// data is dereferenced directly, so a RESULT_OK result must carry an Intent.
    	if(requestCode == 0 && resultCode == RESULT_OK) {
    		String path = data.getStringExtra("path");
    		DownloadManager.getInstance(this).setDownloadPath(path);
    		refreshPath();
    	}
    };

    /** Called when the activity is first created. */
    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.settings_activity);
        
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        
        // commit writes synchronously, so the flag is stored before initViews runs. The flag is
        // set to true on every creation of this screen.
        SharedPreferences.Editor editor = prefs.edit(); 
        editor.putBoolean("SETTINGS_NOTIFICATION", true);
        editor.commit();
        
        // Runs after setContentView, because every findViewById in initViews needs the inflated
        // layout.
        initViews();
    }

    /**
     * Repeats the binding check from initViews so that a binding made while this screen was paused
     * shows on return. It only switches buttons to the unbind style; styleButton is the path back
     * to the bind style.
     */
    @Override protected void onResume() {
        QqShareProvider qqShareProvider = new QqShareProvider(this);
        if (qqShareProvider.isBound()) {
            shareButtonOne.setText(getResources().getString(R.string.unbindinshareinfo));
            shareButtonOne.setBackgroundResource(R.drawable.btn_unbind_shape);
        }
        
        SinaShareProvider sinaShareProvider = new SinaShareProvider(this);
        if (sinaShareProvider.isBound()) {
            shareButtonTwo.setText(getResources().getString(R.string.unbindinshareinfo));
            shareButtonTwo.setBackgroundResource(R.drawable.btn_unbind_shape);
        }
        
        ThirdShareProvider thirdShareProvider = new ThirdShareProvider(this);
        if (thirdShareProvider.isBound()) {
            shareButtonThree.setText(getResources().getString(R.string.unbindinshareinfo));
            shareButtonThree.setBackgroundResource(R.drawable.btn_unbind_shape);
        }
    	
        super.onResume();
	}

	/**
	 * Restores the bind label and shape on a share button. Views that are not Buttons are ignored.
	 */
	void styleButton(View view) {
    	if(view instanceof Button) {
    		((Button)view).setText(getResources().getString(R.string.bindinshareinfo));
    		((Button)view).setBackgroundResource(R.drawable.btn_bind_shape);
    	}
    }
}
