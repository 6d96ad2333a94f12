/*
 * Shows download tasks on a TV screen as two horizontal rows of poster cards, one filled from
 * DownloadTaskManager.getDownloadingTasks and one from getDownloadedTasks, with two tab views
 * switching which row is visible. Each card's view id is its row's id base plus its index, and its
 * tag holds its DownloadTask, so focus, scrolling, refresh and delete code find cards by id and
 * read tasks from tags. onKey records the last D-pad key, and the card focus listeners use it to
 * scroll a row in pages of five. refreshItemStatus compares stored list versions with the
 * manager's: a change rebuilds both rows through refreshList, otherwise the first row's status
 * views are updated in place. pendingFocusRestore links a rebuild to the focus request made by
 * whichever load method runs while its row is shown.
 */
package com.zalnera.androidtv.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.OnDemandVideo;
import com.zalnera.android.data.statistics.StatisticsAgent;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.ui.download.DownloadManager;
import com.zalnera.androidpad.ui.download.provider.DownloadController;
import com.zalnera.androidpad.ui.download.provider.DownloadTask;
import com.zalnera.androidtv.R;
import com.zalnera.androidtv.ui.download.DownloadTaskManager;
import com.zalnera.androidtv.ui.player.PlayParams;
import com.zalnera.androidtv.ui.player.TVPlayerActivity;
import com.zalnera.androidtv.utils.CustRelativeLayout;
import com.zalnera.androidtv.utils.LayoutHelper;
import com.zalnera.androidtv.utils.TVBaseActivityNew;
import com.zalnera.androidtv.utils.ViewUtils;
import com.zalnera.androidtv.widgets.ScrollLayout;

import java.io.File;
import java.util.ArrayList;

