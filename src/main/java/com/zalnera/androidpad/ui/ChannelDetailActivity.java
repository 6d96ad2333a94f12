/*
 * Shows the detail screen for one video passed in the launching intent, filling the text fields at
 * once and starting a background load that is handed the shared loadRunnable and uiHandler.
 * Buttons for play, favorite/purchase and the subset/download toggle share two click listeners,
 * and actions that need an account go through onActionResult, which sends a signed-out user to
 * LoginActivity with the action id as request code so onActivityResult can resume it. Non-VIP
 * users may get an ad strip, and onResume re-syncs the ad, the subset grid and the favorite button
 * with the current state.
 */
package com.zalnera.androidpad.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.inmobi.androidsdk.IMAdView;
import com.zalnera.android.data.account.UserSession;
import com.zalnera.android.data.db.FavoriteDao;
import com.zalnera.android.data.model.Channel;
import com.zalnera.android.data.model.FavoriteItem;
import com.zalnera.android.data.model.SubVideo;
import com.zalnera.android.data.model.VideoDetail;
import com.zalnera.android.util.AdViewUtil;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.android.util.image.ImageLoader;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.layout.DetailSubsetView;
import com.zalnera.androidpad.ui.detail.SubsetNavGridViewAdapter;
import com.zalnera.androidpad.ui.download.DownloadSelectView;
import com.zalnera.androidpad.ui.download.DownloadManager;
import com.zalnera.androidpad.ui.login.LoginActivity;
import com.zalnera.androidpad.ui.login.LoginResultListener;
import com.zalnera.androidpad.ui.login.LoginState;
import com.zalnera.androidpad.utils.PadUtils;

import java.io.Serializable;

