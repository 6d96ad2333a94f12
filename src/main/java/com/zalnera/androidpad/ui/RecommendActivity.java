/*
 * Drives the recommend screen: up to five category labels, a cover gallery with indicator points,
 * a horizontal list of details, two push buttons and a scrolling ad text. Loaded data lives in
 * static lists, so a recreated activity can redraw from them without downloading again. Loading
 * runs in stages, each through a task on TaskExecutor: categories, then covers for the selected
 * type, then details, then push infos. onCreate replays the stages for whichever static lists are
 * already filled. The handler gets message 7 when offline, message 8 after a 5-second delay for
 * automatic cover switching, and message 10 from postCoverSwitch.
 */
package com.zalnera.androidpad.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.account.UserSession;
import com.zalnera.android.data.config.Platform;
import com.zalnera.android.data.config.PlatformConfig;
import com.zalnera.android.data.model.AdInfo;
import com.zalnera.android.data.model.Category;
import com.zalnera.android.data.model.CategoryInfo;
import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.data.model.DownloadInfo;
import com.zalnera.android.data.model.PushInfo;
import com.zalnera.android.data.model.ShareInfo;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.TaskExecutor;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.layout.AutoScrollTextView;
import com.zalnera.androidpad.layout.AutoScrollTextView$OnMarqueeListener;
import com.zalnera.androidpad.layout.HorizontalListView;
import com.zalnera.androidpad.layout.SwitchPoint;
import com.zalnera.androidpad.ui.download.app.DownloadAppActions;
import com.zalnera.androidpad.utils.DeviceUtils;
import com.zalnera.androidpad.utils.MainBaseActivity;

import java.util.ArrayList;
import java.util.Map;

