/*
 * Shows a horizontal cover-flow carousel of content items that advances by itself and can play a
 * muted video preview on the centered page. init sizes the pager from the screen width and the
 * type string, inflates the layout and creates the video controller once. setData loads items into
 * a CoverPagerAdapter and then starts or stops auto-advance according to isScroll. Auto-advance
 * posts a delayed handler message, and playNextIfNeeded either starts playback on the current
 * page, when its item has a positive pid, or moves to the next page. Playback start records
 * pendingPage and mutes the music stream; onPlayStop or the error callback onValue clears it and
 * skips ahead.
 */
package com.zalnera.androidphone.layout.template.views;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.PPTVApplication;
import com.zalnera.androidphone.layout.coverflow.CoverFlowBuilder;
import com.zalnera.androidphone.layout.coverflow.core.PagerContainer;
import com.zalnera.androidphone.layout.coverflow.view.OverlapViewPager;
import com.zalnera.androidphone.layout.coverflow.view.SlideVideoController;
import com.zalnera.androidphone.ui.category.CategoryLinkRouter;
import com.zalnera.androidphone.ui.guessyoulike.view.IntValueListener;
import com.zalnera.androidphone.ui.guessyoulike.view.PlayStopListener;
import com.zalnera.androidphone.ui.guessyoulike.view.RecommendItemView;
import com.zalnera.androidphone.ui.guessyoulike.view.RecommendPlayView;
import com.zalnera.androidphone.ui.recommend.HomeSlideView;

import java.util.ArrayList;