public class TVDownloadActivity extends TVBaseActivityNew implements View.OnClickListener,
		View.OnFocusChangeListener, View.OnKeyListener, PopupWindow.OnDismissListener {

	/**
	 * Written on focus loss in setItemFocused and by the rebuild paths, so it usually holds the
	 * card that most recently lost focus; onDialogConfirm reads the task to delete from its tag.
	 */
	View focusedView;

	/**
	 * Set on every click and on every focus gain in setItemFocused.
	 */
	private View lastClickedView;

	private RelativeLayout rootLayout;
	private RelativeLayout firstTab;
	private RelativeLayout secondTab;
	private ScrollLayout firstScrollLayout;
	private ScrollLayout secondScrollLayout;
	private Animation showAnimation;
	private Animation hideAnimation;

	/**
	 * Scroll animation length in ms; the follow-up highlight message is sent 5 ms after it, at 255
	 * ms.
	 */
	public final int scrollDuration = 250;
	/**
	 * Screen x of the first tab, read once in onWindowFocusChanged after layout; paging scrolls
	 * line up a card's left edge with this x.
	 */
	private int tabLeftX;

	/**
	 * False while the rows are cleared and rebuilt, true again once rebuilding is done.
	 */
	boolean layoutReady;

	private int unusedStateS = 0;
	private int unusedStateT = 0;

	private PopupWindow popupWindow;
	private View popupView;

	private final int columnsPerRow = 5;
	private final int maxColumns = 6;

	/**
	 * Versions seen when each row was last built; refreshItemStatus compares them with the
	 * manager's current values to detect added or removed tasks.
	 */
	private int firstListVersion = 0;
	private int secondListVersion = 0;

	/**
	 * Task lists from the last load or refresh; card i in a row has id base + i.
	 */
	private ArrayList firstItems;
	private ArrayList secondItems;

	LayoutHelper screenHelper;

	/**
	 * The two id bases are 0x100000 apart, so card ids of the two rows cannot clash while a row
	 * has fewer than 1048576 tasks.
	 */
	private int secondItemIdBase = 0x65000001;
	private int firstItemIdBase = 0x65100001;

	/**
	 * Id of the card focused in the visible row, saved by rememberFocus when a tab gains focus.
	 */
	private int firstFocusId = 0;
	private int secondFocusId = 0;

	/**
	 * Only keys that get past onKey's filters are recorded here; the scroll methods and
	 * updateTabBackgrounds use it to learn which direction focus came from.
	 */
	int lastKeyCode = 0;

	/**
	 * While true, onFocusChange ignores events, and the next load method that runs for the shown
	 * row (or finds its row empty) clears it and requests focus.
	 */
	boolean pendingFocusRestore = false;

	/**
	 * Loaded once from the download preferences; message 5 is sent only when it is not 3.
	 */
	int promptCount = 0;

	/**
	 * Handles delayed messages 1, 2, 3, 5 and 12 sent from this activity.
	 */
	Handler handler = new DownloadHandler(this);

	BroadcastReceiver downloadReceiver = new DownloadReceiver(this);

	/**
	 * Counts window focus changes so the one-time measuring in onWindowFocusChanged runs only on
	 * the first.
	 */
	int focusEventCount = 0;

	/**
	 * Builds the label after the title. Types "2" and "3" with a numeric episode give an
	 * episode-number string, e.g. ("2","Show","7") gives "第7集". A parse failure is logged and
	 * falls through to the general rule, e.g. ("2","Show","abc") gives "abc". Any type then
	 * returns "" for an empty episode or one equal to the title, else the episode itself.
	 */
	public static String formatEpisodeTitle(String videoType, String tvName, String episode) {
		String suffix = "";
		if ("2".equals(videoType) || "3".equals(videoType)) {
			try {
				int episodeNumber = Integer.parseInt(episode);
				suffix = "第" + episodeNumber + "集";
				return suffix;
			} catch (Exception e) {
				Logger.e(e.toString());
			}
		}
		// 其他类型：为空或与片名相同时无需再加
		if (TextUtils.isEmpty(episode))
			return suffix;
		if (episode.equals(tvName))
			return suffix;
		return episode;
	}

	/**
	 * Sets up views, tab key listeners and the card focus animations, then stores the current list
	 * versions as the baseline for refreshItemStatus.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903158);

		initViews();
		setTabKeyListeners();

		showAnimation = AnimationUtils.loadAnimation(this, 2130968577);
		// Fill-after keeps each animation's end state on the card until clearAnimation is called.
		showAnimation.setFillAfter(true);
		hideAnimation = AnimationUtils.loadAnimation(this, 2130968588);
		hideAnimation.setFillAfter(true);

		firstListVersion = DownloadTaskManager.getDownloadingVersion(this);
		secondListVersion = DownloadTaskManager.getDownloadedVersion(this);

		// Messages 1, 2 and 3 are queued 10, 15 and 20 ms apart, so they arrive in that order
		// after onCreate returns.
		handler.sendEmptyMessageDelayed(1, 10L);
		handler.sendEmptyMessageDelayed(2, 15L);
		handler.sendEmptyMessageDelayed(3, 20L);

	}

	/**
	 * The receiver is unregistered here; unregisterDownloadReceiver tolerates one that was never
	 * registered.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterDownloadReceiver();
	}

	/**
	 * Rebuilds both rows after a version change for tab 0 (first row) or tab 1 (second row). The
	 * focused card's animation and focused flag are cleared before its views are removed, then
	 * pendingFocusRestore is set so the load of the shown row moves focus to its first card or, if
	 * that row is empty, to its tab.
	 */
	private void refreshList(int whichTab, int targetVersion) {
		if (firstScrollLayout.isShown()) {
			focusedView = firstScrollLayout.getFocusedChild();
		} else if (secondScrollLayout.isShown()) {
			focusedView = secondScrollLayout.getFocusedChild();
		}
		if (focusedView != null) {
			focusedView.startAnimation(hideAnimation);
			((CustRelativeLayout) focusedView).focused = false;
			focusedView.clearAnimation();
		}
		// The highlight is hidden because the card it belonged to is about to be removed.
		highlightView.setVisibility(View.INVISIBLE);
		invalidateLists();

		pendingFocusRestore = true;

		focusedView = null;

		layoutReady = false;

		if (whichTab == 0) {
			firstListVersion = targetVersion;
		} else {
			secondListVersion = targetVersion;
		}

		firstScrollLayout.removeAllViews();

		secondScrollLayout.removeAllViews();

		// The shown row is loaded first so that it, not the hidden row, consumes
		// pendingFocusRestore; a hidden row that is empty would otherwise clear the flag and take
		// focus to its own tab. If neither row is shown, both stay empty.
		if (firstScrollLayout.isShown()) {
			loadFirstList();
			loadSecondList();
		} else if (secondScrollLayout.isShown()) {
			loadSecondList();
			loadFirstList();
		}

		layoutReady = true;
	}

	/**
	 * Plays a finished task from its local file: the player gets a file URI built from task.path
	 * plus the vid, cid, title and type copied from the task.
	 */
	void playDownloadedItem(DownloadTask task) {

		StatisticsAgent.onEvent(TVDownloadActivity.this, (String) statisticsKeys.get("myvideo_play"));

		Intent intent = new Intent(TVDownloadActivity.this, TVPlayerActivity.class);
		PlayParams params = new PlayParams();
		params.source = "9";

		OnDemandVideo ondemandInfo = new OnDemandVideo();
		ondemandInfo.setVid(task.vid);
		// 专辑名创建
		ondemandInfo.setTitle(task.title);
		// 视频类型创建
		ondemandInfo.setType(task.videoType);
		params.video = ondemandInfo;

		// Concatenating with "" turns vid and cid into strings whatever their field types.
		params.vid = "" + task.vid;
		params.cid = "" + task.cid;
		params.playUrl = android.net.Uri.fromFile(new File(task.path)).toString();

		intent.putExtra("params", params);
		startActivity(intent);
	}

	/**
	 * State 1 gets one icon, states 2 and 4 share another, and every other state keeps the default
	 * icon.
	 */
	private int getStatusIcon(int state) {
		int iconId = 2130838059;
		switch (state) {
		case 1:
			iconId = 2130838058;
			break;
		case 2:
		case 4:
			iconId = 2130838057;
			break;
		}
		return iconId;
	}

	/**
	 * With delayed set, queues message 12 carrying the card and arg in arg1 after delayMillis;
	 * otherwise just hides the highlight at once.
	 */
	void sendDelayedAnimation(View view, int arg, boolean delayed, long delayMillis) {
		if (delayed) {
			Message message = handler.obtainMessage();
			message.arg1 = arg;
			message.what = 12;
			message.obj = view;
			handler.sendMessageDelayed(message, delayMillis);
		} else {
			highlightView.setVisibility(View.INVISIBLE);
		}
	}

	void scrollFirstListTo(View targetView) {
		for (int i = 0; i < firstItems.size(); i++) {
			// Finds the index of the card that just gained focus. Only three cases scroll, all
			// within groups of five; any other move leaves the scroll position unchanged.
			if (targetView.getId() == i + firstItemIdBase) {
				// 屏幕最左侧一个view：如有下一行，滚动到这一行第一个view；如无，滚到到1X1
				// 最右侧一个view，如有下一行，滚动到下一行1X1
				// 其他左右键，滚动一个view
				if (KeyEvent.KEYCODE_DPAD_RIGHT == lastKeyCode && i > 0 && i % columnsPerRow == 0) {
					// RIGHT onto index 5, 10, 15… (first card of a new group): the row scrolls by
					// the card's screen x minus tabLeftX, so e.g. a card at x 1500 with tabLeftX
					// 60 scrolls the row 1440 px left and the card lines up under the tab.
					int viewX = ViewUtils.getLocation(targetView)[0];
					int deltaX = viewX - tabLeftX;

					int oldScrollX = firstScrollLayout.getScrollX();
					animateScrollX(firstScrollLayout, oldScrollX, deltaX, scrollDuration);
					sendDelayedAnimation(targetView, 11, true, scrollDuration + 5);
					scrolling = true;
					return;
				} else if (KeyEvent.KEYCODE_DPAD_LEFT == lastKeyCode && i == columnsPerRow - 1) {
					// LEFT onto index 4 returns to the first group: the offset is minus the
					// current scrollX, so the row ends at scroll 0. This case is tested before the
					// general one below, so index 4 never reaches it.
					int oldScrollX = firstScrollLayout.getScrollX();
					animateScrollX(firstScrollLayout, oldScrollX, -oldScrollX, scrollDuration);
					sendDelayedAnimation(targetView, 11, true, scrollDuration + 5);
					scrolling = true;
					return;
				} else if (KeyEvent.KEYCODE_DPAD_LEFT == lastKeyCode && (i + 1) % columnsPerRow == 0) {
					// LEFT onto index 9, 14, 19… (last card of an earlier group): the group's
					// first card, index i minus 4, is lined up with tabLeftX instead, e.g. focus
					// on 9 aligns card 5.
					int viewX = ViewUtils.getLocation(targetView)[0];

					// Card ids are consecutive from the base, so the group's first card is found
					// by id without scanning.
					View firstView = firstScrollLayout.findViewById(i - (columnsPerRow - 1) + firstItemIdBase);
					int newViewX = ViewUtils.getLocation(firstView)[0];
					int deltaX = newViewX - tabLeftX;

					int oldScrollX = firstScrollLayout.getScrollX();
					animateScrollX(firstScrollLayout, oldScrollX, deltaX, scrollDuration);
					sendDelayedAnimation(targetView, 11, true, scrollDuration + 5);
					scrolling = true;
					return;
				}
			}
		}
	}

	void scrollSecondListTo(View targetView) {
		for (int i = 0; i < secondItems.size(); i++) {
			if (targetView.getId() == i + secondItemIdBase) {
				// Same paging rules as scrollFirstListTo, applied to the second row's ids and
				// scroll layout.
				if (KeyEvent.KEYCODE_DPAD_RIGHT == lastKeyCode && i > 0 && i % columnsPerRow == 0) {
					int viewX = ViewUtils.getLocation(targetView)[0];
					int deltaX = viewX - tabLeftX;

					int oldScrollX = secondScrollLayout.getScrollX();
					animateScrollX(secondScrollLayout, oldScrollX, deltaX, scrollDuration);
					sendDelayedAnimation(targetView, 11, true, scrollDuration + 5);
					scrolling = true;
					return;
				} else if (KeyEvent.KEYCODE_DPAD_LEFT == lastKeyCode && i == columnsPerRow - 1) {
					// LEFT onto index 4 scrolls the second row back to 0.
					int oldScrollX = secondScrollLayout.getScrollX();
					animateScrollX(secondScrollLayout, oldScrollX, -oldScrollX, scrollDuration);
					sendDelayedAnimation(targetView, 11, true, scrollDuration + 5);
					scrolling = true;
					return;
				} else if (KeyEvent.KEYCODE_DPAD_LEFT == lastKeyCode && (i + 1) % columnsPerRow == 0) {
					// LEFT onto the last card of an earlier group aligns that group's first card,
					// i minus 4, with tabLeftX.
					int viewX = ViewUtils.getLocation(targetView)[0];

					View firstView = secondScrollLayout.findViewById(i - (columnsPerRow - 1) + secondItemIdBase);
					int newViewX = ViewUtils.getLocation(firstView)[0];
					int deltaX = newViewX - tabLeftX;

					int oldScrollX = secondScrollLayout.getScrollX();
					animateScrollX(secondScrollLayout, oldScrollX, deltaX, scrollDuration);
					sendDelayedAnimation(targetView, 11, true, scrollDuration + 5);
					scrolling = true;
					return;
				}
			}
		}
	}

	/**
	 * Switching tabs shows the chosen row, hides the other and clears the hidden row's animation.
	 * When the row has cards, both tabs get its first card as their DOWN target; the other tab's
	 * text is dimmed to alpha 127.
	 */
	@Override
	public void onClick(View v) {
		lastClickedView = v;
		switch (v.getId()) {
		case R.id.downloaded:
			if (!firstScrollLayout.isShown()) {
				secondScrollLayout.setVisibility(View.INVISIBLE);
				firstScrollLayout.setVisibility(View.VISIBLE);
				secondScrollLayout.clearAnimation();
				invalidateLists();
				if (firstScrollLayout.getChildCount() > 0) {
					firstTab.setNextFocusDownId(firstItemIdBase);
					secondTab.setNextFocusDownId(firstItemIdBase);
				}
				setTabTextColor(R.id.undownloaded_text, false, 127);
				secondTab.setBackgroundDrawable(getResources().getDrawable(2130837555));
			}
			break;
		case R.id.undownloaded:
			if (!secondScrollLayout.isShown()) {
				firstScrollLayout.setVisibility(View.INVISIBLE);
				secondScrollLayout.setVisibility(View.VISIBLE);
				firstScrollLayout.clearAnimation();
				invalidateLists();
				if (secondScrollLayout.getChildCount() > 0) {
					firstTab.setNextFocusDownId(secondItemIdBase);
					secondTab.setNextFocusDownId(secondItemIdBase);
				}
				setTabTextColor(R.id.downloaded_text, false, 127);
				firstTab.setBackgroundDrawable(getResources().getDrawable(2130837555));
			}
			break;
		}
	}

	/**
	 * Returning true consumes the key; returning false lets normal focus search run, after which
	 * the focus listeners read lastKeyCode.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// While keyLocked is set, LEFT and RIGHT are consumed so focus cannot move during a
		// scroll.
		if (keyLocked && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
			return true;
		}
		// 长按左右键时，只响应每4次重复中的一次
		if (event.getRepeatCount() % 4 != 0
				&& (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
			// Held keys report repeat counts 0, 1, 2…; only 0, 4, 8… pass, so a held LEFT or RIGHT
			// moves at a quarter of the repeat rate.
			return true;
		}
		lastKeyCode = keyCode;
		return false;
	}

	/**
	 * Restyles the tabs on focus changes and applies the card focus effect to the view. Skipped
	 * entirely while a rebuild is restoring focus, so removing and re-adding cards does not
	 * restyle tabs.
	 */
	@Override
	public void onFocusChange(View v, boolean focused) {
		if (pendingFocusRestore) {
			return;
		}
		switch (v.getId()) {
		case R.id.downloaded:
			if (focused) {
				// A focused tab gets full-strength text and saves the last card's id as the DOWN
				// target before its background changes.
				setTabTextColor(R.id.downloaded_text, true, 127);

				rememberFocus();

				firstTab.setBackgroundDrawable(getResources().getDrawable(2130837698));
				if (firstScrollLayout.isShown()) {
					secondTab.setBackgroundDrawable(getResources().getDrawable(2130837555));
				} else {
					secondTab.setBackgroundDrawable(getResources().getDrawable(2130837553));
				}
			} else {
				// On blur, the tab whose row is shown keeps full-strength text and the other is
				// dimmed.
				if (firstScrollLayout.isShown()) {
					setTabTextColor(R.id.downloaded_text, true, 127);
				} else if (secondScrollLayout.isShown()) {
					setTabTextColor(R.id.downloaded_text, false, 127);
				}
			}
			break;
		case R.id.undownloaded:
			if (focused) {
				setTabTextColor(R.id.undownloaded_text, true, 127);

				rememberFocus();

				secondTab.setBackgroundDrawable(getResources().getDrawable(2130837698));
				if (secondScrollLayout.isShown()) {
					firstTab.setBackgroundDrawable(getResources().getDrawable(2130837555));
				} else {
					firstTab.setBackgroundDrawable(getResources().getDrawable(2130837553));
				}
			} else {
				if (firstScrollLayout.isShown()) {
					setTabTextColor(R.id.undownloaded_text, false, 127);
				} else if (secondScrollLayout.isShown()) {
					setTabTextColor(R.id.undownloaded_text, true, 127);
				}
			}
			break;
		}

		// Tabs also go through setItemFocused, so they get the show and hide animations too.
		setItemFocused(v, focused);
		invalidateLists();
	}

	/**
	 * Builds the first row from every downloading task, laying cards left to right in one chained
	 * row. An empty or null list adds no cards; if a rebuild is pending, focus goes to the first
	 * tab.
	 */
	final void loadFirstList() {
		firstItems = DownloadTaskManager.getDownloadingTasks(this, 0, Integer.MAX_VALUE);
		if (firstItems == null || firstItems.size() < 1) {
			if (pendingFocusRestore) {
				pendingFocusRestore = false;
				firstTab.requestFocus();
			}
			return;
		}

		LayoutInflater inflater = getLayoutInflater();
		int itemId = firstItemIdBase;

		for (int i = 0; i < firstItems.size(); i++) {
			final DownloadTask task = (DownloadTask) firstItems.get(i);
			View custLayout = inflater.inflate(2130903157, null);
			custLayout.setId(itemId);

			AsyncImageView imageView = (AsyncImageView) custLayout.findViewById(R.id.imageView);
			// 海报地址
			imageView.setImageUrl(task.imageUrl, 2130838006);

			// The info panel under the poster; it is resized below together with the image.
			RelativeLayout custRelaLayout = (RelativeLayout) custLayout.findViewById(2131296673);
			ImageView statusImageView = (ImageView) custLayout.findViewById(R.id.status);

			// 1、下载状态的图片（正在下载、暂停下载、等待下载）
			statusImageView.setImageResource(getStatusIcon(task.state));
			
			// The title is joined with formatEpisodeTitle's label, so a movie whose label is ""
			// shows the title plus a trailing space.
			TextView nameTextView = (TextView) custLayout.findViewById(R.id.name);
			nameTextView.setText(task.title + " " + formatEpisodeTitle(task.videoType, task.title, task.episode));
			// 设置字体颜色
			nameTextView.setTextColor(Color.argb(127, 0, 0, 0));
			TextView sizeTextView = (TextView) custLayout.findViewById(R.id.size);
			// Integer percent, e.g. 150 of 600 downloaded gives 25; it stays 0 unless both sizes
			// are positive, which also avoids dividing by zero.
			long percent = 0;
			if (task.downloadedSize > 0 && task.totalSize > 0) {
				percent = task.downloadedSize * 100 / task.totalSize;
			}
			
			// 进度条、进度百分比
			TextView progressTextView = (TextView) custLayout.findViewById(R.id.progress);
			ProgressBar progressBar = (ProgressBar) custLayout.findViewById(R.id.progressBar);
			
			// Only state 1 shows the percent text and speed; states 6, 2 and 0 show a status text
			// and show the bar only when some data has arrived. Other states leave the inflated
			// defaults.
			if (task.state == 1) { // 正在下载
				progressBar.setVisibility(View.VISIBLE);
				progressBar.setProgress((int) (percent));
				progressTextView.setVisibility(View.VISIBLE);
				progressTextView.setText(percent + "%");
				String speed = Formatter.formatFileSize(this, task.speed) + "/s";
				sizeTextView.setText("正在下载 " + speed);
			} else if (task.state == 6) { // 暂停下载
				sizeTextView.setText("已暂停");
				if (percent > 0) {
					progressBar.setVisibility(View.VISIBLE);
					progressBar.setProgress((int) (percent));
				}
			} else if (task.state == 2) { // 暂停下载
				sizeTextView.setText("已暂停");
				if (percent > 0) {
					progressBar.setVisibility(View.VISIBLE);
					progressBar.setProgress((int) (percent));
				}
			} else if (task.state == 0) { // 等待下载
				sizeTextView.setText("正在等待");
				if (percent > 0) {
					progressBar.setVisibility(View.VISIBLE);
					progressBar.setProgress((int) (percent));
				}
			}
			// 颜色
			sizeTextView.setTextColor(Color.argb(127, 0, 0, 0));
			// Click, long-click and focus are handled by first-row listener classes that get this
			// activity.
			custLayout.setOnClickListener(new FirstItemClickListener(this));

			custLayout.setOnLongClickListener(new FirstItemLongClickListener(this));

			custLayout.setOnFocusChangeListener(new FirstItemFocusListener(this));
			RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

			// Card 0 sits 50 dp from the top and 60 dp from the left; every later card is aligned
			// to the top and right of the card with the previous id.
			if (i == 0) {
				itemParams.topMargin = (int) (50 * density);
				itemParams.leftMargin = (int) (60 * density);
			} else {
				itemParams.addRule(RelativeLayout.ALIGN_TOP, itemId - 1);
				itemParams.addRule(RelativeLayout.RIGHT_OF, itemId - 1);
			}

			firstScrollLayout.addView(custLayout, itemParams);
			// UP from any card goes to the first tab.
			custLayout.setNextFocusUpId(R.id.downloaded);

			custLayout.setTag(task);
			custLayout.setOnKeyListener(this);
			// The last card's key listener replaces the activity's, so only it handles keys past
			// the row's end; the earlier cards keep onKey.
			if (i == firstItems.size() - 1) {
				custLayout.setOnKeyListener(new FirstLastItemKeyListener(this));
			}
			itemId++;

			// 第一次加载的时候就要设置，并非只用在onFocusChange
			int imageWidth = (int) (density * 228F);
			// At density 1.5 the image is 342 x 456 px, the info panel 132 px high and the frame 6
			// px, so the card is 348 x 594 px before scaling.
			int imageHeight = (int) (density * 304F);
			int infoHeight = (int) (density * 88F);
			int frame = (int) (density * 4F);
			setViewSize(custLayout, frame + imageWidth, imageHeight + infoHeight + frame);

			setViewSize(imageView, imageWidth, imageHeight);
			setViewSize(custRelaLayout, imageWidth, infoHeight);

			// Sizes are set in density units first and then scaled for the current screen by the
			// layout helper.
			screenHelper.scaleView(custLayout);

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) statusImageView.getLayoutParams();
			// Centres the status icon vertically on the scaled poster: scaled image height minus
			// the icon's own height, halved.
			params.topMargin = (screenHelper.scaleSize(imageHeight) - statusImageView.getDrawable().getIntrinsicHeight()) / 2;
		}

		// Focus is restored only when this row is shown; the hidden row's load leaves the flag for
		// the shown row's load.
		if (firstScrollLayout.isShown() && pendingFocusRestore) {
			pendingFocusRestore = false;
			if (firstItems.size() > 0) {
				focusedView = firstScrollLayout.findViewById(firstItemIdBase);
			} else {
				focusedView = firstTab;
			}
			focusedView.requestFocus();
		}
	}

	/**
	 * Builds the second row from every finished task, like loadFirstList but with no status icon
	 * or progress text and with the total file size as the size text. An empty list clears focus
	 * tracking and, during a rebuild, focuses the second tab.
	 */
	final void loadSecondList() {
		secondItems = DownloadTaskManager.getDownloadedTasks(this, 0, Integer.MAX_VALUE);
		if (secondItems == null || secondItems.size() < 1) {
			if (pendingFocusRestore) {
				pendingFocusRestore = false;
				lastClickedView = null;
				focusedView = null;
				secondTab.requestFocus();
			}
			return;
		}

		LayoutInflater inflater = getLayoutInflater();
		int itemId = secondItemIdBase;
		for (int i = 0; i < secondItems.size(); i++) {
			final DownloadTask task = (DownloadTask) secondItems.get(i);

			View custLayout = inflater.inflate(2130903157, null);

			custLayout.setId(itemId);

			AsyncImageView imageView = (AsyncImageView) custLayout.findViewById(R.id.imageView);
			// 海报地址
			imageView.setImageUrl(task.imageUrl, 2130838006);

			RelativeLayout undownloadedRelaLayout = (RelativeLayout) custLayout.findViewById(2131296673);
			ImageView statusImageView = (ImageView) custLayout.findViewById(R.id.status);
			statusImageView.setVisibility(View.GONE);
			// 缓存的视频名称显示

			TextView nameTextView = (TextView) custLayout.findViewById(R.id.name);
			nameTextView.setText(task.title + " " + formatEpisodeTitle(task.videoType, task.title, task.episode));
			// 设置字体颜色
			nameTextView.setTextColor(Color.argb(127, 0, 0, 0));
			
			TextView sizeTextView = (TextView) custLayout.findViewById(R.id.size);
			// A total size of 0 or less shows an empty size text.
			if (task.totalSize > 0) {
				sizeTextView.setText(Formatter.formatFileSize(this, task.totalSize));
			} else {
				sizeTextView.setText("");
			}
			
			// 颜色
			sizeTextView.setTextColor(Color.argb(127, 0, 0, 0));
			
			TextView progressTextView = (TextView) custLayout.findViewById(R.id.progress);
			progressTextView.setVisibility(View.GONE);

			custLayout.setOnClickListener(new SecondItemClickListener(this));

			custLayout.setOnLongClickListener(new SecondItemLongClickListener(this));

			// 焦点改变
			custLayout.setOnFocusChangeListener(new SecondItemFocusListener(this));

			RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

			if (i == 0) {
				itemParams.topMargin = (int) (50 * density);
				itemParams.leftMargin = (int) (60 * density);
			} else {
				itemParams.addRule(RelativeLayout.ALIGN_TOP, itemId - 1);
				itemParams.addRule(RelativeLayout.RIGHT_OF, itemId - 1);
			}

			secondScrollLayout.addView(custLayout, itemParams);
			// UP from any card goes to the second tab.
			custLayout.setNextFocusUpId(R.id.undownloaded);
			custLayout.setTag(task);
			custLayout.setOnKeyListener(this);

			// As in the first row, the last card's listener replaces onKey.
			if (i == secondItems.size() - 1) {
				custLayout.setOnKeyListener(new SecondLastItemKeyListener(this));
			}

			itemId++;

			// 第一次加载的时候就要设置，并非只用在onFocusChange
			int imageWidth = (int) (density * 228F);
			int imageHeight = (int) (density * 304F);
			int infoHeight = (int) (density * 88F);
			int frame = (int) (density * 4F);
			setViewSize(custLayout, frame + imageWidth, imageHeight + infoHeight + frame);

			setViewSize(imageView, imageWidth, imageHeight);
			setViewSize(undownloadedRelaLayout, imageWidth, infoHeight);

			screenHelper.scaleView(custLayout);

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) statusImageView.getLayoutParams();
			// The status icon is hidden here, but its margin is still computed the same way as in
			// the first row.
			params.topMargin = (screenHelper.scaleSize(imageHeight) - statusImageView.getDrawable().getIntrinsicHeight()) / 2;
		}

		// Focus goes to the first card of this row only while it is shown and a rebuild is
		// pending.
		if (secondScrollLayout.isShown() && pendingFocusRestore) {
			pendingFocusRestore = false;
			if (secondItems.size() > 0) {
				focusedView = secondScrollLayout.findViewById(secondItemIdBase);
			} else {
				focusedView = secondTab;
			}
			focusedView.requestFocus();
		}
	}

	// 只刷新数据
	final void refreshItemStatus() {
		// 先判断两个版本号是否相同，如果不同，说明有task的删除或添加，则全部刷新
		int newFirstVersion = DownloadTaskManager.getDownloadingVersion(this);
		// Checks the first row's version first: if it changed, refreshList rebuilds both rows with
		// that version, and the second row's version is left for a later call. Only when both
		// versions match are the first row's cards updated in place; the second row is not touched
		// in that case.
		if (firstListVersion != newFirstVersion) {
			refreshList(0, newFirstVersion);
		} else {
			int newSecondVersion = DownloadTaskManager.getDownloadedVersion(this);
			if (secondListVersion != newSecondVersion) {
				refreshList(1, newSecondVersion);
			} else {
				firstItems = DownloadTaskManager.getDownloadingTasks(this, 0, Integer.MAX_VALUE);
				if (firstItems != null && firstItems.size() >= 1) {
					for (int i = 0; i < firstItems.size(); i++) {
						final DownloadTask task = (DownloadTask) firstItems.get(i);
						// Each task is matched to its card by id base plus index, so the list
						// order must match the order used when the row was built.
						for (int j = 0; j < firstScrollLayout.getChildCount(); ++j) {
							CustRelativeLayout relativelayout = (CustRelativeLayout) firstScrollLayout.getChildAt(j);
							if (relativelayout.getId() == firstItemIdBase + i) {
								// 1、更新Tag
								relativelayout.setTag(task);
								// 2、更新下载状态图片标识
								ImageView statusImageView = (ImageView) relativelayout.findViewById(R.id.status);

								statusImageView.setImageResource(getStatusIcon(task.state));
								// 3、更新文件大小
								TextView sizeTextView = (TextView) relativelayout.findViewById(R.id.size);
								// 进度条
								ProgressBar progressBar = (ProgressBar) relativelayout.findViewById(R.id.progressBar);
								
								TextView progressTextView = (TextView) relativelayout
										.findViewById(R.id.progress);
								long percent = 0;
								if (task.downloadedSize > 0 && task.totalSize > 0) {
									percent = task.downloadedSize * 100 / task.totalSize;
								}
								// State 1 always shows speed, bar and percent text. States 0, 6
								// and 2 hide the percent text and show the bar only when progress
								// is above 0, e.g. a paused task at 0% hides it. Other states keep
								// the views as they were.
								if (task.state == 1) { // 正在下载
									// 无论怎么样，都显示下载速度
									String speed = Formatter.formatFileSize(this, task.speed) + "/s";
									sizeTextView.setText("正在下载 " + speed);
										
									progressBar.setVisibility(View.VISIBLE);
									progressBar.setProgress((int) (percent));
									progressTextView.setVisibility(View.VISIBLE);
									progressTextView.setText(percent + "%");
								} else if (task.state == 0) { // 等待下载
									sizeTextView.setText("正在等待");
									if (percent > 0) {
										progressBar.setVisibility(View.VISIBLE);
										progressBar.setProgress((int) (percent));
									} else {
										progressBar.setVisibility(View.INVISIBLE);
									}
									progressTextView.setVisibility(View.INVISIBLE);
								} else if (task.state == 6 //
										|| task.state == 2) { // 暂停下载
									sizeTextView.setText("已暂停");
									if (percent > 0) {
										progressBar.setVisibility(View.VISIBLE);
										progressBar.setProgress((int) (percent));
									} else {
										progressBar.setVisibility(View.INVISIBLE);
									}
									progressTextView.setVisibility(View.INVISIBLE);
								}
							}
						}
					}
					// Redraws the row only if it is on screen.
					if (firstScrollLayout.isShown()) {
						firstScrollLayout.invalidate();
					}
				}
			}
		}
	}

	/**
	 * Redraws only the views currently shown, so hidden rows are not redrawn.
	 */
	final void invalidateLists() {
		if (firstScrollLayout.isShown()) {
			firstScrollLayout.invalidate();
		}
		if (secondScrollLayout.isShown()) {
			secondScrollLayout.invalidate();
		}
		if (rootLayout.isShown()) {
			rootLayout.invalidate();
		}
	}

	/**
	 * Tabs have no tag, so only a card saves its id. Both tabs then point DOWN at that card, and
	 * its id is stored for whichever row is shown.
	 */
	void rememberFocus() {
		// 这里的View可能是Tab的View
		if (focusedView != null && focusedView.getTag() != null) {
			firstTab.setNextFocusDownId(focusedView.getId());
			secondTab.setNextFocusDownId(focusedView.getId());

			if (firstScrollLayout.isShown()) {
				firstFocusId = focusedView.getId();
			} else if (secondScrollLayout.isShown()) {
				secondFocusId = focusedView.getId();
			}
		}
	}

	/**
	 * Focused views stop the previous card's animation, play the show animation and are drawn
	 * above their neighbours. Blurred views are stored as focusedView and play the hide animation.
	 * Only CustRelativeLayout cards get the focused flag, so tabs are animated but never flagged.
	 */
	void setItemFocused(View v, boolean focused) {
		if (focused) {
			if (focusedView != null) {
				focusedView.clearAnimation();
			}

			lastClickedView = v;
			v.startAnimation(showAnimation);
			// bringToFront lets the focused card draw over the cards beside it.
			v.bringToFront();

			// 只有不是Tab的View，才显示
			if (v instanceof CustRelativeLayout) {
				((CustRelativeLayout) v).focused = true;
			}
		} else {
			focusedView = v;
			focusedView.startAnimation(hideAnimation);
			if (v instanceof CustRelativeLayout) {
				((CustRelativeLayout) v).focused = false;
			}
		}
	}

	/**
	 * Deletes the task of focusedView after confirmation: 1 for the first row, 2 for the second.
	 * The card's focus effect is cleared, the task is removed through DownloadController, the
	 * row's stored version is updated and a message is shown. The row is emptied, its scroll reset
	 * to 0, and the delayed handler message is left to handle what follows.
	 */
	@Override
	protected void onDialogConfirm(final int whichTab) {
		super.onDialogConfirm(whichTab);

		if (whichTab == 1) {
			pendingFocusRestore = true;
			focusedView.startAnimation(hideAnimation);
			((CustRelativeLayout) focusedView).focused = false;
			focusedView.clearAnimation();
			highlightView.setVisibility(View.INVISIBLE);
			invalidateLists();

			// The task must be read from the tag before the row's views are removed below.
			DownloadTask task = (DownloadTask) focusedView.getTag();
			// 执行缓存文件的删除
			DownloadController.deleteTask(this, (long) (task.id));

			// Storing the new version here stops refreshItemStatus from treating this delete as an
			// outside change and starting a second rebuild.
			firstListVersion = DownloadTaskManager.getDownloadingVersion(this);

			showMessage(this, "我的视频", task.title + " 已删除");

			layoutReady = false;
			firstScrollLayout.removeAllViews();
			// Message 3 is the one onCreate also sends; it arrives 100 ms after the row is
			// emptied.
			handler.sendEmptyMessageDelayed(3, 100L);
			firstScrollLayout.scrollTo(0, 0);
		} else if (whichTab == 2) {
			pendingFocusRestore = true;

			focusedView.startAnimation(hideAnimation);
			((CustRelativeLayout) focusedView).focused = false;
			focusedView.clearAnimation();
			highlightView.setVisibility(View.INVISIBLE);
			invalidateLists();

			DownloadTask task = (DownloadTask) focusedView.getTag();

			// 执行缓存文件的删除
			DownloadController.deleteTask(this, (long) (task.id));

			// Only the second row's version is updated, since only that row changed.
			secondListVersion = DownloadTaskManager.getDownloadedVersion(this);

			showMessage(this, "我的视频", task.title + " 已删除");

			secondScrollLayout.removeAllViews();

			handler.sendEmptyMessageDelayed(2, 100L);
			secondScrollLayout.scrollTo(0, 0);
		}
	}

	/**
	 * Focused text is opaque black; unfocused text is black at the given alpha, e.g. 127 for about
	 * half strength.
	 */
	protected void setTextFocused(View view, boolean focused, int resid, int alpha) {
		TextView textView = (TextView) view.findViewById(resid);
		// 改变文字颜色
		textView.setTextColor(focused ? Color.argb(255, 0, 0, 0) : Color.argb(alpha, 0, 0, 0));
	}

	/**
	 * Builds a focusable popup the screen's width and 100 px taller than the screen, and registers
	 * this activity for dismiss. onDismiss clears both fields, so this must run again before each
	 * showPopup.
	 */
	final void initPopupWindow() {
		popupView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(2130903113, null,
				true);
		((TextView) popupView.findViewById(2131296542)).setText(getResources().getString(2131362231));
		popupWindow = new PopupWindow(popupView, screenWidth, screenHeight + 100, true);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(2130837968));
		popupWindow.setAnimationStyle(2131492927);
		popupWindow.setOnDismissListener(this);
	}

	/**
	 * Shows the popup centred on the root layout; any exception, including a null popup after
	 * dismiss, is logged and swallowed.
	 */
	public void showPopup() {
		try {
			popupWindow.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
			popupWindow.update();
		} catch (Exception e) {
			Logger.e(e.toString());
		}
	}

	/**
	 * Dismisses only a popup that exists and is showing; dismissing triggers onDismiss, which
	 * clears the fields.
	 */
	public void hidePopup() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	private void setTabKeyListeners() {
		firstTab.setOnKeyListener(new FirstTabKeyListener(this));
		secondTab.setOnKeyListener(new SecondTabKeyListener(this));
	}

	/**
	 * Android throws IllegalArgumentException for a receiver that is not registered; it is logged
	 * so onDestroy goes on.
	 */
	private void unregisterDownloadReceiver() {
		try {
			unregisterReceiver(downloadReceiver);
		} catch (IllegalArgumentException e) {
			Logger.e("e.getMessage:" + e.getMessage());
		}
	}

	/**
	 * Gets the views, wires the activity's listeners to both tabs and starts both tabs with dimmed
	 * text.
	 */
	private void initViews() {
		screenHelper = LayoutHelper.getInstance(this);
		rootLayout = (RelativeLayout) findViewById(R.id.download_root_layout);
		firstTab = (RelativeLayout) findViewById(R.id.downloaded);
		secondTab = (RelativeLayout) findViewById(R.id.undownloaded);

		highlightView = findViewById(R.id.section);

		bindListeners(this, firstTab);
		bindListeners(this, secondTab);

		firstScrollLayout = (ScrollLayout) findViewById(R.id.downloaded_content);
		secondScrollLayout = (ScrollLayout) findViewById(R.id.undownloaded_content);

		setTabTextColor(R.id.downloaded_text, false, 127);
		setTabTextColor(R.id.undownloaded_text, false, 127);
	}

	/**
	 * Only a DOWN key matters. Returns true when the shown row has no cards; otherwise it swaps
	 * the tab backgrounds to match the shown row and returns false. Other keys always give false.
	 */
	final boolean updateTabBackgrounds() {
		if (lastKeyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
			if (firstScrollLayout.isShown()) {
				if (firstItems == null || firstItems.size() < 1) {
					return true;
				}
				firstTab.setBackgroundDrawable(getResources().getDrawable(2130837553));
				secondTab.setBackgroundDrawable(getResources().getDrawable(2130837555));
			} else if (secondScrollLayout.isShown()) {
				if (secondItems == null || secondItems.size() < 1) {
					return true;
				}
				secondTab.setBackgroundDrawable(getResources().getDrawable(2130837553));
				firstTab.setBackgroundDrawable(getResources().getDrawable(2130837555));
			}
		}
		return false;
	}

	/**
	 * Drops the popup and its view so a later showPopup needs initPopupWindow first.
	 */
	@Override
	public void onDismiss() {
		popupWindow = null;
		popupView = null;
	}

	/**
	 * Runs the one-time setup only on the first window focus change, when the layout has screen
	 * positions.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (0 == focusEventCount) {
			// tabLeftX is read here because screen positions are valid only after layout; the
			// paging offsets depend on it.
			tabLeftX = ViewUtils.getLocation(firstTab)[0];
			screenHelper.scaleView(rootLayout);

			// The prompt count is read from the download preferences; any value other than 3 sends
			// message 5.
			promptCount = DownloadManager.getInt(getApplicationContext(), "download_Prompt_Count");
			if (promptCount != 3)
				handler.sendEmptyMessage(5);
		}
		focusEventCount++;
	}
}