public class RecommendActivity extends MainBaseActivity implements
		AutoScrollTextView$OnMarqueeListener {

	/**
	 * Static, so it survives recreation; -1 means no type chosen yet, and showCategories then
	 * selects 0.
	 */
	private static int selectedType = -1;
	/**
	 * Set to the latest created activity in onCreate and read through getInstance.
	 */
	private static RecommendActivity instance;
	final Handler handler = new RecommendHandler(this);

	private SwitchPoint switchPoints;
	private HorizontalListView horizontalList;
	private AutoScrollTextView marqueeText;

	Gallery coverGallery;
	/**
	 * Static and shared with the cover adapter; resetCoverViews and clearData empty it in place.
	 */
	static ArrayList covers;
	
	private RecommendCoverAdapter coverAdapter;
	private RecommendHorizontalAdapter horizontalAdapter;

	static ArrayList categories;
	static ArrayList details;
	/**
	 * Supplies the category id for detail loads and, when it is shorter than categories, the
	 * labels shown.
	 */
	static ArrayList fallbackCategories;
	static ArrayList pushInfos;
	/**
	 * Holds ads under the Integer keys 1 to 4, which showMarquee reads.
	 */
	static Map adMap;

	/**
	 * Five labels in a fixed order, so a list index equals the category position passed to
	 * selectType.
	 */
	private ArrayList typeViews;
	
	private TextView selectedTypeView;

	private View coverContainer;
	private View coverLeftView;
	private View coverRightView;
	TextView coverTitle;
	TextView loadingText;

	private View detailContainer;
	private TextView typeLabel0;
	private TextView typeLabel1;
	private TextView typeLabel2;
	private TextView typeLabel3;
	private TextView typeLabel4;
	Button pushButton1;
	Button pushButton2;

	View progressView;

	TypeLoadTask typeTask;
	CoverLoadTask coverTask;
	DetailLoadTask detailTask;
	PushLoadTask pushTask;
	AdLoadTask adTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommend);
		// Stored for showMarquee's login check; the field is declared beside selectType.
		this.activity=this;
		
		Logger.e("onCreate");
		setInstance(this);
		coverContainer = findViewById(R.id.recommendCover);
		coverContainer.setVisibility(View.VISIBLE);

		coverGallery = (Gallery) coverContainer
				.findViewById(R.id.coverImageGallery);
		coverLeftView = coverContainer.findViewById(R.id.leftView);
		coverRightView = coverContainer.findViewById(R.id.rightView);
		switchPoints = (SwitchPoint) coverContainer.findViewById(R.id.ovalPics);
		coverTitle = (TextView) coverContainer.findViewById(R.id.coverTitle);
		loadingText = (TextView) findViewById(R.id.loadingText);
		coverLeftView.setVisibility(View.GONE);
		coverRightView.setVisibility(View.GONE);
		loadingText.setVisibility(View.GONE);

		detailContainer = coverContainer.findViewById(R.id.recommendContainer);
		typeLabel0 = (TextView) coverContainer.findViewById(R.id.type0);
		typeLabel1 = (TextView) coverContainer.findViewById(R.id.type1);
		typeLabel2 = (TextView) coverContainer.findViewById(R.id.type2);
		typeLabel3 = (TextView) coverContainer.findViewById(R.id.type3);
		typeLabel4 = (TextView) coverContainer.findViewById(R.id.type4);
		pushButton1 = (Button) coverContainer.findViewById(R.id.push1);
		pushButton2 = (Button) coverContainer.findViewById(R.id.push2);
		pushButton1.setVisibility(View.GONE);
		pushButton2.setVisibility(View.GONE);

		progressView = findViewById(R.id.progress_bar);

		typeViews = new ArrayList();
		typeViews.add(typeLabel0);
		typeViews.add(typeLabel1);
		typeViews.add(typeLabel2);
		typeViews.add(typeLabel3);
		typeViews.add(typeLabel4);

		detailContainer.setVisibility(View.GONE);

		coverGallery.setOnTouchListener(new CoverTouchListener(this));
		coverGallery.setOnItemSelectedListener(new CoverSelectListener(this));
		coverGallery.setOnItemClickListener(new CoverClickListener(this));

		// Receives the static covers list as it is now, which can be null; onCoversLoaded passes
		// the list again through setCovers.
		coverAdapter = new RecommendCoverAdapter(this, covers, coverContainer,
				coverLeftView, coverRightView);
		coverGallery.setAdapter(coverAdapter);

		horizontalList = (HorizontalListView) findViewById(R.id.list_horizontal);
		horizontalAdapter = new RecommendHorizontalAdapter(this,
				horizontalList, details);
		horizontalList.setListAdapter(horizontalAdapter);
		
		// Sets the platform before any loading task starts.
		PlatformConfig.setPlatform(Platform.ANDROID_PAD);
		
		boolean hasInternet = DeviceUtils.getInstance().isNetworkAvailable((Context) this);
		// When offline, nothing is loaded and the marquee is not set up, so marqueeText stays
		// null; stopMarquee and showMarquee both check for that.
		if (!hasInternet) {
			coverContainer.setVisibility(View.GONE);

			Message message = handler.obtainMessage();
			message.what = 7;
			handler.sendMessage(message);

		} else {

			// 已缓存的数据直接显示，否则重新下载
			if (categories != null && !categories.isEmpty()
					&& fallbackCategories != null
					&& !fallbackCategories.isEmpty()) {
				// With both category lists cached, the screen restores as far as the cache
				// reaches. With covers and details cached, all three stages redraw without
				// downloads. With covers only, selectType's early return needs details too, so
				// covers are reset and reloaded. With no covers, showCategories selects a type and
				// loads covers.
				if (covers != null && !covers.isEmpty()) {
					if (details != null && !details.isEmpty()) {
						showCategories();
						onCoversLoaded(selectedType, false);
						onDetailsLoaded();
					} else {
						Logger.e("onResume_beginDownload()_detail");
						showCategories();
						onCoversLoaded(selectedType, false);
					}
				} else {
					Logger.e("onResume_loadDate()_cover");
					showCategories();
				}
			} else {
				Logger.e("onResume_loadDate()_type");
				// Nothing cached: loadCategories starts the category task and shows the progress
				// view.
				loadCategories();
			}

			marqueeText = (AutoScrollTextView) findViewById(R.id.adText);
			marqueeText.setOnMarqueeListener(this);
			// An alpha of 0x99 is 153 of 255, a black background about 60% opaque.
			marqueeText.setBackgroundColor(Color.argb(0x99, 0, 0, 0));

			// Runs only on the online path; loadAds itself skips the load if ads are stored or an
			// ad task exists.
			loadAds();
		}
	}

	private Activity activity;
	/**
	 * Highlights the label at position and moves the highlight off the previous one. A reload
	 * starts unless the type is unchanged and both covers and details are filled. The return value
	 * says whether a reload started.
	 */
	boolean selectType(int position) {

		if(this.selectedTypeView!=null)
		{
			this.selectedTypeView.setSelected(false);
		}
		TextView typeLabel  = (TextView) this.typeViews.get(position);
		if( typeLabel!= null)
		{
			this.selectedTypeView=typeLabel;
			this.selectedTypeView.setSelected(true);
			
		}

		if (details != null && !details.isEmpty() && covers != null
				&& !covers.isEmpty()) {
			Logger.e("beginDown 888888888888888");
			if (position == selectedType) {
				Logger.e("beginDown stop");
				return false;
			}
		}

		// resetCoverViews must come after this and before loadCovers. selectedType already equals
		// position, so loadCovers would skip the download if covers were still filled.
		this.selectedType = position;
		resetCoverViews();
		progressView.setVisibility(View.VISIBLE);
		loadCovers(selectedType);

		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.e("onResume");
		// Restarts the 5-second auto-switch timer that onPause stopped.
		startAutoSwitch();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Message 10 goes out after one second; stopMarquee, called from onStop, removes the same
		// message id.
		postCoverSwitch(1000L);
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopAutoSwitch();
	}

	@Override
	protected void onStop() {
		super.onStop();
		stopMarquee();
	}

	@Override
	public void onMarqueeEnd() {
		stopMarquee();
	}

	private void loadAds() {
		// adTask is assigned only here, so each instance starts at most one ad load. Because adMap
		// is static, later instances skip the load once ads are stored.
		if ((adMap == null || adMap.isEmpty())
				&& DeviceUtils.getInstance().isNetworkAvailable((Context) this) && adTask == null) {
			adTask = new AdLoadTask(this);
			adTask.start();
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels the loads that are still running, then drops every pending handler message so no
		// delayed message 8 or 10 arrives after destruction.
		super.onDestroy();
		if (typeTask != null)
			typeTask.cancel();
		if (coverTask != null)
			coverTask.cancel();
		if (detailTask != null)
			detailTask.cancel();
		if (pushTask != null)
			pushTask.cancel();
		handler.removeCallbacksAndMessages(null);
	}

	public static void setInstance(RecommendActivity activity) {
		instance = activity;
	}

	public static RecommendActivity getInstance() {
		return instance;
	}

	/**
	 * isNetwork true forces a reload. When it is false, details already loaded for the same type
	 * are kept. Before a new DetailLoadTask starts, the old one is cancelled.
	 */
	private void loadDetail(int position, boolean isNetwork) {
		if (!DeviceUtils.getInstance().isNetworkAvailable((Context) this)) {
			Message message = new Message();
			message.what = 7;
			handler.sendMessage(message);
		} else {
			// 同一分类的详情已存在时不重复下载
			if (!isNetwork && position == selectedType && details != null
					&& !details.isEmpty()) {
				Logger.e("beginDownDetail stop!!!");
			} else {
				if (this.detailTask != null) {
					this.detailTask.cancel();
					this.detailTask = null;
				}
				// The position indexes categories, but the id comes from fallbackCategories, so
				// the bounds check uses that list. For example, position 3 with three fallback
				// entries shows the error toast.
				if (position >= 0 && position < fallbackCategories.size()) {
					this.detailTask = new DetailLoadTask(this, position,
							((Category) fallbackCategories.get(position))
									.getId());
					TaskExecutor.execute(this.detailTask);
				} else {
					Logger.e("download detail fail");
					progressView.setVisibility(View.GONE);
					// Skips the toast while the activity is closing.
					if (!isFinishing()) {
						Toast.makeText(this, getString(R.string.unexpected_error),
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		}

	}

	/**
	 * Shows the side views and one point per cover, gives the adapter the static list, centres the
	 * gallery, restarts auto switching and then requests details.
	 */
	final void onCoversLoaded(int selectedCover, boolean isNetwork) {
		Log.e("coverList success!!!  " , covers.size() + "");
		coverLeftView.setVisibility(View.VISIBLE);
		coverRightView.setVisibility(View.VISIBLE);
		loadingText.setVisibility(View.VISIBLE);

		this.updateSwitchPoints();

		this.coverAdapter.setCovers(this.covers);

		if (this.covers != null && !this.covers.isEmpty()) {
			// getCount is Integer.MAX_VALUE, so this lands on a multiple of the cover count near
			// the middle. With 5 covers, 1073741823 / 5 * 5 = 1073741820, which maps to cover 0
			// and leaves room to scroll both ways.
			this.coverGallery.setSelection(this.coverAdapter.getCount() / 2
					/ this.covers.size() * this.covers.size());
		}

		startAutoSwitch();

		// Passes isNetwork through; the cached path in onCreate passes false so existing details
		// are reused.
		this.loadDetail(selectedCover, isNetwork);

	}

	private void loadCovers(int typePosition) {
		if (!DeviceUtils.getInstance().isNetworkAvailable((Context) this)) {
			Message message = new Message();
			message.what = 7;
			handler.sendMessage(message);
		} else {
			Logger.e("beginDown 6");

			// 同一分类的封面已存在时不重复下载
			if (typePosition == selectedType && covers != null
					&& !covers.isEmpty()) {
				Logger.e("beginDownCover stop!!!");
			} else {
				if (coverTask != null) {
					coverTask.cancel();
					coverTask = null;
				}
				if (typePosition >= 0 && typePosition < categories.size()) {
					coverTask = new CoverLoadTask(this, typePosition,
							((Category) categories.get(typePosition)).getId());
					TaskExecutor.execute(coverTask);
				} else {
					Logger.e("download cover fail");
					progressView.setVisibility(View.GONE);
					if (!isFinishing()) {
						Toast.makeText(this, getString(R.string.unexpected_error),
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		}

	}

	/**
	 * Removing first keeps at most one message 8 pending. No new message is posted while
	 * finishing.
	 */
	final void startAutoSwitch() {
		stopAutoSwitch();
		if (!isFinishing()) {
			Message message = new Message();
			message.what = 8;
			handler.sendMessageDelayed(message, 5000L);
		}

	}

	final void stopAutoSwitch() {
		handler.removeMessages(8);
	}

	/**
	 * Also cancels a pending message 10 before hiding the marquee.
	 */
	private void stopMarquee() {
		handler.removeMessages(10);
		if (marqueeText != null) {
			marqueeText.stopScroll();
			marqueeText.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Removing first keeps at most one message 10 queued, so the newest delay wins.
	 */
	private void postCoverSwitch(long delayMillis) {
		handler.removeMessages(10);
		handler.sendEmptyMessageDelayed(10, delayMillis);
	}

	void showCoverAt(int selectedCover) {
		if (this.covers != null && !this.covers.isEmpty()) {
			// Gallery positions run far past the list size; the modulo maps them back. For
			// example, position 1073741822 with 5 covers gives index 2.
			int coverIndex = selectedCover % this.covers.size();
			// Scrolling runs on its own thread, while the indicator point updates at once.
			CoverScrollThread scrollThread = new CoverScrollThread(this,
					coverIndex);
			scrollThread.start();

			if (this.switchPoints != null) {
				switchPoints.selectPoint(coverIndex);
			}
		}
	}

	private void updateSwitchPoints() {

		if (this.covers == null || this.covers.isEmpty()
				|| this.switchPoints == null) {
			return;
		}

		this.switchPoints.showPoints(this.covers.size());

	}

	/**
	 * Clears the static lists in place, so both adapters, which hold the same instances, see them
	 * empty after the notify calls.
	 */
	private void resetCoverViews() {

		this.coverLeftView.setVisibility(View.GONE);
		this.coverRightView.setVisibility(View.GONE);
		this.loadingText.setVisibility(View.GONE);
		if (details != null) {
			this.details.clear();
		}
		if (this.covers != null) {
			this.covers.clear();
		}
		stopAutoSwitch();
		if (coverAdapter != null)
			this.coverAdapter.notifyDataSetChanged();
		if (horizontalAdapter != null)
			this.horizontalAdapter.notifyDataSetChanged();

	}

	/**
	 * Replaces any running push task with a new one; when offline it only sends message 7.
	 */
	private void loadPushInfos() {
		if (!DeviceUtils.getInstance().isNetworkAvailable((Context) this)) {
			Message message = new Message();
			message.what = 7;
			handler.sendMessage(message);
			return;
		}

		if (pushTask != null) {
			pushTask.cancel();
			pushTask = null;
		}
		pushTask = new PushLoadTask(this);
		TaskExecutor.execute(pushTask);
	}

	/**
	 * The static pushInfos from an earlier load are reused if present; otherwise a push load
	 * starts.
	 */
	protected void onDetailsLoaded() {

		progressView.setVisibility(View.GONE);

		horizontalAdapter.setItems(details);
		horizontalAdapter.notifyDataSetChanged();

		if (pushInfos != null && !pushInfos.isEmpty()) {
			this.bindPushButtons();
		} else {
			loadPushInfos();
		}

	}

	/**
	 * Reads entry 0, and entry 1 only when present; otherwise the second button stays hidden.
	 */
	final void bindPushButtons() {
		if (this.pushInfos == null || this.pushInfos.isEmpty()) {
			return;
		}

		pushButton1.setVisibility(View.VISIBLE);
		pushButton2.setVisibility(this.pushInfos.size() > 1 ? View.VISIBLE : View.GONE);

		pushButton1.setText(((PushInfo) this.pushInfos.get(0)).getTitle());
		if (this.pushInfos.size() > 1)
			pushButton2.setText(((PushInfo) this.pushInfos.get(1)).getTitle());

		// New listeners are set on every call, replacing earlier ones; pushButton2's listener is
		// set even when that button is hidden.
		pushButton1.setOnClickListener(new PushClickListener1(this));
		pushButton2.setOnClickListener(new PushClickListener2(this));
	}

	final void showCategories() {
		detailContainer.setVisibility(View.VISIBLE);

		ArrayList itemCategories;
		// Uses the shorter list so every visible label index exists in both lists, which
		// loadCovers and loadDetail index. For example, 6 categories and 4 fallback entries give 4
		// labels.
		if (categories.size() > fallbackCategories.size()) {
			itemCategories = fallbackCategories;
		} else {
			itemCategories = categories;
		}

		for (int i = 0; i < typeViews.size(); i++) {
			// INVISIBLE keeps the unused label's space in the layout.
			if (i >= itemCategories.size()) {
				((TextView) typeViews.get(i)).setVisibility(View.INVISIBLE);
			} else {
				((TextView) typeViews.get(i)).setVisibility(View.VISIBLE);
				String str = ((Category) itemCategories.get(i)).getName();
				((TextView) typeViews.get(i)).setText(str);
				((TextView) typeViews.get(i))
						.setOnClickListener(new TypeClickListener(this, i));
			}
		}

		// Restoring a cached type goes through selectType, which skips the reload when covers and
		// details are both filled.
		if (selectedType == -1) {
			selectType(0);
		} else {
			selectType(selectedType);
		}

	}

	/**
	 * Drops the cached categories, covers and details and resets the type so the next
	 * showCategories selects 0. pushInfos and adMap are kept.
	 */
	public void clearData() {
		if ((categories == null || categories.isEmpty())
				&& (fallbackCategories == null || fallbackCategories.isEmpty())) {
			return;
		}
		categories.clear();
		fallbackCategories.clear();
		if (details != null)
			details.clear();
		if (covers != null)
			covers.clear();
		categories = null;
		fallbackCategories = null;
		selectedType = -1;
	}

	private void loadCategories() {
		// Hidden again by onDetailsLoaded or by a load error in loadCovers or loadDetail.
		progressView.setVisibility(View.VISIBLE);
		if (typeTask != null) {
			typeTask.cancel();
			typeTask = null;
		}
		typeTask = new TypeLoadTask(this);
		TaskExecutor.execute(typeTask);
	}

	/**
	 * Routes by push type. Category and subcategory both open CategoryWebActivity with the same
	 * extras. Download uses the title as name, title and file name. Video and channel pass their
	 * int ids. Any other type does nothing. Every intent sets view_from to 0.
	 */
	void handlePushInfo(PushInfo pushInfo) {
		if (PushInfo.TYPE_CATEGORY.equals(pushInfo.getType())) {
			Intent intent = new Intent(this, CategoryWebActivity.class);
			CategoryInfo categoryInfo = new CategoryInfo();
			categoryInfo.type = pushInfo.getType().toString();
			categoryInfo.url = pushInfo.getUrl();
			categoryInfo.setTitle(pushInfo.getTitle());
			intent.putExtra("_type", categoryInfo);
			intent.putExtra("view_from", 0);
			startActivity(intent);
		} else if (PushInfo.TYPE_SUBCATEGORY.equals(pushInfo.getType())) {
			Intent intent = new Intent(this, CategoryWebActivity.class);
			CategoryInfo categoryInfo = new CategoryInfo();
			categoryInfo.type = pushInfo.getType().toString();
			categoryInfo.url = pushInfo.getUrl();
			categoryInfo.setTitle(pushInfo.getTitle());

			intent.putExtra("_type", categoryInfo);
			intent.putExtra("view_from", 0);
			startActivity(intent);
		} else if (PushInfo.TYPE_DOWNLOAD.equals(pushInfo.getType())) {
			DownloadInfo downloadInfo = new DownloadInfo();
			downloadInfo.setName(pushInfo.getTitle());
			downloadInfo.setTitle(pushInfo.getTitle());
			downloadInfo.setUrl(pushInfo.getUrl());
			downloadInfo.setFileName(pushInfo.getTitle());
			DownloadAppActions.startDownload(this, downloadInfo);
		} else if (PushInfo.TYPE_VIDEO.equals(pushInfo.getType())) {
			VideoInfo video = new VideoInfo();
			video.setVideoId(pushInfo.getVideoId().intValue());
			Logger.e("NotificationActivity1:+ pushInfo.channelid::"
					+ pushInfo.getVideoId());
			Intent intent = new Intent(this, VideoPlayerActivity.class);
			intent.putExtra("view_from", 0);
			intent.putExtra("videoPlayer", video);
			startActivity(intent);
		} else if (PushInfo.TYPE_CHANNEL.equals(pushInfo.getType())) {
			Intent intent = new Intent(this, com.zalnera.androidpad.ui.detail.ChannelDetailActivity.class);
			intent.putExtra("detail", new ChannelInfo2(pushInfo
					.getChannelId().intValue()));
			intent.putExtra("view_from", 0);
			startActivity(intent);
		}
	}

	/**
	 * Ad key 1 wins when present. Otherwise a logged-in user gets key 4 if sharing is enabled and
	 * key 3 if not, and a guest gets key 2. If the chosen key is missing, nothing is shown.
	 */
	final void showMarquee() {
		if (adMap == null || adMap.isEmpty() || marqueeText == null) {
			return;
		}
		AdInfo adInfo = (AdInfo) adMap.get(Integer.valueOf(1));

		if (adInfo == null) {
			if (UserSession.isLoggedIn(activity)) {
				ShareInfo shareInfo = DataProvider.getShareInfo(this,
						UserSession.getUserName(this));

				if (shareInfo != null && shareInfo.enabled) {
					adInfo = (AdInfo) adMap
							.get(Integer.valueOf(4));
				} else {
					adInfo = (AdInfo) adMap
							.get(Integer.valueOf(3));
				}
			} else {
				adInfo = (AdInfo) adMap
						.get(Integer.valueOf(2));
			}
		}

		if (adInfo != null) {
			marqueeText.setText(adInfo.url);
			marqueeText.setScrollSpeed(2);
			marqueeText.measure(this.getWindowManager());
			marqueeText.startScroll();
			marqueeText.setVisibility(View.VISIBLE);
		}
	}


}
