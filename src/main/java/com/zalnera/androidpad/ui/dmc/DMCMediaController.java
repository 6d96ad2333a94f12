/*
 * Drives an on-screen playback control panel for a remote player. Its buttons, seek bar, volume
 * bar and toggles send user actions to a DMCPlaybackCallback, and periodic refreshes pull
 * position, duration, buffer, volume and play state back from it. Views are bound in
 * onFinishInflate, first by bindViews and then by initPanels, so the view methods expect inflation
 * to be finished. setController must be called before any command reaches the player, and nearly
 * every path checks the controller for null and does nothing without one. setEnabled switches the
 * controls together and always ends by re-applying the player's capability limits. release drops
 * the controller, context and view references.
 */
package com.zalnera.androidpad.ui.dmc;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.db.FavoriteDao;
import com.zalnera.android.data.model.FavoriteItem;
import com.zalnera.android.data.model.OnDemandVideo;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.layout.VerticalSeekBar;
import com.zalnera.androidpad.layout.VerticalSeekBar$OnSeekBarChangeListener;
import com.zalnera.androidpad.ui.login.LoginListener;
import com.zalnera.androidpad.ui.videoplayer.PlayMode;
import com.zalnera.androidpad.ui.videoplayer.PlaybackState;
import com.zalnera.androidpad.ui.videoplayer.PlayerSidePanel;

import java.util.Formatter;
import java.util.Locale;

/**
 * DMC 播放控制面板
 */
public class DMCMediaController extends FrameLayout {

    /**
     * Receives every player command. It is null until setController and again after release, which
     * is why almost every method checks it first.
     */
    DMCPlaybackCallback controller;

    private Context context;

    ViewGroup controlPanel;

    PlayerSidePanel sidePanel;

    TextView currentTimeView;

    VerticalSeekBar volumeBar;

    ImageView muteButton;

    /**
     * Backing buffer for timeFormatter. formatTime clears it before each use because the Formatter
     * appends to it.
     */
    StringBuilder formatBuilder;

    Formatter timeFormatter;

    /**
     * While this is set, refreshVolume leaves the volume bar untouched, so periodic refreshes do
     * not overwrite it.
     */
    boolean volumeFrozen;

    /**
     * When set, refreshProgress returns 0 at once and changes nothing.
     */
    boolean stopped;

    private ImageView playPauseButton;

    private View rewindButton;

    private View forwardButton;

    private View skipButton;

    private View fullscreenButton;
    
    private View clickOverlay;

    private SeekBar progressBar;

    private TextView totalTimeView;

    private Drawable backgroundDrawable1;

    private Drawable backgroundDrawable2;

    ToggleButton nextToggle;

    private ToggleButton shuffleToggle;

    private ToggleButton favoriteToggle;

    private ToggleButton lockToggle;
    
    private ToggleButton downloadToggle;
    
    private TextView placeholderView;

    /**
     * Each listener is created once per instance and receives this controller. bindViews and
     * initPanels attach them to views.
     */
    private SeekBar.OnSeekBarChangeListener progressListener = new ProgressSeekListener(this);

    private View.OnClickListener playPauseListener = new PlayPauseClickListener(this);

    private View.OnClickListener rewindListener = new RewindClickListener(this);

    private View.OnClickListener forwardListener = new ForwardClickListener(this);

    private View.OnClickListener skipListener = new SkipClickListener(this);

    private View.OnClickListener fullscreenListener = new FullscreenClickListener(this);

    private View.OnClickListener overlayListener = new OverlayClickListener(this);
    
    private VerticalSeekBar$OnSeekBarChangeListener volumeListener = new VolumeSeekListener(this);
    
    private View.OnClickListener muteListener = new MuteClickListener(this);
    
    private View.OnClickListener favoriteListener = new FavoriteButtonListener(this);
    
    private View.OnClickListener downloadListener = new DownloadClickListener(this);
    
    private View.OnClickListener nextListener = new NextClickListener(this);

    private View.OnClickListener shuffleListener = new ShuffleClickListener(this);

    private View.OnTouchListener favoriteTouchListener = new FavoriteTouchListener(this);

    private View.OnClickListener favoriteClickListener = new FavoriteToggleListener(this);

    LoginListener sidePanelListener = new PanelLoginListener(this);

    private View.OnClickListener lockListener = new LockClickListener(this);

    View.OnClickListener sideToggleListener = new SideToggleClickListener(this);

    private View.OnClickListener nextEpisodeListener = new NextEpisodeClickListener(this);

