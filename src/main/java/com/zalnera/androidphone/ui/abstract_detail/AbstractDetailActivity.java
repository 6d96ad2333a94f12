/*
 * Base screen that puts a video player above a detail area and a sub-detail area, and switches the
 * player between a sized half view and full screen. onCreate inflates the subclass layout from
 * initComponents, finds the views, sizes the player, picks the starting display mode, adds the
 * player fragment and hands the two content containers to the subclass. The dialog field inherited
 * from AbstractPlayerActivity is shared by the detail dialogs and the download dialog. A
 * download-complete receiver is registered on each resume and unregistered on each pause, and the
 * two helper components are added in onCreate and removed in onDestroy.
 */
package com.zalnera.androidphone.ui.abstract_detail;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.MediaControllerBase.ControllerMode;
import com.zalnera.androidphone.ui.detail.layout.serials.DownloadCompleteReceiver;
import com.zalnera.androidphone.ui.detail.layout.serials.DramaSerialsDownloadView;

import java.util.ArrayList;

public abstract class AbstractDetailActivity extends AbstractPlayerActivity {

    public enum PlayerDisplayMode {
        FULL, HALF
    }

    protected FrameLayout playerLayout;

    protected FrameLayout contentLayout;

    public FrameLayout contentLoading;

    protected ViewStub contentError;
    protected View contentErrorView;

    protected ViewStub contentNoNet;
    protected View contentNoNetView;

    protected FrameLayout subContentLayout;

    public FrameLayout subContentLoading;

    protected ViewStub subContentError;
    protected View subContentErrorView;

    protected ViewStub subContentNoNet;
    protected View subContentNoNetView;

    /**
     * Half-mode player size in pixels, computed once in initPlayerLayout; setDisplayMode restores
     * these values when leaving full screen.
     */
    protected int playerWidth, playerHeight;

    /**
     * Null until initDisplayMode runs, which sets it to HALF before the first setDisplayMode call,
     * so that call acts only when FULL is requested.
     */
    protected PlayerDisplayMode displayMode;

    private DetailDialogHelper dialogHelper;

    private ActivityResultHelper resultHelper;

    /**
     * Package-visible so DetailDialogHelper can return it; it stays null until the first onResume.
     */
    DownloadCompleteReceiver downloadReceiver;

    private void initDialogHelper() {
        dialogHelper = new DetailDialogHelper(this);
        addComponent(dialogHelper);
    }

    private void releaseDialogHelper() {
        removeComponent(dialogHelper);
    }

    private void initResultHelper() {
        resultHelper = new ActivityResultHelper(this);
        addComponent(resultHelper);
    }

    private void releaseResultHelper() {
        removeComponent(resultHelper);
    }

    /**
     * Creates the shared dialog on first use and reuses it afterwards; setContent drops whatever
     * view the dialog showed before, whether it came from here or from showDmcDialog.
     */
    void showInDialog(View view) {
        if (dialog == null) {
            dialog = new DetailDialog(this, R.style.channel_dialog);
        }
        ((DetailDialog) dialog).setContent(view);
        dialog.show();
    }

    private void setPlayerSize(int w, int h) {
        ViewGroup.LayoutParams lp = playerLayout.getLayoutParams();
        lp.width = w;
        lp.height = h;
        playerLayout.requestLayout();
    }

    private void addPlayerFragment(int containerId) {
        getSupportFragmentManager().beginTransaction().add(containerId, playerFragment).commit();
    }

    /**
     * Called from onResume. The same receiver object is reused on every resume, and refreshViews
     * runs each time it is registered, because broadcasts sent while paused do not reach it.
     */
    private void registerDownloadReceiver() {
        if (downloadReceiver == null) {
            downloadReceiver = new DownloadCompleteReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zalnera.androidphone.download.complete");
        registerReceiver(downloadReceiver, filter);
        downloadReceiver.refreshViews();
    }

    private void unregisterDownloadReceiver() {
        // Skips the call when onPause runs before any onResume has created the receiver.
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
        }
    }

    /**
     * Runs after super.onCreate has created playerFragment, so initDisplayMode and
     * addPlayerFragment can use it. initPlayerLayout comes before initDisplayMode because a HALF
     * start keeps the size set there.
     */
    private void initViews() {
        this.playerLayout = (FrameLayout) findViewById(R.id.player_layout);
        this.contentLayout = (FrameLayout) findViewById(R.id.content_layout);
        this.subContentLayout = (FrameLayout) findViewById(R.id.sub_content_layout);
        this.contentLoading = (FrameLayout) findViewById(R.id.content_loading);
        this.contentError = (ViewStub) findViewById(R.id.content_error);
        this.contentNoNet = (ViewStub) findViewById(R.id.content_no_net);
        this.subContentLoading = (FrameLayout) findViewById(R.id.sub_content_loading);
        this.subContentError = (ViewStub) findViewById(R.id.sub_content_error);
        this.subContentNoNet = (ViewStub) findViewById(R.id.sub_content_no_net);
        initPlayerLayout();
        initDisplayMode();
        addPlayerFragment(R.id.player_layout);
        setDetailLayout(R.id.content_layout);
        setSubDetailLayout(R.id.sub_content_layout);
    }

    private void initPlayerLayout() {
        // The width must be stored before the height is computed, since calculatePlayerHeight
        // derives from playerWidth.
        playerWidth = calculatePlayerWidth();
        playerHeight = calculatePlayerHeight();

        setPlayerSize(playerWidth, playerHeight);
    }

