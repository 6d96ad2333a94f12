/*
 * Drives a player's control overlay. onFinishInflate looks up its views and wires the listeners;
 * after setVideoView attaches a ChannelVideoView, updateFromPlayer decides which buttons are
 * enabled or shown from that player's play mode, URL playback flag and video info. Lock mode swaps
 * the control bar for a full panel showing only a lock icon and disables the controller. Leaving
 * lock mode, through setLockMode or the end of loading, takes effect only when no player is
 * attached or its ad has finished. Favourite state for currentVideo is read from and written to
 * the FavoriteDao singleton, and a PlayerSidePanel built at inflation shows details beside the
 * player.
 */
package com.zalnera.androidpad.layout;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.zalnera.android.data.db.FavoriteDao;
import com.zalnera.android.data.model.FavoriteItem;
import com.zalnera.android.data.model.OnDemandVideo;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.data.model.Favorite;
import com.zalnera.android.util.BitmapUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.login.LoginListener;
import com.zalnera.androidpad.ui.videoplayer.PlayMode;
import com.zalnera.androidpad.ui.videoplayer.PlayerSidePanel;
import com.zalnera.androidpad.ui.videoplayer.PlayerView;
import com.zalnera.androidpad.utils.FeatureUtil;

public class VideoPlayerController extends MediaControllerBase {

    /**
     * The side menu container, found in initPlayerControls; it is hidden whenever the attached
     * player plays from a URL.
     */
    ViewGroup sideMenu;
    /**
     * Kept so that initPlayerControls can apply a hidden state that was set before the views were
     * bound.
     */
    private boolean sideHidden = false;
    private View fullPanel;
    /**
     * Its checked state shows whether currentVideo is stored as a favourite; refreshFavoriteState
     * sets it.
     */
    private ToggleButton downloadButtonToggle;
    /**
     * Enabled only for an on-demand video with more than one episode, and then its clicks go to
     * jumpClickListener.
     */
    ToggleButton downloadToggle;
    private ToggleButton shareToggle;
    private ToggleButton favoriteToggle;
    private ToggleButton sortToggle;
    private ToggleButton lockToggle;
    private View lockIcon;
    /**
     * Loaded in onFinishInflate and drawn as topClip's background; setBackgroundBitmap swaps only
     * this reference, not that drawable.
     */
    private Bitmap background;

    /**
     * Set only in updateFromPlayer, from video info that is an OnDemandVideo; refreshFavoriteState
     * and toggleFavorite read it.
     */
    OnDemandVideo currentVideo;


    public VideoPlayerController(Context context) {
        super(context);
    }

