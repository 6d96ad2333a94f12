/*
 * Offers the share platforms as buttons and routes each choice to the matching ShareItem, looked
 * up by view id in a SparseArray. onShareTargetClicked handles both button taps and a "platform"
 * extra given at launch. It shows a toast when offline and sends "image" share types through
 * shareWithImage. WeChat targets are sent straight from the intent data. Targets that support
 * direct share open ShareActivity; all others first run an OAuth 1.0 or 2.0 screen. Targets and
 * auth providers are handed to the next activity through static fields rather than the intent, and
 * onActivityResult chains authorization into ShareActivity and passes its result back.
 */
package com.zalnera.androidpad.ui.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zalnera.android.data.history.HistorySyncManager;
import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.data.model.VideoItem;
import com.zalnera.android.data.statistics.StatisticsAgent;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.share.renren.RenrenShare;
import com.zalnera.androidpad.ui.share.sina.SinaShareProvider;
import com.zalnera.androidpad.ui.share.qq.QqShareProvider;
import com.zalnera.androidpad.ui.share.weixin.WeixinShare;
import com.zalnera.androidpad.ui.videoplayer.PlayItem;
import com.zalnera.androidpad.ui.videoplayer.PlayMode;

import java.util.ArrayList;

public class ShareDialogActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The target last picked; it is read by startShareActivity and the WeChat send paths.
     */
    ShareItem shareTarget;
    SparseArray<ShareItem> targets;
    private String shareType;
    private boolean textMode = false;

    final Handler dialogHandler = new DialogHandler(this);

    /**
     * Fills the WeChat target from the intent according to its action. "video" needs both channel
     * and video extras and titles the share from the history title. "live" appends any title
     * suffix. "dlna" copies channel or live ids from the play item and uses the same id for
     * channelId and videoId. "text" only switches on textMode. Any other action closes the dialog.
     */
    private void fillShareData(WeixinShare weixin) {
        String action = getIntent().getAction();
        if ("video".equals(action)) {
            ChannelInfo2 channel = (ChannelInfo2) getIntent().getSerializableExtra("channel");
            VideoInfo video = (VideoInfo) getIntent().getSerializableExtra("video");
            if (channel == null || video == null) {
                finish();
                return;
            }
            weixin.title = weixin.content = getString(R.string.share_wx_content_0, HistorySyncManager.getVideoTitle(channel, video), "");
            weixin.channelMode = true;
            weixin.channelId = "" + channel.getChannelId();
            weixin.videoId = "" + video.getVideoId();
            weixin.coverUrl = channel.getCoverImage();
        } else if ("live".equals(action)) {
            VideoItem video = (VideoItem) getIntent().getSerializableExtra("video");
            if (video == null) {
                finish();
                return;
            }
            String title = video.getShareTitle();
            if (!TextUtils.isEmpty(video.getTitleSuffix())) {
                title = title + video.getTitleSuffix();
            }
            weixin.channelMode = false;
            weixin.channelId = "" + video.getChannelId();
            weixin.coverUrl = video.getCoverUrl();
            weixin.title = weixin.content = getString(R.string.share_wx_content_0, title, "");
        } else if ("dlna".equals(action)) {
            String title = getIntent().getStringExtra("content");
            PlayItem item = (PlayItem) getIntent().getSerializableExtra("playItem");
            if (item != null) {
                if (item.getPlayMode() == PlayMode.PLAYMODE_CHANNEL) {
                    weixin.channelMode = true;
                    weixin.channelId = "" + item.channel.getId();
                    weixin.videoId = "" + item.channel.getId();
                    weixin.coverUrl = item.channel.getCoverUrl();
                } else if (item.getPlayMode() == PlayMode.PLAYMODE_LIVE) {
                    weixin.channelMode = false;
                    weixin.channelId = "" + item.liveVideo.getId();
                    weixin.videoId = "" + item.liveVideo.getId();
                    weixin.coverUrl = item.liveVideo.getCoverUrl();
                }
            }
            weixin.title = weixin.content = getString(R.string.share_wx_content_1, title);
        } else if ("text".equals(action)) {
            textMode = true;
        } else {
            finish();
            return;
        }
    }

    /**
     * Mode 1 sends to a WeChat friend and mode 2 to the timeline. The given text is sent only in
     * text mode; otherwise an image share is sent from the filled fields.
     */
    private void shareText(String text) {
        if (!NetworkUtil.isNetworkAvailable(ShareDialogActivity.this)) {
            Toast.makeText(ShareDialogActivity.this, R.string.net_unavailable,
                         Toast.LENGTH_SHORT).show();
            return;
        }

        WeixinShare wexin = (WeixinShare) shareTarget;
        fillShareData(wexin);
        if (wexin.getMode() == 1) {
            if (textMode) {
                wexin.sendTextToFriend(text);
            } else {
                wexin.sendImageToFriend();
            }
        } else if (wexin.getMode() == 2) {
            if (textMode) {
                wexin.sendTextToTimeline(text);
            } else {
                wexin.sendImageToTimeline();
            }
        }

    }

    /**
     * Reuses the incoming intent so its action and extras reach ShareActivity. Request code 1
     * marks its result for onActivityResult.
     */
    private void startShareActivity() {
        ShareActivity.shareTarget = shareTarget;
        Intent intent = getIntent();
        intent.setClass(this, ShareActivity.class);
        startActivityForResult(intent, 1);
    }

    private void onShareTargetClicked(int id) {
        shareTarget = targets.get(id);
        // The statistics event is logged before the network check, so it is recorded even when the
        // share then stops for lack of network.
        StatisticsAgent.onEvent(this, "detail_share_to", shareTarget.getPlatformName());

        if (!NetworkUtil.isNetworkAvailable(ShareDialogActivity.this)) {
            Toast.makeText(ShareDialogActivity.this, R.string.net_unavailable,
                           Toast.LENGTH_SHORT).show();
        } else if (shareType != null && shareType.equals("image")) {
            shareWithImage(id);
        } else if (shareTarget instanceof WeixinShare) {
            // A status of -1 means only a toast is shown and nothing is sent.
            if (((WeixinShare) shareTarget).getStatus() == -1) {
                Toast.makeText(ShareDialogActivity.this, this.getString(R.string.Weixin_Client_not_support), Toast.LENGTH_SHORT).show();
            } else {
                shareFromIntent();
            }
        } else if (shareTarget.supportsDirectShare()) {
            startShareActivity();
        } else if (shareTarget.getAuthType() == 1) {
            OAuth10Activity.authProvider = (OAuth10Share) shareTarget;
            startActivityForResult(new Intent(ShareDialogActivity.this, OAuth10Activity.class), 0);
        } else {
            OAuth20Activity.authProvider = (OAuth20Share) shareTarget;
            startActivityForResult(new Intent(ShareDialogActivity.this, OAuth20Activity.class), 0);
        }
    }

    private void shareFromIntent() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.net_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }
        WeixinShare wexin = (WeixinShare) shareTarget;
        fillShareData(wexin);
        // The text stays empty unless the action is "text", where it comes from the "content"
        // extra.
        String text = "";
        if (textMode) {
            text = getIntent().getStringExtra("content");
        }
        if (wexin.getMode() == 1) {
            if (textMode) {
                wexin.sendTextToFriend(text);
            } else {
                wexin.sendImageToFriend();
            }
        } else if (wexin.getMode() == 2) {
            if (textMode) {
                wexin.sendTextToTimeline(text);
            } else {
                wexin.sendImageToTimeline();
            }
        }
    }

    /**
     * Here the "content" extra is a tag used to look up prepared ShareContent. The two WeChat
     * buttons share title plus subtitle as text. Other platforms load the content image
     * asynchronously and hand the button id and content to ImageLoadCallback. The dialog closes
     * right after dispatch, but only when content was found.
     */
    public void shareWithImage(int id) {
        String shareTag = getIntent().getStringExtra("content");
        ShareContent shareContent = ShareContentManager.getInstance().getContent(shareTag);
        if (shareContent != null) {
            if (id == R.id.wecaht_share) {
                shareText(shareContent.title + shareContent.subtitle);
            } else if (id == R.id.wecaht_moments_share) {
                shareText(shareContent.title + shareContent.subtitle);
            } else {
                ImageLoader imageLoader = ImageLoader.getInstance();
                // The shared ImageLoader is initialized with defaults the first time it is used
                // from here.
                if (!imageLoader.isInited()) {
                    imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
                }
                imageLoader.loadImage(shareContent.imageUrl, new ImageLoadCallback(this, id, shareContent));
            }
			finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 0 is the OAuth screen: success moves on to sharing. Request 1 is ShareActivity,
        // whose success is reported to the caller. Every other outcome, including a cancelled
        // login, forwards the result code and closes.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            startShareActivity();
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else {
            setResult(resultCode);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        onShareTargetClicked(v.getId());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_dialog);
        // The static list is cleared first, so it holds only the newest dialog.
        activities.clear();
        activities.add(this);

        shareType = getIntent().getStringExtra("share_type");
        findViewById(R.id.sina_share).setOnClickListener(this);
        findViewById(R.id.renren_share).setOnClickListener(this);
        findViewById(R.id.qq_share).setOnClickListener(this);
        findViewById(R.id.wecaht_share).setOnClickListener(this);
        findViewById(R.id.wecaht_moments_share).setOnClickListener(this);
        ((Button) findViewById(R.id.sharing_more_btn)).setOnClickListener(new ShareButtonListener(this));

        targets = new SparseArray<ShareItem>();
        targets.put(R.id.sina_share, new SinaShareProvider(this));
        targets.put(R.id.qq_share, new QqShareProvider(this));
        targets.put(R.id.renren_share, new RenrenShare(this));
        targets.put(R.id.wecaht_share, new WeixinShare(this, 1));
        targets.put(R.id.wecaht_moments_share, new WeixinShare(this, 2));

        // A "platform" extra picks a target at once without waiting for a tap; an unknown name
        // closes the dialog, and no extra leaves it open for a choice.
        String platformName = getIntent().getStringExtra("platform");
        if (platformName != null) {
            if ("sina".equals(platformName)) {
                onShareTargetClicked(R.id.sina_share);
            } else if ("renren".equals(platformName)) {
                onShareTargetClicked(R.id.renren_share);
            } else if ("tx_weibo".equals(platformName)) {
                onShareTargetClicked(R.id.qq_share);
            } else if ("wx_friend".equals(platformName)) {
                onShareTargetClicked(R.id.wecaht_share);
            } else if ("wx_timeline".equals(platformName)) {
                onShareTargetClicked(R.id.wecaht_moments_share);
            } else {
                finish();
            }
        }
    }

    /**
     * Static and therefore shared by all instances; onCreate resets it to the current dialog.
     */
    public static ArrayList<Activity> activities = new ArrayList<Activity>();

    @Override
    protected void onResume() {
        super.onResume();
    }
}
