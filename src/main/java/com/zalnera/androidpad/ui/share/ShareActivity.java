/*
 * Lets the user edit and send a share message to the target held in the static shareTarget; the
 * content can be a video, a live item, DLNA playback or plain text. onCreate requires that target
 * and builds the editor, and initContent fills in the text from the intent's action and extras.
 * Submitting either hands the text to the WeixinShare target or runs a ShareTask with the text and
 * the share link suffix. ShareAtActivity, started with request code 0, returns an "at" string that
 * is inserted at the cursor. Finishing cancels any task and clears shareTarget.
 */
package com.zalnera.androidpad.ui.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.data.model.VideoItem;
import com.zalnera.android.data.history.HistorySyncManager;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.share.weixin.WeixinShare;
import com.zalnera.androidpad.ui.videoplayer.PlayItem;
import com.zalnera.androidpad.ui.videoplayer.PlayMode;

import java.util.ArrayList;

public class ShareActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Holds only the current instance: onCreate clears the list before adding itself, and
	 * onDestroy removes it.
	 */
	public static ArrayList<Activity> activeActivities = new ArrayList<Activity>();
	Button submitButton;
	TextView hintView;
	TextView countView;
	ProgressDialog progressDialog;
	EditText contentEdit;
	private ShareTask shareTask;
	/**
	 * Must be set before launch. onCreate closes the screen when it is null, and onPause clears it
	 * when finishing.
	 */
	public static ShareItem shareTarget;
	/**
	 * Share link built from the item id. It stays null for the "text" action and can stay null for
	 * "dlna" when no matching play item is given.
	 */
	private String shareSuffix;
	/**
	 * True when the target is a WeixinShare. It hides the at button and makes submit bypass
	 * ShareTask.
	 */
	private boolean weixinMode = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (shareTarget == null) {
			finish();
			return;
		}
		super.setContentView(R.layout.share_activity);
		
		weixinMode = (shareTarget instanceof WeixinShare);
		
		activeActivities.clear();
		activeActivities.add(ShareActivity.this);
		
		((TextView)findViewById(R.id.share_head_icon)).setText(shareTarget.getName());
		((TextView)findViewById(R.id.share_head_name)).setText(shareTarget.getUserName());
		
		countView = (TextView) findViewById(R.id.share_count_icon);
		countView.setText("0/140");
		hintView = (TextView) findViewById(R.id.share_count_value);
		
		contentEdit = (EditText) findViewById(R.id.share_content);
		contentEdit.addTextChangedListener(new ShareTextWatcher(this));
		
		submitButton = (Button) findViewById(R.id.share_submit_btn);
		submitButton.setOnClickListener(this);
		
		findViewById(R.id.share_cancel_btn).setOnClickListener(this);
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getString(R.string.share_progress));
		
		initContent();
		
		View atView = findViewById(R.id.share_at);
		atView.setVisibility(View.VISIBLE);
		atView.setOnClickListener(this);
		if (weixinMode) {
			atView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Counts half the byte length in the platform default charset, rounded up. For example, "abc"
	 * is 3 bytes and gives 2, and "ab" gives 1.
	 */
	int countUnits(String value) {
		int length = value.getBytes().length;
		if (length % 2 == 0) {
			return length / 2;
		} else {
			return length /2 + 1;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results from the ShareAtActivity request (code 0) are handled; an empty or missing
		// "at" value leaves the text unchanged.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			String at = data.getStringExtra("at");
			Logger.e("at:" + at);
			if (!TextUtils.isEmpty(at)) {
				String content = contentEdit.getText().toString();
				int index = contentEdit.getSelectionEnd();
				String newContent = null;
				int selectEnd = index;
				 // A missing cursor, or one at or past the end, appends; a cursor at 0 prepends;
				 // otherwise the text is split at the cursor. For example, "hello" with the cursor
				 // at 2 and "@a" becomes "he@allo" with the cursor at 4. Empty text with the
				 // cursor at 0 takes the first branch, because 0 >= 0.
				 if (index < 0 || index >= content.length()) {
					 newContent = content + at;
					 selectEnd = index + at.length();
				 } else if (index == 0){
					 newContent = at + content;
					 selectEnd = at.length();
				 } else {
					 String before = content.substring(0, index);
					 String end = content.substring(index);
					 newContent = before + at + end;
					 selectEnd = index + at.length();
				 }
				 contentEdit.setText(newContent);
				 contentEdit.setSelection(selectEnd);
			}
		}
	}
	
	/**
	 * Strips leading characters: whitespace when trim is null, otherwise any character that
	 * appears in trim. trimStart("xyhi", "yx") gives "hi". A null str is returned as null, and an
	 * empty trim returns str unchanged.
	 */
	public static String trimStart(String str, String trim) {
        if (str == null) {
            return str;
        }

        final int len = str.length();
        int pos = 0;

        if (trim == null) {
            while (pos != len && Character.isWhitespace(str.charAt(pos))) {
                pos++;
            }
        } else {
            if (trim.length() == 0) {
                return str;
            }

            while (pos != len && trim.indexOf(str.charAt(pos)) != -1) {
                pos++;
            }
        }

        return str.substring(pos);
    }
	
	/**
	 * Returns the "sina_share_cloud" extra, or null when there is no intent or no such extra; for
	 * video shares, initContent prefers this over the built text.
	 */
	private String getCloudExtra() {
		Intent intent = getIntent();
		if (intent != null) {
			String value = intent.getStringExtra("sina_share_cloud");
			if (value != null) {
				return value;
			}
		}
		return null;
	}
	
	public void onClick(View v) {
		if (v.getId() == R.id.share_submit_btn) {
			String value = contentEdit.getText().toString();
			// Only leading whitespace is removed, so text that is all spaces counts as empty and
			// the click does nothing.
			value = trimStart(value, null);
			if (!TextUtils.isEmpty(value)) {
				if (!NetworkUtil.isNetworkAvailable(this)) {
					Toast.makeText(this, R.string.no_net, Toast.LENGTH_SHORT).show();
				} else {
					// The button is disabled before sending; in WeixinShare mode it is enabled
					// again at once, because no task runs.
					submitButton.setEnabled(false);
					if (weixinMode) {
						WeixinShare weixin = (WeixinShare) shareTarget;
						// shareText receives the trimmed text, while content receives the raw
						// editor text.
						weixin.shareText = value;
						submitButton.setEnabled(true);
						((WeixinShare) shareTarget).content = contentEdit.getText().toString();
						// Scene 1 calls shareToSession and scene 2 calls shareToTimeline; any
						// other value lets the user choose through a two-button dialog.
						if (weixin.getScene() == 1) {
							weixin.shareToSession();
						} else if (weixin.getScene() == 2) {
							weixin.shareToTimeline();
						} else {
							new AlertDialog.Builder(this).setTitle(R.string.select_weixin_mode).setPositiveButton(getString(R.string.send_to_friend), new ItemClickListener2(this, weixin)).setNegativeButton(getString(R.string.send_to_timeline), new ViewHolder(this, weixin)).show();
						}
					} else {
						startShareTask(value);
					}
				}
			}
		} else if (v.getId() == R.id.share_cancel_btn) {
			this.finish();
		} else if (v.getId() == R.id.share_at) {
			startActivityForResult(new Intent(this, ShareAtActivity.class), 0);
		}
	}
	
	/**
	 * An AsyncTask can run only once, so a finished task is replaced. A running task makes the
	 * click a no-op, and a pending one is executed as it is. The suffix passed along may be null.
	 */
	private void startShareTask(String content) {
		if (shareTask == null) {
			shareTask = new ShareTask(this);
		}
		if (AsyncTask.Status.RUNNING == shareTask.getStatus()) {
			return;
		}
		if (shareTask.getStatus() == AsyncTask.Status.FINISHED) {
			shareTask = new ShareTask(this);
		}
		shareTask.execute(content, shareSuffix);
	}
	
	/**
	 * Chooses the text by intent action: "video", "live", "dlna" or "text". Any other action, or a
	 * missing required extra, closes the screen.
	 */
	private void initContent() {
		String share = this.getIntent().getAction();
		if ("video".equals(share)) {
			ChannelInfo2 channel = (ChannelInfo2) getIntent().getSerializableExtra("channel");
			VideoInfo videoInfo = (VideoInfo) getIntent().getSerializableExtra("video");
			if (channel == null || videoInfo == null) {
				finish();
			} else {
				shareSuffix = ShareUtils.getShareUrl((int) (videoInfo.getVid()));
				String title = HistorySyncManager.getVideoTitle(channel, videoInfo);
				if (weixinMode) {
					((WeixinShare) shareTarget).isVod = true;
					((WeixinShare) shareTarget).channelId = channel.getVid() + "";
					((WeixinShare) shareTarget).videoId = videoInfo.getVid() + "";
					((WeixinShare) shareTarget).imageUrl = channel.getImgUrl();
					contentEdit.setText(getString(R.string.share_content_prefix, title ,""));
					
				} else {
					// A cloud text passed in the intent replaces the built message.
					String value = getCloudExtra();
					if (value != null) {
						contentEdit.setText(value);
					} else {
						String name = shareTarget.getName();
						// Only the target whose name matches share_suffix_sina gets the link
						// appended after the from-text; other targets get the title alone.
						if (getString(R.string.share_suffix_sina).equals(name)) {
							contentEdit.setText(getString(R.string.share_content_prefix, title ,"，" + getString(R.string.share_content_from)+shareSuffix));
						} else {
							contentEdit.setText(getString(R.string.share_content_prefix, title ,""));
						}
					}
				}
			}
		} else if ("live".equals(share)) {
			VideoItem live = (VideoItem) getIntent().getSerializableExtra("video");
			if (live == null) {
				finish();
			} else {
				String title = live.getTitle();
				// A non-empty subtitle is appended directly to the title, with no separator.
				if (!TextUtils.isEmpty(live.getSubtitle())) {
					title += live.getSubtitle();
				}
				shareSuffix = ShareUtils.getShareUrl(live.getId());
				if (weixinMode) {
					((WeixinShare) shareTarget).isVod = false;
					((WeixinShare) shareTarget).channelId = live.getId() + "";
					((WeixinShare) shareTarget).imageUrl = live.getImgUrl();
				}
				
				// The link is appended only when one was built, the target is not a WeixinShare,
				// and the target name matches share_suffix_sina.
				if (!TextUtils.isEmpty(shareSuffix) && !weixinMode ) {
					String name = shareTarget.getName();
					if (getString(R.string.share_suffix_sina).equals(name) ) {
						contentEdit.setText(getString(R.string.share_content_prefix, title ,"，" + getString(R.string.share_content_from)+shareSuffix));
					} else {
						contentEdit.setText(getString(R.string.share_content_prefix, title ,""));
					}
				} else {
					contentEdit.setText(getString(R.string.share_content_prefix, title ,""));
				}
			}
		} else if ("dlna".equals(share)) {
			// The "content" extra fills the share_dlna_content_who template. The play item, when
			// present, only supplies the link and the WeixinShare fields.
			String url = getIntent().getStringExtra("content");
			
			PlayItem playItem = (PlayItem) this.getIntent().getSerializableExtra("playItem");
			if (playItem != null) {
				if (playItem.getPlayMode() == PlayMode.PLAYMODE_CHANNEL) {
					shareSuffix = ShareUtils.getShareUrl((int) (playItem.channel.getVid()));
					if (weixinMode) {
						((WeixinShare) shareTarget).isVod = true;
						((WeixinShare) shareTarget).channelId = playItem.channel.getVid() + "";
						((WeixinShare) shareTarget).videoId = playItem.channel.getVid() + "";
						((WeixinShare) shareTarget).imageUrl = playItem.channel.getImgUrl();
					}
				} else if (playItem.getPlayMode() == PlayMode.PLAYMODE_LIVE) {
					shareSuffix = ShareUtils.getShareUrl(playItem.liveVideo.getId());
					if (weixinMode) {
						((WeixinShare) shareTarget).isVod = true;
						((WeixinShare) shareTarget).channelId = playItem.liveVideo.getId() + "";
						((WeixinShare) shareTarget).videoId = playItem.liveVideo.getId() + "";
						((WeixinShare) shareTarget).imageUrl = playItem.liveVideo.getImgUrl();
					}
				}
				
			}
			
			if (weixinMode) {
				((WeixinShare) shareTarget).content = url;
			}
			if (!TextUtils.isEmpty(shareSuffix) && !weixinMode) {
				contentEdit.setText(getString(R.string.share_dlna_content_who, url) + "," + getString(R.string.share_content_from)+shareSuffix);
			} else {
				contentEdit.setText(getString(R.string.share_dlna_content_who, url));
			}
		} else if ("text".equals(share)) {
			String url = getIntent().getStringExtra("content");
			contentEdit.setText(url);
		} else {
			finish();
		}
		
		// Moves the cursor to the end. This also runs after finish() was called above, because
		// those branches do not return.
		contentEdit.setSelection(contentEdit.getText().length());
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		// Cleanup happens only when leaving for good. The spinner is closed, any share task is
		// cancelled with interruption, and shareTarget is cleared, so a new launch needs a fresh
		// target.
		if (isFinishing()){
			progressDialog.dismiss();
			if (shareTask != null) {
				shareTask.cancel(true);
			}
			shareTarget = null;
		}		
	}
	
	@Override
	protected void onDestroy() {
		// Stops activeActivities from holding this instance after it is destroyed.
		activeActivities.remove(this);
		super.onDestroy();
	}
}