public class ChannelDetailActivity extends BaseActivity implements com.inmobi.androidsdk.k,
		LoginResultListener {
	/**
	 * Value of the "view_from" extra, -1 when absent; it is forwarded to the player and decides
	 * which rating count showVideoInfo shows.
	 */
	private int viewFrom = -1;

	private TextView titleView;
	private TextView yearView;
	private TextView areaView;
	private TextView actorView;
	private TextView directorView;
	private TextView durationView;
	private TextView ratingCountView;
	private ImageView coverView;
	Button playButton;

	private Button favoriteButton;
	private RatingBar ratingBar;
	LinearLayout loadingLayout;
	View adView;
	DetailSubsetView subsetView;
	DownloadSelectView downloadSelectView;
	Button toggleButton;
	Button purchaseButton;
	Activity activity;
	private Thread loadThread;
	Channel channel;
	VideoDetail video = null;
	SubVideo subVideo;
	/**
	 * Set once a() has hidden the ad, so onResume knows it may show it again.
	 */
	private boolean adShown = false;

	/**
	 * The download toggle gets its own message; every other action falls back to the generic
	 * connection message.
	 */
	private void showErrorDialog(int action) {
		int i = R.string.alter_error_connect_internet;
		if (action == R.id.detail_toggle) {
			i = R.string.alter_error_connect_download;
		}
		new AlertDialog.Builder(activity).setTitle(R.string.attention)
				.setMessage(i).setIcon(
						android.R.drawable.ic_dialog_info).setPositiveButton(
						R.string.button_iknow, null).show();
	}

	final View.OnClickListener downloadClickListener = new DetailClickListener(this);

	private final View.OnClickListener actionClickListener = new ActionClickListener(this);

	private void playVideo(VideoDetail channelVideo,
			SubVideo subVideo) {
		Intent localIntent = new Intent(this, VideoPlayerActivity.class);
		localIntent.putExtra("view_from", viewFrom);
		localIntent.putExtra("videoPlayer", channelVideo);
		if (subVideo != null) {
			localIntent.putExtra("videoPlayer_subvideo", subVideo);
		}
		startActivity(localIntent);
	}

	/**
	 * A null title or message is replaced with the default strings; the retry button carries
	 * confirmAction so the listener can repeat the action that asked for it.
	 */
	final void showConfirmDialog(String title, String message,
			final int confirmAction) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title == null ? getString(R.string.attention) : title);
		builder.setMessage(message == null ? getString(2131361898)
				: message);
		builder.setNegativeButton(R.string.cancel, new ConfirmCancelListener(this));

		builder.setPositiveButton(R.string.retry, new RetryListener(this, confirmAction));

		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.create().show();
	}

	/**
	 * Only a signed-in user with a loaded channel stores a favorite; a signed-out user gets the
	 * confirm dialog tagged with the purchase id instead.
	 */
	final void saveChannelToLocal() {
		if (UserSession.isLogin(this)) {
			if (channel != null) {

				try {
					// Text fields are trimmed and rating and rating count stored as strings, so a
					// rating of 7.5 with 120 votes is saved as "7.5" and "120".
					FavoriteItem favorite = new FavoriteItem(
							Integer.valueOf(0), channel.getTitle().trim(), channel
									.getImageUrl().trim(), channel.getArea().trim(),
							channel.getRating() + "", (channel.getRatingCount() + ""),
							channel.getVid(), false);
					FavoriteDao.getInstance(activity)
							.add(favorite);
					purchaseButton.setText(R.string.is_favorited);
					purchaseButton.setEnabled(false);
					purchaseButton.setTextColor(2131165205);
				} catch (Exception e) {
					Toast.makeText(activity, R.string.favorite_failed, 0)
							.show();
				}
			}
		} else {
			showConfirmDialog(null, null, R.id.detail_purchase);
		}
	}

	private final Runnable loadRunnable = new DetailLoadRunnable(this);

	final Handler uiHandler = new UiHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.activity = this;
		LayoutInflater layoutInflater = (LayoutInflater) activity
				.getSystemService(LAYOUT_INFLATER_SERVICE);

		// Displays taller than 600 px get a 500x600 content area, all others 500x520.
		if (getWindowManager().getDefaultDisplay().getHeight() > 600) {
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
					500, 600);
			setContentView(layoutInflater.inflate(R.layout.detail, null),
					layoutParams);
		} else {
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
					500, 520);
			setContentView(layoutInflater.inflate(R.layout.detail, null),
					layoutParams);
		}

		// The ad layout is built only for non-VIP users when ads are enabled, and is appended to
		// the detail container.
		if (!UserSession.isVip(activity)) {
			if (DownloadManager.getInstance(activity).isAdEnabled()) {
				adView = ((LayoutInflater) getSystemService("layout_inflater"))
						.inflate(R.layout.ad_layout, null);
				IMAdView inmobiAdView = (IMAdView) (adView
						.findViewById(R.id.inmobi_ad));
				inmobiAdView
						.a(this);
				com.inmobi.androidsdk.m adRequest = new com.inmobi.androidsdk.m();
				adRequest.a(false);
				adRequest.b(false);
				inmobiAdView.a(adRequest);
				Button closeAdButton = (Button) (adView.findViewById(R.id.close_ad));
				closeAdButton.setOnClickListener(adClickListener);
				((LinearLayout) findViewById(R.id.detail_container))
						.addView(adView);
			}
		}

		subsetView = (DetailSubsetView) findViewById(R.id.subset_nav);
		downloadSelectView = (DownloadSelectView) findViewById(R.id.download_select);
		durationView = (TextView) findViewById(R.id.years);
		directorView = (TextView) findViewById(R.id.director_name);
		actorView = (TextView) findViewById(R.id.actor_name);

		favoriteButton = (Button) findViewById(R.id.detail_favorite);

		toggleButton = (Button) findViewById(R.id.detail_toggle);
		toggleButton.setOnClickListener(downloadClickListener);

		purchaseButton = (Button) findViewById(R.id.detail_purchase);

		purchaseButton.setOnClickListener(actionClickListener);
		favoriteButton.setOnClickListener(actionClickListener);

		this.titleView = (TextView) findViewById(R.id.detail_title);
		this.playButton = (Button) findViewById(R.id.detail_play);
		this.playButton.setOnClickListener(downloadClickListener);

		this.coverView = (ImageView) findViewById(R.id.detail_cover);
		this.yearView = (TextView) findViewById(R.id.detail_year_content);
		this.ratingBar = ((RatingBar) findViewById(R.id.detail_rating_bar));
		this.areaView = (TextView) findViewById(R.id.area_name);
		this.ratingCountView = (TextView) findViewById(R.id.total_detail);

		// The subset view is given the play button so it can control that button.
		subsetView.setVideoButton(playButton);
		this.loadingLayout = ((LinearLayout) findViewById(R.id.detail_loading_layout));

		// Loading runs before the login-pending flag is cleared; onResume clears it again.
		loadDetail();
		LoginState.setLoginPending(false);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The new intent replaces the old one so that loadDetail reads the extras of the latest
		// request.
		setIntent(intent);
		loadDetail();
	}

	private void loadDetail() {
		// Play stays disabled with no tag until a load supplies a playable item.
		this.playButton.setEnabled(false);
		this.playButton.setTag(null);

		Intent localIntent = getIntent();
		Serializable localSerializable = localIntent
				.getSerializableExtra("detail");
		this.viewFrom = localIntent.getIntExtra("view_from", -1);
		// Without a "detail" extra nothing is loaded and the previous content stays on screen.
		if (localSerializable != null) {
			this.video = (VideoDetail) localSerializable;
			// Clearing channel marks the full data as not yet loaded until the background load
			// supplies it.
			this.channel = null;
			this.loadingLayout.setVisibility(View.VISIBLE);

			PadUtils.prepare();

			if (NetworkUtil.isNetworkAvailable(activity)) {
				this.loadThread = new Thread(this.loadRunnable);
				this.loadThread.start();
			} else {
				this.loadingLayout.setVisibility(View.GONE);
				Toast.makeText(activity, R.string.no_internet, 0).show();
			}
			// Fields are filled from the intent's data right away, whether or not the network load
			// was started.
			showVideoInfo(video);
		}
	}

	// Switches between the subset list and the download selection
	void toggleDownloadView() {
		if (downloadSelectView.getVisibility() == View.VISIBLE) {
			downloadSelectView.setVisibility(View.GONE);
			toggleButton.setText(R.string.detail_subset);
			subsetView.setVisibility(View.VISIBLE);
		} else {
			subsetView.setVisibility(View.GONE);
			downloadSelectView.setVisibility(View.VISIBLE);
			toggleButton.setText(R.string.detail_download);
		}
	}

	/**
	 * Play, toggle and purchase are disabled together; the favorite button is left as it is.
	 */
	void disableButtons() {
		playButton.setEnabled(false);
		toggleButton.setEnabled(false);
		purchaseButton.setEnabled(false);
	}

	void showRetryDialog() {
		new AlertDialog.Builder(this).setTitle(R.string.attention).setMessage(2131361898)
				.setNegativeButton(R.string.cancel, new LoadRetryCancelListener(this))
				.setPositiveButton(R.string.retry, new LoadRetryListener(this)).show();
	}

	private void showVideoInfo(VideoDetail detail) {
		this.titleView.setText(detail.getTitle());
		this.yearView.setText(detail.getYear());
		this.areaView.setText(detail.getArea());
		this.directorView.setText(detail.getDirector());
		this.actorView.setText(detail.getActors());
		this.durationView.setText(detail.getDuration());
		// With viewFrom 0 the channel's count is used, and only once a channel is loaded; any
		// other value uses the detail's count, showing the no-rating text when it is 0 or less.
		if (this.viewFrom != 0) {
			if (detail.getRatingCount() <= 0) {
				this.ratingCountView
						.setText(R.string.detail_no_rating);
			} else {
				this.ratingCountView.setText(detail.getRatingCount()
						+ activity.getString(R.string.detail_ratingcount));
			}
		} else if (this.channel != null) {
			this.ratingCountView.setText(this.channel.getRatingCount()
					+ activity.getString(R.string.detail_ratingcount));
		}
		// Ratings are halved for the bar, so a rating of 8.0 shows 4 stars.
		this.ratingBar.setRating((float) (detail.getRating() / 2.0));
		// The cover is loaded only while the view has no stored url; once a url is stored, later
		// calls keep the existing image.
		if ((this.coverView.getTag(2131361899) == null)
				|| (this.coverView.getTag(2131361899).toString()
						.equals(""))) {
			ImageLoader.getInstance(this).displayImage(detail.getImageUrl(), this.coverView, "_115");
			this.coverView.setTag(2131361899, detail.getImageUrl());
		}
	}

	private View.OnClickListener adClickListener = new AdCloseClickListener(this);

	/**
	 * Hides the ad strip and records that it was shown, which lets onResume restore it later.
	 */
	@Override
	public final void a() {
		AdViewUtil.hideAd(adView);
		adShown = true;
	}

	@Override
	public final void onActionResult(int actionCode, boolean isOk) {
		if ((isOk && UserSession.isVip(activity))) {
			AdViewUtil.removeAd(adView);
		}
		if (UserSession.isLogin(activity)) {
			switch (actionCode) {
			case R.id.detail_purchase:
				saveChannelToLocal();
				return;
			case R.id.detail_toggle:
				// For this fixed vid a non-VIP user gets the error dialog instead of the action.
				if (channel.getVid().equals(String.valueOf(75099))
						&& !UserSession.isVip(activity)) {
					showErrorDialog(actionCode);
				} else {
					if (downloadSelectView.getVisibility() == View.VISIBLE) {
						downloadSelectView.setVisibility(View.GONE);
						toggleButton.setText(R.string.detail_subset);
						subsetView.setVisibility(View.VISIBLE);
					} else {
						subsetView.setVisibility(View.GONE);
						downloadSelectView.setVisibility(View.VISIBLE);
						toggleButton.setText(R.string.detail_download);
					}
				}
				break;
			default:
				if (channel.getVid().equals(String.valueOf(75099))
						&& !UserSession.isVip(activity)) {
					showErrorDialog(actionCode);
				} else {
					// Playback starts only once a sub video has been chosen.
					if (subVideo != null) {
						playVideo(channel != null ? channel : video, subVideo);
					}
				}
				break;
			}
		} else {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("FAST_MODE", true);
			startActivityForResult(intent, actionCode);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (UserSession.isLogin(activity)) {
			switch (requestCode) {
			case R.id.detail_toggle:
				// Unlike the click path, returning from login always opens the download view
				// rather than toggling it.
				if (channel.getVid().equals(String.valueOf(75099))
						&& !UserSession.isVip(activity)) {
					showErrorDialog(R.id.detail_toggle);
				} else {
					subsetView.setVisibility(View.GONE);
					downloadSelectView.setVisibility(View.VISIBLE);
					toggleButton.setText(R.string.detail_download);
				}
				break;
			case R.id.detail_purchase:
				saveChannelToLocal();
				break;
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch down that no child view handled closes the screen, such as a tap outside the
		// smaller content area.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			finish();
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The ad comes back only for non-VIP users, and only if it exists, is GONE and was hidden
		// through a().
		if (!UserSession.isVip(activity)
				&& this.adView != null && this.adView.getVisibility() == View.GONE
				&& this.adShown) {
			this.adView.setVisibility(View.VISIBLE);
		}
		LoginState.setLoginPending(false);

		// A channel with at least one sub video is rebound to the subset view on every resume.
		if (channel != null && channel.getSubVideos() != null && channel.getSubVideos().size() > 0) {
			subsetView.setVideoButton(playButton);
			subsetView.setChannel(channel);
			// The adapter's click listener is a static field, so the most recently resumed detail
			// screen receives grid clicks.
			SubsetNavGridViewAdapter.itemClickListener = downloadClickListener;
		}

		refreshFavoriteButton();
	}

	/**
	 * The button has three states: favorited shows disabled with the favorited text, not favorited
	 * with a loaded channel is enabled in white, and anything else stays disabled until the
	 * channel arrives.
	 */
	final void refreshFavoriteButton() {
		boolean isFavorited = FavoriteDao.getInstance(
				ChannelDetailActivity.this)
				.isFavorite(video);
		if (isFavorited) {
			purchaseButton.setEnabled(false);
			purchaseButton.setTextColor(2131165205);
			purchaseButton.setText(R.string.is_favorited);
		} else if (!isFavorited && channel != null) {
			purchaseButton.setEnabled(true);
			purchaseButton.setTextColor(Color.WHITE);
			purchaseButton.setText(R.string.button_purchase);
		} else {
			purchaseButton.setEnabled(false);
			purchaseButton.setText(R.string.button_purchase);
		}
	}

}