    public VideoPlayerController(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public VideoPlayerController(Context context, AttributeSet attributeSet, int n) {
        super(context, attributeSet, n);
    }


    final void showConfirmDialog() {
        // The OK button and the force button each get a listener holding this controller, which
        // handles the choice.
        new AlertDialog.Builder(getContext()).setTitle(R.string.dialog_title_warning).setMessage(R.string.dialog_warning_download_content)
                .setNegativeButton(R.string.dialog_ok, new ConfirmDialogNegativeListener(this))
                .setPositiveButton(R.string.dialog_force, new ConfirmDialogPositiveListener(this)).show();
    }


    /** The player the controller drives. */
    ChannelVideoView videoView;

    /**
     * Built once with a null argument and handed out by getAdController.
     */
    private final PlayerAdController adController = new PlayerAdController(null);

    public ChannelVideoView getVideoView() {
        return videoView;
    }

    /** The player the controller drives (its controls go to it); null lets it go. */
    public void setVideoView(ChannelVideoView videoView) {
        this.videoView = videoView;
        // The base's show, hide and controls drive the player through controlCallback.
        setControlCallback(videoView == null ? null : new VideoControlCallback(this, videoView));
    }

    public PlayerAdController getAdController() {
        return adController;
    }

    /**
     * The player's loading sign shows while a video loads; once it has loaded the controls are
     * freed (the lock that the page sets while it loads goes).
     */
    public void setLoading(boolean loading) {
        if (videoView != null && videoView.getLoadingView() != null) {
            videoView.getLoadingView().setVisibility(loading ? View.VISIBLE : View.GONE);
        }
        // A user lock (locked) keeps lock mode in place. exitLockMode itself changes nothing while
        // an attached player's ad is unfinished.
        if (!loading && !locked) {
            exitLockMode();
        }
    }

    /** The play toggle follows the player (checked while it plays). */
    public void updatePlayState() {
        if (playToggle != null && videoView != null) {
            playToggle.setChecked(videoView.isPlaying());
        }
    }

    /** A video plays at once (no ad): the controls follow it. */
    public void onDirectPlay() {
        updateFromPlayer();
    }

    public void showControls() {
        show();
    }

    public boolean isPopupShown() {
        // False until initPlayerControls has created the side panel.
        return playerHelper != null && playerHelper.isPanelShowing();
    }

    public void hidePopup() {
        if (playerHelper != null) {
            playerHelper.closePanel();
        }
    }

    private void bindCurrentChannel() {
        if (playerHelper != null) {
            // The cast needs the attached player to be a PlayerView; a null player passes through
            // the cast.
            playerHelper.bindPlayer((PlayerView) getVideoView());
        }
    }
    /**
     * Clears the seek bar's primary and secondary progress and the three time labels, each of
     * which may still be null.
     */
    private void resetProgress() {
        if (progressBar != null) {
            progressBar.setProgress(0);
            progressBar.setSecondaryProgress(0);
        }
        if (currentTimeText != null) {
            currentTimeText.setText("");
        }
        if (durationText != null) {
            durationText.setText("");
        }
        if (timeText != null) {
            timeText.setText("");
        }
        afterReset();
    }

    private void afterReset() {

    }

    /**
     * Does nothing until updateFromPlayer has set currentVideo and inflation has bound the toggle.
     */
    final void refreshFavoriteState() {
        if (currentVideo != null && downloadButtonToggle != null) {
            FavoriteDao favoriteDao = FavoriteDao.getInstance(getContext());
            downloadButtonToggle.setChecked(favoriteDao.isFavorite(currentVideo));
        }
    }

    private void postOnParent(View view) {
        ((View) view.getParent()).post(new ParentPostRunnable(this, view));
    }

    public void refreshPlayer() {
        // Holds the controls up with the long 3600000 timeout while the side panel opens.
        show(3600000);
        if (playerHelper != null) {
            // Needs videoView to be non-null and its video info to be an OnDemandVideo, or this
            // call throws.
            playerHelper.setVideo((OnDemandVideo) videoView.getVideoInfo(), videoView.getEpisodeIndex(), videoView.getPlayType());
            playerHelper.showPanel(4097, sideMenu);
        }
    }

    /**
     * These listener fields are created with the controller during construction, before
     * onFinishInflate attaches them to views.
     */
    private View.OnTouchListener seekTouchListener = new ProgressTouchListener(this);
    public View seekPanel;
    public View rightPanel;
    public Button prevButton;
    public Button nextButton;
    public TextView timeText;


    private View.OnClickListener volumeClickListener = new VolumeIconClickListener(this);


    public void toggleFavorite() {
        FavoriteDao favoriteDao = FavoriteDao.getInstance(getContext());
        // n is 1 when currentVideo is not yet a favourite (add it) and 0 when it is (remove it).
        int n = !favoriteDao.isFavorite(currentVideo) ? 1 : 0;
        try {
            VideoInfo videoInfo = currentVideo;
            // Any failure while building or storing the item, such as a null title, poster URL or
            // type reaching trim, ends in the failure toast instead of a crash; afterwards the
            // toggle is reset from what the DAO holds.
            FavoriteItem favoriteItem = new FavoriteItem(0, videoInfo.getTitle().trim(), videoInfo.getPosterUrl().trim(), videoInfo.getType().trim(), "" + videoInfo.getScore(), "" + videoInfo.getState(), "" + videoInfo.getId(),false);
            if (n == 0) {
                favoriteDao.remove((Favorite) favoriteItem);
            } else {
                favoriteDao.add(favoriteItem);
            }
        } catch (Exception ex) {
            Toast.makeText(getContext(), R.string.failed_to_favorite, Toast.LENGTH_SHORT).show();
        }
        refreshFavoriteState();
    }
    private View.OnClickListener lockClickListener = new LockToggleClickListener(this);


    public void bindNavButton() {
        // The nav button sits inside the title bar, so the lookup goes through titleBar.
        navButton = (Button) ((ViewGroup) findViewById(R.id.titleBar)).findViewById(R.id.physical_nav_button);
    }

    public Button getNavButton() {
        return navButton;
    }

    private Button navButton;


    public void syncLockToggle() {
        ChannelVideoView cvv = getVideoView();
        // Copies the lock flag to the toggle only once a player is attached.
        if (cvv != null && lockToggle != null) {
            lockToggle.setChecked(locked);
        }
    }


    public void setBackgroundBitmap(Bitmap bitmap) {
        this.background = bitmap;
    }

    @Override
    public void setLockMode(boolean lock) {
        // The user's lock is kept (locked), so the end of a load does not lift it.
        setLocked(lock);
        if (lock) {
            enterLockMode();
        } else {
            // exitLockMode may leave the lock panel up while an ad is playing.
            exitLockMode();
        }
    }

    @Override
    public void onHidden() {
        ChannelVideoView cvv = getVideoView();
        // While an attached player's ad is unfinished, the base hide handling and afterReset are
        // both skipped.
        if (cvv == null || cvv.isAdFinished()) {
            super.onHidden();
            afterReset();
        }
    }

    /**
     * sideMenu must already be bound by initPlayerControls.
     */
    public void setSideHidden(boolean hidden) {
        this.sideHidden = hidden;
        if (hidden) {
            sideMenu.setVisibility(View.GONE);
        } else {
            sideMenu.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateVolumeIcon(int n) {
        if (volumeIcon != null) {
            int res;
            // Picks the icon by level: 0 or below uses the plain background, 1 to 32 low, 33 to 66
            // mid and above 66 high; for example, 50 gives mid and 67 gives high.
            if (n <= 0) {
                res = R.drawable.media_controller_bg;
            }
            else if (n > 66) {
                res = R.drawable.media_controller_volume_high_bg;
            }
            else {
                if (n < 33) {
                    res = R.drawable.media_controller_volume_low_bg;
                }
                else {
                    res = R.drawable.media_controller_volume_mid_bg;
                }
            }
            volumeIcon.setImageResource(res);
        }
    }

    @Override
    public void setProgressValue(int value) {
        super.setProgressValue(value);
    }

    @Override
    public void updateFromPlayer() {
        ChannelVideoView cvv = getVideoView();
        // With no player attached this returns at once; otherwise every toggle used below must
        // already be bound by onFinishInflate.
        if (cvv == null) return;
        resetProgress();
        // URL playback hides the side menu, and the play mode then decides the rest.
        setSideHidden(cvv.isUrlPlayback());
        refreshControls();
        // In live mode the play toggle, download toggles and share are disabled and the duration
        // is hidden.
        if (cvv.getPlayMode() == PlayMode.PLAYMODE_LIVE) {
            playToggle.setEnabled(false);

            durationText.setVisibility(View.GONE);

            downloadToggle.setEnabled(false);
            shareToggle.setEnabled(false);
            downloadButtonToggle.setEnabled(false);

            bindCurrentChannel();
        } else {
            durationText.setVisibility(View.VISIBLE);
            playToggle.setEnabled(true);
            shareToggle.setEnabled(true);
            downloadButtonToggle.setEnabled(true);
            refreshProgress();

            if (!cvv.isUrlPlayback()) {
                bindCurrentChannel();
                // For on-demand video that is not URL playback, the side panel is bound and
                // sorting is enabled.
                sortToggle.setEnabled(true);
                OnDemandVideo onDemandVideo = null;
                // If the info is not an OnDemandVideo, currentVideo keeps its earlier value and
                // the favourite toggle's visibility is left unchanged.
                if (cvv.getVideoInfo() instanceof OnDemandVideo) {
                    onDemandVideo = (OnDemandVideo) cvv.getVideoInfo();
                    currentVideo = onDemandVideo;
                    favoriteToggle.setVisibility(onDemandVideo.isFavoriteEnabled() ? View.VISIBLE : View.GONE);
                }
                refreshFavoriteState();
                // Download-info mode skips the episode check and leaves downloadToggle's enabled
                // state as it was.
                if (cvv.getPlayMode() != PlayMode.PLAYMODE_DOWNLOADINFO) {
                	bindCurrentChannel();
                    // Only a video with more than one episode enables downloadToggle, routes its
                    // clicks to jumpClickListener and gives the side panel the current episode
                    // index and play type.
                    if (onDemandVideo != null && onDemandVideo.getEpisodes() != null && onDemandVideo.getEpisodes().size() > 1 ) {
                        currentVideo = onDemandVideo;
                        if (playerHelper != null) {
                            playerHelper.setVideo((OnDemandVideo) videoView.getVideoInfo(), videoView.getEpisodeIndex(), videoView.getPlayType());
                        }
                        {
                            downloadToggle.setEnabled(true);

                            show(getDefaultTimeout());
                            downloadToggle.setOnClickListener(jumpClickListener);
                        }
                    } else {
                        downloadToggle.setEnabled(false);
                    }
                }
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        channelNameText = (TextView) findViewById(R.id.current_channel_txt);
        channelIcon = (ImageView) findViewById(R.id.current_channel_icon);
        // FeatureUtil can turn the channel icon off.
        if(!FeatureUtil.isChannelIconEnabled()) {
            channelIcon.setVisibility(View.GONE);
        }
        playToggle = (ToggleButton) findViewById(R.id.connection);
        progressBar = (SeekBar) findViewById(R.id.progress);
        progressBar.setOnTouchListener(seekTouchListener);
        volumeSeekBar = (VerticalSeekBar) findViewById(R.id.volumeSeekBar);
        currentTimeText = (TextView) findViewById(R.id.current_time_txt);
        durationText = (TextView) findViewById(R.id.max_txt);
        menuButton = findViewById(R.id.menuButton);
        settingButton = findViewById(R.id.playerSetting);
        settingButtonLand = findViewById(R.id.playerSetting_land);
        menuButtonLand = findViewById(R.id.menuButton_land);
        amountText = (TextView) findViewById(R.id.amountTextView);
        volumeIcon = (ImageView) findViewById(R.id.volumeBg);

        ViewGroup vg1 = (ViewGroup) findViewById(R.id.controlPanel);
        ViewGroup vg2 = (ViewGroup) findViewById(R.id.topClip);
        // The loaded bitmap is kept in background and wrapped in a drawable for the top clip.
        background = BitmapUtil.loadBitmap(getContext(), R.drawable.controller_bg);
        vg2.setBackgroundDrawable(new BitmapDrawable(background));
        controlPanel = findViewById(R.id.controlPanelBar);
        fullPanel = findViewById(R.id.controlPanelFull);
        lockIcon = fullPanel.findViewById(R.id.lockIcon);
        seekPanel = fullPanel.findViewById(R.id.seekPanel);
        rightPanel = fullPanel.findViewById(R.id.rightPanel);
        prevButton = (Button) seekPanel.findViewById(R.id.seekBack);
        nextButton = (Button) seekPanel.findViewById(R.id.seekForward);

        // The side panel and toggles are set up before the lock icon image and the base's
        // initControls.
        initPlayerControls();


        // Both Exception and OutOfMemoryError while setting the lock icon image are swallowed, so
        // inflation goes on and the icon just lacks its image.
        try {
            ((ImageView) lockIcon).setImageResource(R.drawable.lock_panel_icon);
        } catch (Exception e) {
        } catch (java.lang.OutOfMemoryError e) {
        }
        initControls();
        ViewGroup vg3 = (ViewGroup) findViewById(R.id.titleBar);
        bindNavButton();
        lockToggle = (ToggleButton) vg3.findViewById(R.id.screen_lock);
        lockToggle.setOnClickListener(lockClickListener);
        volumeIcon.setOnClickListener(volumeClickListener);
        // By this point inflation has attached volumeIcon to its parent, which postOnParent needs.
        postOnParent(volumeIcon);
        timeText = (TextView) fullPanel.findViewById(R.id.time_text);
        // A tap on the controller's free area is a tap on the picture; the right panel and the menu keep it shown.
        setOnClickListener(mainClickListener);
        rightPanel.setOnTouchListener(rightTouchListener);
        menuButton.setOnTouchListener(menuTouchListener);
        menuButtonLand.setOnTouchListener(menuTouchListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;
        // With the side panel open, a touch only closes it and shows the controls; the event is
        // consumed and the base never sees it. playerHelper must exist, so this relies on
        // onFinishInflate having run.
        if (playerHelper.isPanelShowing()) {
            playerHelper.closePanel();
            show();
        } else {
            result = super.onTouchEvent(event);
        }
        return result;
    }


    public Bitmap getBackgroundBitmap() {
        return background;
    }

    public PlayerSidePanel getPlayerHelper() {
        return playerHelper;
    }

    PlayerSidePanel playerHelper;

    View.OnClickListener mainClickListener = new MainClickListener(this);

    public void initPlayerControls() {
        sideMenu = (ViewGroup) findViewById(R.id.side_menu);
        // The side panel gets the song_details view and sideMenu to work in.
        playerHelper = new PlayerSidePanel(this.getContext(),(ViewGroup) findViewById(R.id.song_details), sideMenu);

        favoriteToggle = (ToggleButton) findViewById(R.id.favorite);
        downloadToggle = (ToggleButton) findViewById(R.id.download);
        shareToggle = (ToggleButton) findViewById(R.id.share);
        sortToggle = (ToggleButton) findViewById(R.id.sort);

        favoriteToggle.setOnClickListener(favoriteClickListener);
        shareToggle.setOnClickListener(shareClickListener);
        downloadButtonToggle = (ToggleButton) findViewById(R.id.download_toggle_button);
        // The download toggle gets both a touch listener and a click listener.
        downloadButtonToggle.setOnTouchListener(downloadTouchListener);
        downloadButtonToggle.setOnClickListener(downloadClickListener);
        sortToggle.setOnClickListener(sortClickListener);



        // The callback holds this controller so that side panel events can reach it.
        playerHelper.setListener(new SidePanelCallback(this));

        if (sideHidden) {
            sideMenu.setVisibility(View.GONE);
        } else {
            sideMenu.setVisibility(View.VISIBLE);
        }
    }

    public void resetToggles() {
        // downloadButtonToggle is left out, since its state comes from the favourite store.
        if (downloadToggle != null) {
            downloadToggle.setChecked(false);
        }
        if (shareToggle != null) {
            shareToggle.setChecked(false);
        }
        if (favoriteToggle != null) {
            favoriteToggle.setChecked(false);
        }
        if (sortToggle != null) {
            sortToggle.setChecked(false);
        }
    }

    public void enterLockMode() {
        // show is called twice: first with the default timeout, then with a much longer one after
        // the panels change.
        show(getDefaultTimeout());
        fullPanel.setVisibility(View.VISIBLE);
        // Only the lock icon shows in the full panel; the seek panel is gone, and the control bar
        // is invisible but keeps its space.
        seekPanel.setVisibility(View.GONE);
        lockIcon.setVisibility(View.VISIBLE);
        controlPanel.setVisibility(View.INVISIBLE);
        show(3600000*10);
        // The controller stays disabled, with its progress cleared, until exitLockMode enables it
        // again.
        VideoPlayerController.this.setEnabled(false);
        resetProgress();
    }

    public void exitLockMode() {
        final ChannelVideoView cvv = getVideoView();
        // With a player whose ad is still running, nothing changes here.
        if (cvv == null || cvv.isAdFinished()) {
            fullPanel.setVisibility(View.INVISIBLE);
            controlPanel.setVisibility(View.VISIBLE);
            show();
            VideoPlayerController.this.setEnabled(true);
        }
    }

    public void disableControls() {
        // Hides both panels, disables the controller and downloadToggle, then holds the controls
        // up with the long timeout.
        fullPanel.setVisibility(View.INVISIBLE);
        controlPanel.setVisibility(View.INVISIBLE);
        show();
        VideoPlayerController.this.setEnabled(false);

        downloadToggle.setEnabled(false);

        show(3600000*10);
    }

    private View.OnTouchListener rightTouchListener = new RightPanelTouchListener(this);

    private View.OnClickListener jumpClickListener = new JumpClickListener(this);
    private View.OnClickListener sortClickListener = new SortClickListener(this);
    private View.OnClickListener shareClickListener = new ShareClickListener(this);
    private View.OnClickListener downloadClickListener = new DownloadButtonClickListener(this);
    private View.OnTouchListener downloadTouchListener = new DownloadButtonTouchListener(this);
    private View.OnClickListener favoriteClickListener = new FavoriteClickListener(this);
    private ImageView volumeIcon;
    private View controlPanel;
    /**
     * A login callback holding this controller.
     */
    LoginListener loginListener = new ControllerLoginListener(this);
    private View.OnTouchListener menuTouchListener = new MenuTouchListener(this);

}