    /**
     * Read by initPanels, where true makes the control panel GONE. setControlPanelVisible stores
     * its argument here.
     */
    private boolean panelHidden = true;

    /*
     * 构造器，用于在xml中使用
     */
    public DMCMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }

    /**
     * Forwards a volume percentage to the player without any range check.
     */
    void applyVolume(int percent) {
        if (controller != null) {
            controller.setVolume(percent);
        }
    }

    /**
     * 执行seek to调用
     */
    void seekTo(int msec) {
        // Requests outside 0..duration are dropped silently. With a duration of 120000,
        // seekTo(130000) does nothing and seekTo(60000) is forwarded.
        if (controller != null) {
            if (msec >= 0 && msec <= controller.getDuration()) {
                controller.seekTo(msec);
            }
        }
    }

    /**
     * Splits a count of seconds into hours, minutes and seconds: 3725 gives 01:02:05. Hours are
     * not wrapped, so 90000 gives 25:00:00. Needs the builder and formatter created by bindViews,
     * so it cannot be used after release.
     */
    final String formatTime(int seconds) {
        int ss = seconds % 60;
        int mm = (seconds / 60) % 60;
        int hh = seconds / 3600;
        // Formatter writes into formatBuilder, so without this reset each call would return every
        // earlier result joined to the new one.
        formatBuilder.setLength(0);
        return timeFormatter.format("%02d:%02d:%02d", hh, mm, ss).toString();
    }

    /**
     * 绑定视图，初始化变量
     */
    private void bindViews() {

        playPauseButton = (ImageView) findViewById(R.id.playPauseButton);
        playPauseButton.requestFocus();
        playPauseButton.setOnClickListener(playPauseListener);

        rewindButton = (ImageView) findViewById(R.id.rewindButton);
        rewindButton.setOnClickListener(forwardListener);

        forwardButton = (ImageView) findViewById(R.id.forwardButton);
        forwardButton.setOnClickListener(rewindListener);

        skipButton = (ImageView) findViewById(R.id.skipButton);
        skipButton.setOnClickListener(skipListener);

        fullscreenButton = (ImageView) findViewById(R.id.fullscreenButton);
        fullscreenButton.setOnClickListener(fullscreenListener);

        progressBar = (SeekBar) findViewById(R.id.progressBar);
        progressBar.setOnSeekBarChangeListener(progressListener);
        // The bar works in thousandths of the duration. refreshProgress scales the position to
        // 0..1000 and multiplies the buffer percentage by 10 to match.
        progressBar.setMax(1000);

        totalTimeView = (TextView) findViewById(R.id.totalTimeView);
        currentTimeView = (TextView) findViewById(R.id.currentTimeView);
        formatBuilder = new StringBuilder();
        timeFormatter = new Formatter(formatBuilder, Locale.getDefault());
        
        findViewById(R.id.favorite).setOnClickListener(favoriteListener);
        
        clickOverlay = findViewById(R.id.overlay);
        clickOverlay.setOnClickListener(overlayListener);
        
        volumeBar = (VerticalSeekBar) findViewById(R.id.volumeBar);
        volumeBar.setOnSeekBarChangeListener(volumeListener);
        muteButton = (ImageView) findViewById(R.id.muteButton);
        muteButton.setOnClickListener(muteListener);
        
        // The drawables are kept in fields so that release can clear their callbacks.
        backgroundDrawable1 = getResources().getDrawable(R.drawable.control_top_area);
        findViewById(R.id.header).setBackgroundDrawable(backgroundDrawable1);
        backgroundDrawable2 = getResources().getDrawable(R.drawable.control_bottom_area);
        findViewById(R.id.footer).setBackgroundDrawable(backgroundDrawable2);
        
        placeholderView = (TextView) findViewById(R.id.placeholder);
        placeholderView.setVisibility(View.INVISIBLE);
    }

    /**
     * 根据播放器能力，禁用一些按钮
     */
    private void updateButtonStates() {
        // Only ever disables controls, never enables them. setEnabled calls this last, so
        // re-enabling the panel still leaves unsupported actions off.
        if (controller == null) {
            return;
        }
        if (playPauseButton != null && !controller.canPause()) {
            playPauseButton.setEnabled(false);
        }
        if (forwardButton != null && !controller.isSeekable()) {
            forwardButton.setEnabled(false);
        }
        if (rewindButton != null && !controller.isSeekable()) {
            rewindButton.setEnabled(false);
        }
        // Unlike the buttons above, progressBar, skipButton and fullscreenButton are used here
        // without null checks, so this must run after bindViews.
        if (!controller.isSeekable()) {
            progressBar.setEnabled(false);
        }
        if (!controller.canSkip()) {
            skipButton.setEnabled(false);
        }

        if (!controller.canFullscreen()) {
            fullscreenButton.setEnabled(false);
        }
    }

    /**
     * 播放和暂停的切换
     */
    final void togglePlayPause() {
        // Picks pause or start from the current isPlaying state, then redraws the icon from
        // whatever state the player reports afterwards.
        if (controller != null) {
            if (controller.isPlaying()) {
                controller.pause();
            } else {
                controller.start();
            }
            updatePlayIcon();
        }
    }

    /**
     * 刷新收藏按钮状态
     */
    final void refreshFavoriteState() {
        // Sets the favorite toggle from the favorite store for the current video. Returns
        // unchanged when there is no video or the toggle is not yet bound.
        if (controller != null) {
            PlaybackState playState = controller.getPlayState();
            VideoInfo vInfo = playState.video;
            if (vInfo == null) {
                return;
            }

            if (favoriteToggle == null) {
                return;
            }
            FavoriteDao db = FavoriteDao.getInstance(getContext());
            favoriteToggle.setChecked(db.isFavorite(vInfo));
        }
    }

    /**
     * Shows a confirm/cancel dialog. DialogCancelListener and DialogConfirmListener handle the two
     * choices.
     */
    final void showConfirmDialog() {
		new AlertDialog.Builder(getContext()).setTitle(R.string.confirm)
				.setMessage(R.string.p2p_params_reset_tip)
				.setNegativeButton(R.string.cancel, new DialogCancelListener(this))
				.setPositiveButton(R.string.ok, new DialogConfirmListener(this)).show();
    }

    /**
     * Rebuilds the panel for the current play state. Interstitial playback hides the control
     * panel, and live streams disable next, shuffle and favorite. Other modes refresh the favorite
     * state, and, unless the mode is PLAYMODE_DOWNLOADINFO, also the side panel, the download
     * toggle and the next-episode toggle.
     */
    private void refreshPlayModeUi() {
        if (controller == null) {
            return;
        }
        PlaybackState playState = controller.getPlayState();

        // old:is_interstitial
        boolean visible = !playState.isInterstitial();
        setControlPanelVisible(visible);

        if (playState.getPlayMode() == PlayMode.PLAYMODE_LIVE) {
            nextToggle.setEnabled(false);
            shuffleToggle.setEnabled(false);
            favoriteToggle.setEnabled(false);
        } else {
            refreshFavoriteState();
            // The do/while(false) block lets download-info mode skip the rest with break, after
            // the favorite state above has already been refreshed.
            do {
                if (playState.getPlayMode() == PlayMode.PLAYMODE_DOWNLOADINFO) {
                    break;
                }
                
                if(sidePanel != null) {
                	sidePanel.setController(controller);
                }

                // Outside live and download-info modes the video is cast to OnDemandVideo. Any
                // other VideoInfo subtype throws ClassCastException here.
                OnDemandVideo videoInfo = (OnDemandVideo) playState.video;

                if (videoInfo != null) {
                    downloadToggle.setVisibility((videoInfo.isDownloadable()) ? VISIBLE : GONE);
                }
                
                // check next episodes list
                if (videoInfo == null || videoInfo.getEpisodes() == null || videoInfo.getEpisodes().size() <= 1) {
                    // Reached when there is no video, no episode list, or at most one episode,
                    // such as a single-episode title.
                    nextToggle.setEnabled(false);
                } else {

                    // With two or more episodes, the side panel gets the list plus the current
                    // index and position, and next is wired to nextEpisodeListener.
                    if (sidePanel != null) {
                        sidePanel.setEpisodes((OnDemandVideo) playState.video, playState.episodeIndex, playState.playPosition);
                    }
                    nextToggle.setEnabled(true);
                    nextToggle.setOnClickListener(nextEpisodeListener);
                }
            } while (false);
        }
    }

    /**
     * Shows the loading view and disables the panel; setEnabled(false) also hides the volume bar
     * and mute button. hideBuffering reverses this.
     */
    public void showBuffering() {
        findViewById(R.id.loading_view).setVisibility(VISIBLE);
        setEnabled(false);
        progressBar.setProgress(0);
        setControlPanelVisible(false);
    }

    /**
     * 设置播放回调控制
     */
    public void setController(DMCPlaybackCallback controller) {
        this.controller = controller;
    }

    public void setHintVisible(boolean visible) {
        if (this.placeholderView != null) {
            if (visible) {
                this.placeholderView.setVisibility(View.INVISIBLE);
            } else {
                this.placeholderView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Re-enables the controls and lets refreshPlayModeUi decide panel visibility and toggle states
     * from the current play state.
     */
    public void hideBuffering() {
        findViewById(R.id.loading_view).setVisibility(INVISIBLE);
        setEnabled(true);
        refreshPlayModeUi();
    }

    /**
     * Requires controlPanel to have been bound by initPanels.
     */
    public void setControlPanelVisible(boolean visible) {
        this.panelHidden = visible;
        if (!visible) {
            this.controlPanel.setVisibility(View.GONE);
        } else {
            this.controlPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Drops the player, context and view references. Afterwards the controller null checks make
     * most methods return early.
     */
    public void release() {
        this.controller = null;
        this.context = null;
        progressBar = null;

        totalTimeView = null;
        currentTimeView = null;
        formatBuilder = null;
        timeFormatter = null;
        playPauseButton = null;
        rewindButton = null;
        forwardButton = null;
        fullscreenButton = null;
        skipButton = null;

        clickOverlay = null;
        volumeBar = null;
        muteButton = null;

        if (backgroundDrawable1 != null) {
            // Clearing the callback detaches the drawable from the view it was set on, so it no
            // longer refers to that view.
            backgroundDrawable1.setCallback(null);
            backgroundDrawable1 = null;
        }
        if (backgroundDrawable2 != null) {
            backgroundDrawable2.setCallback(null);
            backgroundDrawable2 = null;
        }
    }

    /**
     * 更新进度条
     */
    public int refreshProgress() {

        // Called repeatedly to sync the panel with the player. Returns the position read from the
        // player, or 0 when stopped or without a controller. Each call re-enables the panel, which
        // also re-applies the capability limits.
        if (stopped) {
            return 0;
        }

        int position = 0;
        setEnabled(true);

        updatePlayIcon();
        refreshVolume();

        if (controller != null && !stopped) {
            position = controller.getCurrentPosition();
            final int duration = controller.getDuration();

            if (progressBar != null) {
                if (duration > 0) {
                    progressBar.setEnabled(true);
                    // Scales the position to the 0..1000 bar: position 30000 of duration 120000
                    // gives 1000 * 30000 / 120000 = 250.
                    long pos = progressBar.getMax() * position / duration;
                    progressBar.setProgress((int) pos);
                } else {
                    // A duration of zero or less disables seeking and resets the bar.
                    progressBar.setEnabled(false);
                    progressBar.setProgress(0);
                }
                int percent = controller.getBufferPercentage();
                // A buffer percentage of 0..100 times 10 fits the 1000 scale, so 45 becomes 450.
                progressBar.setSecondaryProgress(percent * 10);
            }

            if (totalTimeView != null) {
                // Duration and position go straight into formatTime, which reads its argument as
                // seconds.
                totalTimeView.setText(formatTime(duration));
            }
            if (currentTimeView != null) {
            	currentTimeView.setText(formatTime(position));
            }
        }
        return position;
    }
    

    /**
     * Shows 0 when muted, otherwise the player's volume on a 0..100 bar. Skipped while
     * volumeFrozen is set.
     */
    public void refreshVolume() {
        if(controller != null) {
            if(!volumeFrozen) {
                
                int volumePercent = controller.getVolume();
                boolean muted = controller.isMuted();
                volumeBar.setMax(100);
                volumeBar.setProgress(muted ? 0 : volumePercent);
            }
        }
    }

    /**
     * 更新播放暂停按钮的图标
     */
    public void updatePlayIcon() {

        // Shows the pause icon while playing and the play icon otherwise. Does nothing before
        // bindViews or after release.
        if (controller == null) {
            return;
        }
        if (playPauseButton == null) {
            return;
        }

        if (controller.isPlaying()) {
            playPauseButton.setImageResource(R.drawable.ic_pause);
        } else {
            playPauseButton.setImageResource(R.drawable.ic_play);
        }
    }

    /**
     * Reloads the episodes, current index and position into the side panel on each call before
     * showing it over controlPanel. The video is cast to OnDemandVideo.
     */
    public void showSidePanel() {
        if (sidePanel == null || controller == null) {
            return;
        }

        PlaybackState playState = controller.getPlayState();

        sidePanel.setEpisodes((OnDemandVideo) playState.video, playState.episodeIndex, playState.playPosition);
        sidePanel.show(4097, controlPanel);
    }

    /**
     * 添加或取消收藏
     */
    public void addToFavorites() {
        // Toggles membership: deletes the current video if it is already a favorite, adds it
        // otherwise. The item is built from the video's fields with id 0. Any failure, such as a
        // null title or cover URL making trim throw, shows a toast instead. The toggle is
        // refreshed from the store in every case.
        if (controller == null) {
            return;
        }

        PlaybackState playState = controller.getPlayState();
        FavoriteDao db = FavoriteDao.getInstance(getContext());
        final boolean add = !db.isFavorite(playState.video);

        try {
            VideoInfo vInfo = playState.video;

            FavoriteItem fItem = new FavoriteItem(0,
                    vInfo.getTitle().trim(),
                    vInfo.getCoverUrl().trim(),
                    "" + vInfo.getVideoId(),
                    vInfo.getType() + "",
                    vInfo.getScore() + "",
                    vInfo.getYear() + "",
                    false);
            if (add) {
                db.add(fItem);
            } else {
                db.delete((BaseModel) fItem);
            }
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.favor_add_failed, Toast.LENGTH_SHORT).show();
        }

        refreshFavoriteState();
    }

    /**
     * Unchecks next, shuffle, download and lock; the favorite toggle is left as it is.
     */
    public void clearToggles() {
        if (nextToggle != null) {
            nextToggle.setChecked(false);
        }
        if (shuffleToggle != null) {
            shuffleToggle.setChecked(false);
        }

        if (downloadToggle != null) {
            downloadToggle.setChecked(false);
        }

        if (lockToggle != null) {
            lockToggle.setChecked(false);
        }
    }

    /**
     * 初始化侧边面板和切换按钮
     */
    public void initPanels() {

        // Builds the side panel around controlPanel in remote mode, binds the toggles and their
        // listeners, then applies panelHidden. onFinishInflate calls this after bindViews.
        controlPanel = (ViewGroup) findViewById(R.id.controlPanel);
        sidePanel = new PlayerSidePanel(getContext(),
                (ViewGroup) findViewById(R.id.sidePanel),
                controlPanel);

        sidePanel.remoteMode = true;
        downloadToggle = (ToggleButton) findViewById(R.id.download);
        nextToggle = (ToggleButton) findViewById(R.id.in_next);
        shuffleToggle = (ToggleButton) findViewById(R.id.in_auto);
        lockToggle = (ToggleButton)findViewById(R.id.lock);
        
        downloadToggle.setOnClickListener(nextListener);
        shuffleToggle.setOnClickListener(shuffleListener);
        favoriteToggle = (ToggleButton) findViewById(R.id.in_favorite);
        final View favoriteRegion = favoriteToggle;
        favoriteRegion.setOnTouchListener(favoriteTouchListener);
        favoriteRegion.setOnClickListener(favoriteClickListener);

        lockToggle.setOnClickListener(lockListener);
        sidePanel.setListener(new SidePanelItemListener(this));
        
        if (this.panelHidden) {
            this.controlPanel.setVisibility(View.GONE);
        } else {
            this.controlPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * XML构造完毕后的回调函数
     */
    @Override
    protected void onFinishInflate() {
        // bindViews runs first so the formatter and buttons exist. initPanels then binds
        // controlPanel and the toggles that refreshPlayModeUi and setControlPanelVisible use.
        super.onFinishInflate();
        bindViews();
        initPanels();
    }

    /**
     * Applies the flag to every bound control, with two exceptions. The seek bar is enabled only
     * when a controller reports a positive duration. The volume bar and mute button are also made
     * INVISIBLE, keeping their space, when disabled. updateButtonStates then turns off whatever
     * the player cannot do.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (playPauseButton != null) {
            playPauseButton.setEnabled(enabled);
        }
        if (rewindButton != null) {
            rewindButton.setEnabled(enabled);
        }
        if (forwardButton != null) {
            forwardButton.setEnabled(enabled);
        }

        if (skipButton != null) {
            skipButton.setEnabled(enabled);
        }
        if (fullscreenButton != null) {
            fullscreenButton.setEnabled(enabled);
        }
        if (progressBar != null) {
            if (enabled && controller != null && controller.getDuration() > 0) {
                progressBar.setEnabled(true);
            } else {
                progressBar.setEnabled(false);
            }
        }
        
        if (volumeBar != null) {
            volumeBar.setEnabled(enabled);
            volumeBar.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
        }
        if (muteButton != null) {
            muteButton.setEnabled(enabled);
            muteButton.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
        }
        this.updateButtonStates();
        super.setEnabled(enabled);
    }

}
