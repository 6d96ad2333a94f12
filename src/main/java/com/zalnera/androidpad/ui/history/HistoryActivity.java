/*
 * Shows the user's watch history on two tabs, videos through VideoHistoryAdapter and filters
 * through FilterHistoryAdapter. Both are driven as BaseHistoryAdapter through the ListView's
 * current adapter. switchTab swaps and reloads the adapter, then calls setEditMode, which keeps
 * the edit button, the selected-count label and the adapter's edit state in step. onResume re-runs
 * switchTab with the saved tab and mode, so data reloads on every return to the screen. A
 * broadcast receiver is registered in onCreate and unregistered in onDestroy. shareHistory sends
 * an entry through WeixinShare and then closes the activity.
 */
package com.zalnera.androidpad.ui.history;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.model.HistoryEntry;
import com.zalnera.android.data.model.HistoryItem;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.share.weixin.WeixinShare;
import com.zalnera.androidpad.utils.DacUtils;

public class HistoryActivity extends BaseActivity implements
        RadioGroup.OnCheckedChangeListener {
    private View emptyView;
    ListView listView;
    VideoHistoryAdapter videoAdapter;
    FilterHistoryAdapter filterAdapter;
    private TextView editButton;
    private TextView clearButton;
    TextView selectedCountView;
    int currentTab;
    boolean editMode = false;
    boolean fromWeixin = false;
    int selectedCount = 0;
    private Bundle extras;
    /**
     * Created with the activity so it exists before onCreate registers it.
     */
    private BroadcastReceiver syncReceiver = new SyncReceiver(this);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        // Kept so they can be passed on to WeixinShare in shareHistory.
        extras = getIntent().getExtras();
        if (getIntent().getBooleanExtra("weixin", false)) {
            fromWeixin = true;
        }
        videoAdapter = new VideoHistoryAdapter(this);
        filterAdapter = new FilterHistoryAdapter(this);
        initViews();
        // Only records the tab; the first load happens in onResume, which runs after onCreate.
        currentTab = R.id.history_videos;
        try {
            // Registration failures are logged and the activity carries on without sync updates.
            registerReceiver(syncReceiver, new IntentFilter(
                    "com.zalnera.androidtv.ACTION_SYNC_OK"));
        } catch (Exception e) {
        	Logger.e(e.toString());
        }
    }

    private void initViews() {
        ((RadioGroup) findViewById(R.id.tabs_history)).setOnCheckedChangeListener(this);

        listView = (ListView) findViewById(R.id.list_history);
        listView.setAdapter(videoAdapter);
        editButton = (TextView) findViewById(R.id.btn_edit);
        editButton.setOnClickListener(new EditClickListener(this));
        clearButton = (TextView) findViewById(R.id.btn_clear);
        clearButton.setOnClickListener(new SelectAllClickListener(this));
        selectedCountView = (TextView) findViewById(R.id.btn_delete);
        selectedCountView.setText(getString(R.string.selectedCount,selectedCount));
        selectedCountView.setEnabled(false);
        selectedCountView.setOnClickListener(new DeleteClickListener2(this));
        emptyView = findViewById(R.id.empty);
        emptyView.setVisibility(View.GONE);
        listView.setOnItemClickListener(new ItemClickListener(this));
        listView.setOnItemLongClickListener(new ItemLongClickListener(this));
    }

    final void confirmClear() {

        // Works on whichever adapter is showing. An empty list shows no dialog, and
        // ClearConfirmListener gets that same adapter.
        BaseHistoryAdapter adapter = (BaseHistoryAdapter) listView.getAdapter();
        if (adapter.getCount() <= 0)
            return;
        new AlertDialog.Builder(this)
            .setTitle(R.string.tipConfirm)
            .setMessage(getString(R.string.tipClearDocSure))
            .setPositiveButton(R.string.btnClearAll, new ClearConfirmListener(this, adapter))
            .setNegativeButton(R.string.cancel, null)
            .create().show();
    }

    /**
     * The new adapter is reloaded before setEditMode, so its isEmpty check sees fresh data rather
     * than what was last loaded.
     */
    final void switchTab(int index, boolean mode) {
        currentTab = index;
        listView.setVisibility(View.VISIBLE);
        // Selections belong to one tab, so the count restarts at zero on every switch or resume.
        selectedCount = 0;
        selectedCountView.setText(getString(R.string.selectedCount,selectedCount));
        selectedCountView.setEnabled(selectedCount > 0);
        if (index == R.id.history_filters) {
            listView.setAdapter(filterAdapter);
            filterAdapter.reload();
        } else if (index == R.id.history_videos) {
            listView.setAdapter(videoAdapter);
            videoAdapter.reload();
        }
        setEditMode(mode);
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back only leaves edit mode; a second press closes the activity.
        if (editMode) {
            setEditMode(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * An empty adapter forces editMode off and is never told to enter edit mode, so a tab with no
     * history cannot be edited.
     */
    void setEditMode(boolean mode) {
        BaseHistoryAdapter adapter = (BaseHistoryAdapter) listView.getAdapter();
        if(adapter.isEmpty()){
            editMode = false;
        }else{
            adapter.setEditMode(mode);
            selectedCount = 0;
            editMode = mode;
        }
            
        // The edit button is enabled only when the current tab has entries.
        editButton.setEnabled(!adapter.isEmpty());
        adapter.notifyDataSetChanged();
        editButton.setBackgroundResource(editMode ? R.drawable.bg_rect_orange_selector
                : R.drawable.bg_rect_white_selector);
        editButton.setTextColor(editMode ? Color.WHITE : getResources().getColor(
                R.color.text_gray_color));
        editButton.setText(editMode ? R.string.complete : R.string.edit);
        // emptyView is shown while in edit mode and hidden otherwise, whatever the list holds.
        emptyView.setVisibility(editMode ? View.VISIBLE : View.GONE);
        selectedCountView.setText(getString(R.string.selectedCount,selectedCount));
        selectedCountView.setEnabled(selectedCount > 0);
    }

    /**
     * Without authorization, the user is shown a toast and the activity closes, with nothing sent.
     */
    void shareHistory(Object item) {

        if(!DacUtils.getInstance().isAuthorized(this)) {
            Toast.makeText(this,
                    getString(R.string.share_need_login),
                    Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        WeixinShare s = new WeixinShare(this);
        // Video history items share their video id, episode and cover, while HistoryEntry shares
        // its own id, url and cover. For any other type no title or URL is set before send.
        if (item instanceof HistoryItem) {
            HistoryItem h = (HistoryItem) item;
            s.title = getString(R.string.shareDocUrl, h.getVideo().getTitle(),
                    "");
            s.shareId = h.getVideo().getVideoId() + "";
            s.shareUrl = h.getEpisode() + "";
            s.webPage = true;
            s.coverUrl = h.getVideo().getCoverUrl();
        } else if (item instanceof HistoryEntry) {
            HistoryEntry h = (HistoryEntry) item;
            s.title = getString(R.string.shareDocUrl, h.title, "");
            s.shareId = h.id;
            s.shareUrl = h.url;
            s.webPage = true;
            s.coverUrl = h.cover;
        }
        s.extras = extras;
        s.send();
        // The activity closes after any share attempt.
        finish();
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Logger.e("checkedId:" + checkedId);
        // Always switches with edit mode off, so changing tabs leaves edit mode.
        switchTab(group.getCheckedRadioButtonId(),false);
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
        // Nulled after unregistering, so a second pass cannot unregister it again; errors are only
        // logged.
        if(syncReceiver != null){
            try{
                this.unregisterReceiver(syncReceiver);
            }catch (Exception e){
                Logger.e(e.toString());
            }
            syncReceiver = null;
        }
	}
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// Restores the saved tab and mode and reloads its data each time the activity comes back
    	// to the front.
    	switchTab(currentTab,editMode);
    }
}