    private void initDisplayMode() {
        // Set to HALF first so that setDisplayMode below changes anything only when FULL is
        // chosen; a HALF start leaves the size from initPlayerLayout and the window flags
        // untouched.
        displayMode = PlayerDisplayMode.HALF;

        // a "show_player" extra of 0 opens the player in full screen
        boolean showPlayer = getIntent().getIntExtra("show_player", 1) != 0;
        // Example: show_player 0 gives FULL; a missing extra defaults to 1 and uses
        // getDefaultDisplayMode, which is HALF unless a subclass overrides it.
        PlayerDisplayMode mode = showPlayer ? getDefaultDisplayMode() : PlayerDisplayMode.FULL;
        // The controller mode is set here because setDisplayMode updates it only on a mode change,
        // which does not happen for a HALF start.
        if (mode == PlayerDisplayMode.FULL) {
            playerFragment.setControllerMode(ControllerMode.FULL);
        } else {
            playerFragment.setControllerMode(ControllerMode.HALF);
        }
        setDisplayMode(mode);
    }

    protected abstract int initComponents();

    protected abstract void setDetailLayout(int layoutId);


    /**
     * Goes through onActivityResult with null data, so IActivity forwards the codes to the
     * lifecycle listeners; ActivityResultHelper calls this.
     */
    public void handleActivityResult(int requestCode, int resultCode) {
        onActivityResult(requestCode, resultCode, null);
    }

    @Override
    protected void toggleScreenMode(ControllerMode playerStatus) {
        // The controller mode passed in is ignored; the new mode is the opposite of the current
        // displayMode.
        setDisplayMode(displayMode == PlayerDisplayMode.HALF ? PlayerDisplayMode.FULL : PlayerDisplayMode.HALF);
    }

    protected void setDisplayMode(PlayerDisplayMode mode) {
        // A call with the current mode does nothing.
        if (displayMode != mode) {
            displayMode = mode;
            if (displayMode == PlayerDisplayMode.FULL) {
                // Full screen makes the player fill its parent and hides the status bar; going
                // back to HALF restores the stored size and clears the flag.
                setPlayerSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                setPlayerSize(playerWidth, playerHeight);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            playerFragment.setControllerMode(
                    displayMode == PlayerDisplayMode.FULL ? ControllerMode.FULL : ControllerMode.HALF);
        }
    }

    /**
     * Uses the longer screen side, so the result is the same in portrait and landscape. Example: a
     * 1080 x 1920 display gives 1920 * 2 / 3 = 1280, multiplying before the integer division.
     */
    protected int calculatePlayerWidth() {
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        if (width < height) {
            width = height;
        }
        return width * 2 / 3;
    }

    protected abstract void setSubDetailLayout(int layoutId);

    protected int calculatePlayerHeight() {
        // Aims for a 16:9 frame but never below the pixel value DisplayUtil.dip2px returns for
        // 180. Example: width 1280 gives 1280 * 9 / 16 = 720, used when it exceeds that floor.
        return Math.max(playerWidth * 9 / 16, DisplayUtil.dip2px(this, 180.0));
    }

    protected PlayerDisplayMode getDefaultDisplayMode() {
        return PlayerDisplayMode.HALF;
    }

    /**
     * These getters return null or 0 here; subclasses override them to supply the data that
     * showDownloadDialog binds.
     */
    public ArrayList<VideoEx> getVideoList() {
        return null;
    }


    public ArrayList<VideoEx> getRelatedList() {
        return null;
    }

    public VideoEx getCurrentVideo() {
        return null;
    }

    public ChannelDetailInfo getChannelDetail() {
        return null;
    }

    public int getDownloadIndex() {
        return 0;
    }

    /**
     * Builds the download view from the overridable getters and shows it in the shared dialog;
     * with the base getters it receives nulls and index 0.
     */
    protected void showDownloadDialog() {
        DramaSerialsDownloadView view = new DramaSerialsDownloadView(this);
        view.bindData(getChannelDetail(), getVideoList(), getCurrentVideo(), getRelatedList(), true,
                getDownloadIndex());
        showInDialog(view);
    }

    @Override
    public void onBackPressed() {
        // Three branches: if the player fragment exists and does not consume the key, the
        // inherited back handling runs at once, which also notifies lifecycle listeners; otherwise
        // a full-screen player drops to HALF; otherwise the refer page is recorded, result code 2
        // is set and the inherited handling runs. A null playerFragment goes straight to the
        // full-screen check.
        if (this.playerFragment != null && !this.playerFragment.handleBackPressed()) {
            super.onBackPressed();
        } else if (displayMode == PlayerDisplayMode.FULL) {
            setDisplayMode(PlayerDisplayMode.HALF);
        } else {
            BipManager.getInstance(this).setReferPage();
            // If the inherited back handling throws, the activity is finished directly.
            try {
                this.setResult(2);
                super.onBackPressed();
            } catch (Exception e) {
                this.finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must come first: AbstractPlayerActivity creates playerFragment there with
        // its own private initComponents, a different method from the abstract one here, which
        // returns the layout id for setContentView.
        super.onCreate(savedInstanceState);
        setContentView(initComponents());
        // Keeps the screen on while this window is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        initDialogHelper();
        initResultHelper();

        initViews();
    }

    @Override
    protected void onDestroy() {
        // The player activity's cleanup runs first through super, then the two helpers added in
        // onCreate are removed from the component map.
        super.onDestroy();

        releaseDialogHelper();
        releaseResultHelper();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with registerDownloadReceiver in onResume.
        unregisterDownloadReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerDownloadReceiver();
    }


}