public class SlideCover3 extends HomeSlideView implements PlayStopListener,
        IntValueListener {

    final Context context;
    String type;
    private AudioManager audioManager;
    private int lastVolume;
    RecommendItemView playController;
    SlideVideoController videoController;

    PagerContainer pagerContainer;
    OverlapViewPager viewPager;
    CoverPagerAdapter adapter;
    private String moduleId;

    float ratio;
    int slideWidth, slideHeight;
    private int coverHeight;
    private int betweenSpace;
    private View coverLayout;
    /**
     * Passed to setOffscreenPageLimit, so three pages on each side of the current one stay
     * created.
     */
    int lowBound = 3;
    /**
     * Width-to-height ratio of a slide; slideHeight is slideWidth divided by this and rounded,
     * e.g. 961 / 1.7778 = 540.56, plus 0.5 gives 541.
     */
    float aspectRatio = 1.7778f;
    private volatile boolean dataLoading = true;
    private ArrayList<BaseModel> mData = new ArrayList<BaseModel>();
    public String title = "";
    public int pageIndex = -1;
    /**
     * Set by setShowing; setData reads it to decide between onScrollStart and onScrollStop.
     */
    private boolean isScroll = true;
    /**
     * Adapter position whose preview is playing, or -1 when none; stopCurrentPlay, onPlayStop and
     * onValue act only when it is 0 or more.
     */
    int pendingPage = -1;
    int startPage = -1;
    /**
     * When true, skipCurrent stops playback without advancing; skipCurrent and onScrollStart both
     * reset it to false.
     */
    boolean forceNext = false;
    /**
     * True while auto-advance is running; it makes onScrollStart a no-op on repeat calls and lets
     * playNextIfNeeded act.
     */
    private boolean isAutoDivider = false;
    private boolean firstLoad = true;
    private Handler handler = new CoverHandler(this);

    public SlideCover3(final Context context, final String type) {
        super(context, false);
        this.context = context;
        this.type = type;
        init();
    }

    /**
     * Example: 35 dp at density 3 gives 105.5, and the int cast in init truncates it to 105.
     */
    private float dpToPx(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        return dp * scale + 0.5f; // add 0.5f for
                                  // precision
    };

    private void init() {

        int scrWidth = context.getResources().getDisplayMetrics().widthPixels;
        // On a 1080 px wide screen: slideWidth = (int)(961.2 + 0.5) = 961, slideHeight = 541,
        // betweenSpace = -486, so neighbours are shifted toward the centre and overlap it;
        // CoverFlowBuilder receives scale 1 - 0.82 = 0.18.
        if ("t_slide_3".equals(type)) {
            slideWidth = (int) (scrWidth * 0.89f + 0.5);
            slideHeight = (int) (slideWidth / aspectRatio + 0.5);
            ratio = 0.82f;
            coverHeight = (int) (slideHeight + dpToPx(35) + 10 + 25);
            betweenSpace = -(int) (context.getResources().getDisplayMetrics().widthPixels * 0.45f);
        } else if ("t_slide_1".equals(type)) {
            slideWidth = DisplayUtil.px2dip(context, 1125);
            slideHeight = (int) (slideWidth / aspectRatio + 0.5);
            ratio = 1.0f;
            coverHeight = slideHeight + DisplayUtil.px2dip(context, 81);
            betweenSpace = DisplayUtil.px2dip(context, 6);
        }


        View view = LayoutInflater.from(context).inflate(R.layout.template_scroll2,
                this, false);
        setShow(false);
        view.setPadding(0, 0, 0, 0);
        view.setBackgroundResource(R.color.category_whole_bg);
        coverLayout = view.findViewById(R.id.cover_layout);
        pagerContainer = (PagerContainer) view.findViewById(R.id.cover_pager_container);
        viewPager = pagerContainer.getViewPager();

        viewPager.setOffscreenPageLimit(lowBound);
        pagerContainer.setOverlapEnabled(true);

        new CoverFlowBuilder()
                .setViewPager(viewPager).setScale(1.0f - ratio).setTranslation(betweenSpace)
                .setMaxShift(0.0f).build();

        // Clears earlier children so this view only ever holds the one inflated layout.
        if (getChildCount() > 0) {
            this.removeAllViews();
        }
        addView(view, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, coverHeight));
        // The video controller is sized to one slide and is built only when no play controller
        // exists yet.
        if (playController == null) {
            videoController = new SlideVideoController(context, slideWidth,
                    slideHeight);
            playController = new RecommendPlayView(context, videoController);

            playController.setOnPlayStop(this);
            ((RecommendPlayView) playController).setErrorListener(this);
            ((RecommendPlayView) playController).setClickable(true);
        }
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Compares the class name of this view's context with that of the application's current
     * activity. The expression reduces to visible || finished, so a finishing activity also counts
     * as current.
     */
    private boolean isCurrentActivity() {
        PPTVApplication application = (PPTVApplication) context
                .getApplicationContext();
        Activity activity = application.getCurrentActivity();
        boolean visible = context.getClass()
                .getName().equals(activity.getClass().getName());
        boolean finished = activity.isFinishing();
        return visible || (!visible && finished);
    }

    private void muteAudio() {
        if (audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        }
    }

    /**
     * Acts only when onPlayStart has recorded a page; pendingPage is cleared before skipCurrent so
     * a later stopCurrentPlay does nothing.
     */
    @Override
    public void onPlayStop() {
        if (pendingPage >= 0) {
            pendingPage = -1;
            skipCurrent();

        }
    }

    @Override
    public void onValue(int value) {
        if (pendingPage >= 0) {
            pendingPage = -1;
            skipCurrent();
        }
    }

    /**
     * Opens the item, logs the event with title and moduleId, then pauses the running preview.
     */
    public void onItemClick(BaseModel item) {
        CategoryLinkRouter.openModel(context, item, pageIndex);
        BipManager.onEvent(context, item, title, moduleId);

        stopCurrentPlay();
    }

    /**
     * Null data leaves the current items and visibility unchanged. mData is filtered in place; if
     * nothing remains, the cover is hidden.
     */
    @Override
    public void setData(ArrayList<? extends BaseModel> data, float version) {
        if (data == null) {
            return;
        }
        mData.clear();
        mData.addAll(data);
        removeOfflineItems(mData);
        if (mData.isEmpty()) {
            setShow(false);
            return;
        }
        setShow(true);
        if (adapter == null) {
            adapter = new CoverPagerAdapter(this);
            adapter.setItems(mData);
            viewPager.setAdapter(adapter);

            pagerContainer.setPageChangeListener(new CoverPageChangeListener(this));

            // Set current item to the middle page so we can fling to both directions
            // left and right
            if (firstLoad) {
                // Starts from the middle of the adapter so the user can fling both ways. Example:
                // a count of 1000 with 3 items gives 500 - 500 % 3 = 498, a multiple of 3 that
                // shows the first item.
                startPage = viewPager.getAdapter().getCount() / 2;

                // Change the middle index of the ViewPager to the first item index
                if (adapter.getCount() > 1) {
                    startPage -= startPage % mData.size();
                }
                viewPager.setCurrentItem(startPage, false);
                firstLoad = false;
            }
        } else {
            // markDirty is called before setItems so the pager picks up the replaced list.
            viewPager.markDirty();
            adapter.setItems(mData);
        }
        // Auto-advance state changes only when this view's activity is current.
        if (!isCurrentActivity())
            return;
        if (isScroll) {
            onScrollStart();
        } else {
            onScrollStop();

        }
    }

    /**
     * Mutes the music stream and remembers which page is playing.
     */
    @Override
    public void onPlayStart() {

        muteAudio();

        pendingPage = viewPager.getCurrentItem();

    }

    /**
     * Saves the music volume here so that onScrollStop can restore it after muteAudio has set it
     * to 0.
     */
    @Override
    public void onScrollStart() {
        if (isAutoDivider) {
            return;
        }
        forceNext = false;
        isAutoDivider = true;
        addDivider();
        if (audioManager != null) {
            lastVolume = audioManager
                    .getStreamVolume(AudioManager.STREAM_MUSIC);
        }
    }

    /**
     * Pauses any preview even when auto-advance is off. The volume is restored only if
     * auto-advance was running.
     */
    @Override
    public void onScrollStop() {
        stopCurrentPlay();
        if (isAutoDivider) {
            isAutoDivider = false;
            handler.removeMessages(102);
            handler.removeMessages(101);

            if (audioManager != null) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                        lastVolume, 0);
            }
        }

    }

    void addDivider() {
        // 添加轮播、暂停，都需要移除之前ALL的消息
        handler.removeMessages(101);
        handler.removeMessages(102);
        // Message 101 is posted 5000 ms after each call, so repeated calls restart the delay.
        handler.sendEmptyMessageDelayed(101,
                5000L);

    }

    /**
     * Pauses rather than stops the current page and leaves pendingPage unchanged.
     */
    void stopCurrentPlay() {
        if (pendingPage >= 0) {
            CoverPagerAdapter adapter = (CoverPagerAdapter) viewPager
                    .getAdapter();
            int currentIndex = viewPager.getCurrentItem();
            adapter.pausePlayback(currentIndex);
        }
    }

    /**
     * A pid that parses to 0 or less means there is nothing to play, so the carousel moves on.
     */
    void playNextIfNeeded() {
        if (!isAutoDivider)
            return;
        CoverPagerAdapter adapter = (CoverPagerAdapter) viewPager
                .getAdapter();
        int currentIndex = viewPager.getCurrentItem();
        // 当前页有视频时，播放视频；否则直接显示下页
        long pid = ParseUtil.parseLong(adapter.getItem(currentIndex).item.pid);
        if (pid > 0) {
            adapter.startPlayback(currentIndex);
        } else {
            showNextPage();
        }
    }

    OnClickListener getListener() {
        return new CoverItemClickListener(this);
    }

    /**
     * Wraps to position 0 at the end: with a count of 5, current 4 gives (4 + 1) % 5 = 0. A null
     * or empty adapter also yields 0. The page change is animated.
     */
    void showNextPage() {

        int currentItem = viewPager.getCurrentItem();
        PagerAdapter adapter = viewPager.getAdapter();
        int nextPage = adapter != null && adapter.getCount() > 0
                ? (currentItem + 1) % adapter.getCount() : 0;
        viewPager.setCurrentItem(nextPage, true);

    }

    /**
     * Stops playback on the current page, then advances unless forceNext is set; forceNext is
     * cleared either way.
     */
    void skipCurrent() {
        CoverPagerAdapter coverAdapter = (CoverPagerAdapter) viewPager
                .getAdapter();
        int currentIndex = viewPager.getCurrentItem();
        coverAdapter.stopPlayback(currentIndex);
        if (!forceNext) {
            showNextPage();
        }
        forceNext = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void setModuleId(String id) {
        moduleId = id;
    }

    /**
     * The null check is needed because init calls setShow before coverLayout is assigned.
     */
    @Override
    public void setShow(boolean show) {
        if (coverLayout != null) {
            coverLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Only records the flag; it takes effect on the next setData.
     */
    @Override
    public void setShowing(boolean showing) {
        isScroll = showing;
    }
}
