/*
 * Shows the detail page of one channel on a TV: it takes a channel id from the launch intent,
 * fetches the detail asynchronously and binds the returned Album into name, rating, poster,
 * description and three two-field info rows. Missing network and load failures reach the user
 * through the error view or through codes posted to the channel handler, with retry listeners that
 * reload the channel or repeat a play. Play requests come from the related channel list through
 * onPlay and go to the ChannelNavigator. onResume and onPause pair the download broadcast
 * receiver, refresh the download counter and save and restore focus, while dispatchKeyEvent fixes
 * D-pad moves around the play buttons.
 */
package com.zalnera.androidtv.ui.detail;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.model.Album;
import com.zalnera.android.data.model.ChannelItem;
import com.zalnera.android.data.model.ProgramItem;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.ParseUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.utils.NetworkChecker;
import com.zalnera.androidtv.ui.download.DownloadTaskManager;
import com.zalnera.androidtv.view.TVErrorView;
import com.zalnera.androidtv.R;

public class TVChannelDetailActivity extends BaseActivity implements PlayListener {

    /**
     * Read by bindSubtitle, bindChannelInfo and onBackPressed; initViews clears it before each
     * load.
     */
    Album channelInfo;

    /**
     * Receives code 101 when a load finds no network, 102 posted 500 ms after each resume, and 103
     * when a resume finds no network while the error view is hidden.
     */
    Handler handler = new ChannelHandler(this);

    private ChannelItem detailData;

    /**
     * Refreshed from DownloadTaskManager on every onResume and shown through showCount.
     */
    int downloadCount;

    private AsyncImageView posterImage;

    /**
     * firstFocus is the poster, focused after each bind; lastFocus is the details-pane child that
     * held focus at the last onPause and is refocused on resume.
     */
    private View firstFocus, lastFocus;

    ChannelNavigator navigator;
    
	private View.OnClickListener clickListener = new ChannelClickListener(this);

    TVErrorView errorView;

    /**
     * Guards the one-time scaling of the details pane, since initViews runs again from
     * onNewIntent.
     */
    private boolean layoutAdjusted;

    /**
     * Pairs registerReceiver in onResume with unregisterReceiver in onPause, so the receiver is
     * never registered twice nor unregistered while absent.
     */
    private boolean receiverRegistered;

    private final BroadcastReceiver downloadReceiver = new DownloadReceiver(this);

    /**
     * Set from navigator.play in onPlay; onPause reads and clears it to drop the saved focus once
     * playback was started.
     */
    boolean playStarted;
    
    SubviewContract channelList;

	private void initViews() {
		channelList = (SubviewContract) findViewById(R.id.related_channel_list);
        errorView = (TVErrorView) findViewById(R.id.error_view);

        playButton = findViewById(R.id.video_play_button);
        posterImage = (AsyncImageView) findViewById(R.id.video_thumbnail);
        
        rightButton = findViewById(R.id.btn_right);
        
        leftButton = findViewById(R.id.video_play_button_left);

        Intent intent = getIntent();
        boolean flag = true;

        if (intent != null) {

            ChannelItem data = (ChannelItem) intent.getSerializableExtra("detail");

            if (data != null) {
                detailData = data;
                channelInfo = null;
                flag = false;
                // Loading starts before the listeners below are attached; its result arrives later
                // through ChannelLoadCallback.
                loadChannel(detailData.getId());

            } else if ("com.zalnera.androidpad.TVChannelDetail".equals(intent.getAction())) {

                String uri = intent.getDataString();

                if (uri != null && uri.startsWith("video://")) {

                    Uri videoUri = Uri.parse(uri);
                    if (videoUri != null) {
                        long vid = ParseUtils.toLong(videoUri.getHost());
                        if (vid > 0) {
                            detailData = new ChannelItem();
                            detailData.setId(vid);
                            channelInfo = null;
                            flag = false;
                            loadChannel(detailData.getId());
                        }
                    }
                }
            }
        }

        if (flag) {
            Toast.makeText(this, R.string.channel_has_no_to_show, Toast.LENGTH_LONG).show();
            finish();
        } else {

            firstFocus = findViewById(R.id.video_thumbnail);
            // The poster and the play button each get their own PlayClickListener instance.
            firstFocus.setOnClickListener(new PlayClickListener(this));
            findViewById(R.id.tv_load_more_view).setVisibility(View.VISIBLE);

            // The pane is scaled against a 1280-dp design width converted to pixels, e.g. density
            // 1.5 gives 1920, compared with the real screen width in pixels.
            if (!layoutAdjusted) {

                float density = getResources().getDisplayMetrics().density;
                int designWidth = (int) (1280.0F * density);
                int actualWidth = getResources().getDisplayMetrics().widthPixels;

                LayoutScaler.scaleView(findViewById(R.id.details_pane), designWidth, actualWidth);
                layoutAdjusted = true;
            }
            
            rightButton.setOnClickListener(clickListener);
            leftButton.setOnClickListener(clickListener);

            playButton.setOnClickListener(new PlayClickListener(this));
        }
    }

    /**
     * Zero hides the badge with INVISIBLE, which keeps its space; any other count is shown as
     * text, e.g. 3 shows "3".
     */
    void showCount(int count) {
        TextView counterView = (TextView) findViewById(R.id.count_view);

        if (count == 0) {
            counterView.setVisibility(View.INVISIBLE);
        } else {

            counterView.setVisibility(View.VISIBLE);
            counterView.setText(count + "");
        }
    }

    /**
     * Without a network the handler gets code 101 and no request is made; otherwise the detail for
     * id i is fetched and delivered to a ChannelLoadCallback for this activity.
     */
    void loadChannel(long i) {

        if (!NetworkChecker.getInstance().isNetworkAvailable(this)) {
            handler.sendEmptyMessage(101);
            return;
        }
        LayoutScaler.loadChannelDetail(getApplicationContext(), i, new ChannelLoadCallback(this));
    }

    /**
     * Colors the first len characters, e.g. len 3 covers indices 0 to 2, but only when the view is
     * visible, its text has at least len characters and is not already a SpannableString.
     */
    private void applyPrefixSpan(TextView atv, int len) {

        if (atv.getVisibility() == View.VISIBLE && atv.getText().length() >= len) {

            if (!(atv.getText() instanceof SpannableString)) {

                SpannableString s = new SpannableString(atv.getText());
                s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white_D8)), 0,
                        len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                atv.setText(s);
            }
        }
    }

    /**
     * Fills the detail pane from i, then hides the loading view and focuses the poster; those last
     * two steps also run when i is null. Each of the three info rows holds two fields, and an
     * empty first slot is refilled with a later value.
     */
    void bindChannelInfo(Album i) {

        if (i != null) {
            TextView name = (TextView) findViewById(R.id.movie_name);
            name.setText(LayoutScaler.getTypeName(i.getType()));

            RatingBar scoreStar = (RatingBar) findViewById(R.id.movie_star);
            scoreStar.setMax(10);
            // The rating has ten steps, so a score of 7 fills seven of ten and the score view
            // shows "7".
            scoreStar.setProgress(i.getScore());

            TextView scoreNum = (TextView) findViewById(R.id.movie_score);
            scoreNum.setText(i.getScore() + "");

            TextView actor = (TextView) findViewById(R.id.movie_actor);
            actor.setText(i.getActors());

            posterImage.setImageUrl(i.getImageUrl(), R.drawable.cloud_item_default_medium);

            TextView brief = (TextView) findViewById(R.id.movie_desc);

            if (TextUtils.isEmpty(i.getDescription())) {
                brief.setVisibility(View.INVISIBLE);
            } else {
                brief.setVisibility(View.VISIBLE);
                brief.setText(i.getDescription());
            }

            // 各种信息
            TextView year = (TextView) findViewById(R.id.movie_year);

            // Type 4 shows the air time in the year slot and later hides the publish-time field;
            // every other type shows the area there.
            if ("4".equals(i.getType())) {

                year.setVisibility(TextUtils.isEmpty(i.getPublishTime()) ? View.GONE : View.VISIBLE);
                year.setText(getString(R.string.channel_info_air_time) + i.getPublishTime());
            } else {
                year.setVisibility(TextUtils.isEmpty(i.getArea()) ? View.GONE : View.VISIBLE);
                year.setText(getString(R.string.channel_info_area) + i.getArea());
            }

            TextView playCount = (TextView) findViewById(R.id.movie_play_count);
            // The duration field is hidden when the duration is empty or the string "0".
            playCount.setVisibility(TextUtils.isEmpty(i.getDuration())
                    || "0".equals(i.getDuration()) ? View.GONE : View.VISIBLE);
            playCount.setText(getString(R.string.channel_info_duration) + i.getDuration());

            TextView type = (TextView) findViewById(R.id.movie_type);
            TextView director = (TextView) findViewById(R.id.movie_director);

            // Depends on the visibility just set: an empty year slot takes the director and the
            // director view is hidden, e.g. an item with no area but a director shows the director
            // in the first row.
            if (View.GONE == year.getVisibility()) {
                director.setVisibility(View.GONE);

                year.setVisibility(TextUtils.isEmpty(i.getDirector()) ? View.GONE : View.VISIBLE);
                year.setText(getString(R.string.channel_info_director) + i.getDirector());

            } else {
                director.setVisibility(TextUtils.isEmpty(i.getDirector()) ? View.GONE : View.VISIBLE);
                director.setText(getString(R.string.channel_info_director) + i.getDirector());
            }

            // Likewise, an empty duration slot takes the genre and the type view is hidden.
            if (View.GONE == playCount.getVisibility()) {
                type.setVisibility(View.GONE);

                playCount.setVisibility(TextUtils.isEmpty(i.getGenre()) ? View.GONE : View.VISIBLE);
                playCount.setText(getString(R.string.channel_info_type) + i.getGenre());

            } else {
                type.setVisibility(TextUtils.isEmpty(i.getGenre()) ? View.GONE : View.VISIBLE);
                type.setText(getString(R.string.channel_info_type) + i.getGenre());
            }

            TextView publicTime = (TextView) findViewById(R.id.movie_publish_time);

            if ("4".equals(i.getType())) {

                publicTime.setVisibility(View.GONE);
            } else {

                publicTime.setVisibility(TextUtils.isEmpty(i.getPublishTime()) ? View.GONE : View.VISIBLE);
                publicTime.setText(getString(R.string.channel_info_publish_time) + i.getPublishTime());
            }

            TextView lang = (TextView) findViewById(R.id.movie_lang);
            String u = LayoutScaler.getLanguageInfo((ChannelItem) i, getApplicationContext());
            lang.setVisibility(TextUtils.isEmpty(u) ? View.GONE : View.VISIBLE);
            lang.setText(u);

            // Spans are applied only after every text is final, because applyPrefixSpan wraps
            // whatever text the view holds.
            applyPrefixSpan(year, 3);
            applyPrefixSpan(playCount, 3);
            applyPrefixSpan(director, 3);
            applyPrefixSpan(type, 3);
            applyPrefixSpan(publicTime, 3);
            applyPrefixSpan(lang, 3);

            TextView column = (TextView) findViewById(R.id.movie_column);

            // The column text comes from channelInfo, not from the Album passed in.
            if (TextUtils.isEmpty(channelInfo.column)) {
                column.setVisibility(View.GONE);
            } else {
                column.setVisibility(View.VISIBLE);
                column.setText(getString(R.string.channel_column_info) + channelInfo.column);

                applyPrefixSpan(column, 5);
            }

            // At most one row container is hidden: the first, from top to bottom, whose two fields
            // are both gone.
            if (year.getVisibility() == View.GONE && playCount.getVisibility() == View.GONE) {
                ((ViewGroup) year.getParent()).setVisibility(View.GONE);

            } else if (director.getVisibility() == View.GONE && type.getVisibility() == View.GONE) {
                ((ViewGroup) director.getParent()).setVisibility(View.GONE);
            } else if (publicTime.getVisibility() == View.GONE && lang.getVisibility() == View.GONE) {
                ((ViewGroup) publicTime.getParent()).setVisibility(View.GONE);
            }

            bindSubtitle();
            findViewById(R.id.details_pane).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.tv_load_more_view).setVisibility(View.GONE);

        if (firstFocus != null) {
            firstFocus.requestFocus();
        }
    }

    /**
     * Without any detailData the message is toasted and the activity finishes; otherwise the error
     * view offers a retry bound to the current id and a close action.
     */
    void showError(String message) {
        findViewById(R.id.tv_load_more_view).setVisibility(View.GONE);

        if (detailData == null) {

            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            finish();
        } else {

            final long i = detailData.getId();

            errorView.setVisibility(View.VISIBLE);
            errorView.setMessage(message);
            errorView.setPrimaryClickListener(new RetryListener(this, i));
            errorView.setSecondaryClickListener(new ErrorCloseListener(this));
        }
    }

    final void bindSubtitle() {

        if (channelInfo != null) {

            TextView subtitle = (TextView) findViewById(R.id.movie_subtitle);
            String subTitleDesc = LayoutScaler.getSubtitle(channelInfo, getApplicationContext());
            subtitle.setText(subTitleDesc);
            subtitle.setVisibility(TextUtils.isEmpty(subTitleDesc) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Without a network, shows the error view with a retry bound to this album and program and
     * returns false; otherwise returns the navigator's result and records it in playStarted.
     */
    @Override
    public boolean onPlay(Album album, ProgramItem program) {

        if (!NetworkChecker.getInstance().isNetworkAvailable(this)) {

            errorView.setVisibility(View.VISIBLE);
            errorView.setPrimaryClickListener(new PlayErrorRetryListener(this, album, program));
            errorView.setSecondaryClickListener(new ErrorDismissListener(this));

            return false;
        }

        return playStarted = navigator.play(album, program);
    }

    private View playButton;

    View rightButton;

    View leftButton;

    /**
     * Only key-down events are redirected. Down from the poster or side buttons jumps to the
     * related list's focused item when one exists, down from the play button goes to the left
     * button, right moves the left button to the play button and is swallowed on the play button,
     * and left on the play button returns to the left button. All other keys take the default
     * focus search.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN) {

            if (KeyEvent.KEYCODE_DPAD_DOWN == event.getKeyCode()) {

                if (posterImage.hasFocus() || leftButton.hasFocus() || rightButton.hasFocus()) {

                    View childView = channelList.getFocusedItemView();

                    if (childView != null) {
                        childView.requestFocus();
                        return true;
                    }
                } else if (playButton.hasFocus()) {
                    
                    leftButton.requestFocus();
                    return true;
                }

            } else if (KeyEvent.KEYCODE_DPAD_RIGHT == event.getKeyCode()) {

                if (leftButton.hasFocus()) {
                    playButton.requestFocus();
                    return true;
                } else if (playButton.hasFocus()) {
                    return true;
                }

            } else if (KeyEvent.KEYCODE_DPAD_LEFT == event.getKeyCode() && playButton.hasFocus()) {

                leftButton.requestFocus();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Back first closes a visible error view, but only once channel info is present; otherwise it
     * leaves the activity.
     */
    @Override
    public void onBackPressed() {

        if (channelInfo != null && errorView != null && errorView.getVisibility() == View.VISIBLE) {

            errorView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.channel_detail_activity);

        if ("200".equals("230")) {
            findViewById(R.id.root_layout).setBackgroundResource(R.drawable.bg);
        }

        initViews();

        com.zalnera.androidpad.ui.login.LoginState.setLoginPending(false);

        int from = getIntent().getIntExtra("view_from", -1);
        // The navigator is created after initViews has started the load, and only onPlay uses it.
        navigator = new ChannelNavigator(this, getIntent().getIntExtra("view_from", from));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before initViews, which reads getIntent to find the new channel.
        setIntent(intent);

        initViews();
    }

    @Override
    protected void onPause() {

        super.onPause();

        if (receiverRegistered) {
            receiverRegistered = false;
            unregisterReceiver(downloadReceiver);
        }

        // getFocusedChild returns the direct child of the pane that holds or contains focus, so
        // lastFocus may be a container rather than the focused leaf.
        ViewGroup rootContainer = (ViewGroup) findViewById(R.id.details_pane);
        if (rootContainer != null) {

            lastFocus = rootContainer.getFocusedChild();

            // After a play start the saved focus is dropped, so resume keeps the default focus;
            // the flag is reset for the next pause.
            if (playStarted) {
                lastFocus = null;
                playStarted = false;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // On every resume the related list is reloaded and this activity set as its play listener,
        // so onPlay receives its play requests.
        channelList.reload();
        channelList.setPlayListener(this);

        // Code 102 is posted 500 ms later on every resume; code 103 follows at once only when the
        // network is down and the error view is hidden.
        handler.sendEmptyMessageDelayed(102, 500);
        if (errorView.getVisibility() != View.VISIBLE && !NetworkChecker.getInstance().isNetworkAvailable(this)) {
            handler.sendEmptyMessage(103);
        }

        if (!receiverRegistered) {
            receiverRegistered = true;
            // Listens for the download-notify broadcast only while resumed, matching the
            // unregister in onPause.
            registerReceiver(downloadReceiver, new IntentFilter(
                    "android.intent.action.DOWNLOAD_NOTIFY_PPTV"));
        }

        downloadCount = DownloadTaskManager.countDownloads(this);
        showCount(downloadCount);

        // Restores the focus saved in onPause, unless a play start cleared it.
        if (lastFocus != null) {
            lastFocus.requestFocus();
        }
    }
}
