/*
 * Shows recommended items in a gallery that wraps endlessly over the list, with a title, subtitle
 * and point indicator for the current item and a timer that advances it. setItems stores the list,
 * builds or refreshes the adapter, selects a middle position that maps to the first item and
 * starts the timer. scheduleAutoSwitch and cancelAutoSwitch post or drop delayed message 8 on the
 * handler and keep the idle flag in step. The static openRecommend turns an item's type string
 * into a browser view, web page, app download, player or detail screen.
 */
package com.zalnera.androidpad.ui.recommend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.AppDetail;
import com.zalnera.android.data.model.CategoryParam;
import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.data.model.RecommendItem;
import com.zalnera.android.data.model.VideoItem;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidpad.layout.SwitchPoint;
import com.zalnera.androidpad.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidpad.ui.category.CategoryWebActivity;
import com.zalnera.androidpad.ui.detail.ChannelDetailActivity;
import com.zalnera.androidpad.ui.download.app.DownloadAppActions;
import com.zalnera.androidpad.utils.DacUtils;

import java.util.ArrayList;

public class RecommendCover extends RelativeLayout {

	/**
	 * Cast to Activity in scheduleAutoSwitch, so each constructor must receive an Activity
	 * context.
	 */
	final Context context;
	Gallery gallery;
	ArrayList<? extends RecommendItem> items;
	private RecommendCoverAdapter adapter;
	private SwitchPoint switchPoint;
	private TextView titleView;
	private TextView subtitleView;
	private View overlayView;
	private ImageView leftArrow;
	private ImageView rightArrow;
	private CoverPopup popup;
	private final Handler handler = new CoverHandler(this);
	/**
	 * Set false when a switch message is posted and true when it is cancelled.
	 */
	private boolean idle = true;
	CoverType coverType = CoverType.RECOMMEND;

	public RecommendCover(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public RecommendCover(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public RecommendCover(Context context, CoverType coverType) {
		super(context);
		this.context = context;
		this.coverType = coverType;
		initViews();
	}

	/**
	 * Starts the player with a VideoItem holding just the item's vid as id and its title, plus the
	 * cid and showPlayer flag.
	 */
	private static void startLivePlayer(Context context,
			RecommendItem item, int showPlayer,
			String cid){
		VideoItem video = new VideoItem();
		video.setId(item.getVid());
		video.setTitle(item.getTitle());
		Intent intent = new Intent(context,
				VideoPlayerFragmentActivity.class);
		intent.putExtra("videoPlayer_LiveVideo", video);
		intent.putExtra("view_from", 0);
		intent.putExtra("cid", cid);
		intent.putExtra("show_player", showPlayer);
		context.startActivity(intent);
	}

	/**
	 * A null or unknown type, and type 6, start nothing. For types 4, 5 and 7 a live video type
	 * takes the live player, the only path that uses cid; 4 and 7 differ only in the show_player
	 * flag.
	 */
	public static void openRecommend(Context context,
			RecommendItem item,String cid){
		if ("1".equals(item.getType())) {
			try {
				// On Wi-Fi the link goes through DacUtils.checkDac with a CoverOpenCallback;
				// otherwise it opens directly with ACTION_VIEW, and any exception, such as no
				// activity for the link, is only logged.
				if (NetworkUtil.isWifi(context)) {
					DacUtils.checkDac(context, new CoverOpenCallback(
							item, context));
				} else {
					Uri uri = Uri.parse(item.getLink());
					Intent intent = new Intent("android.intent.action.VIEW",
							uri);
					context.startActivity(intent);
				}
			} catch (Exception e) {
				Logger.error(e.toString(), e);
			}
		} else if ("2".equals(item.getType())) {
			Intent intent = new Intent(context,
					CategoryWebActivity.class);
			CategoryParam categoryParam = new CategoryParam();
			categoryParam.type = item.getType();
			categoryParam.url = item.getLink();
			categoryParam.setTitle(item.getTitle());
			intent.putExtra("_type", categoryParam);
			intent.putExtra("view_from", 0);
			context.startActivity(intent);
		} else if ("3".equals(item.getType())) {
			AppDetail appDetail = new AppDetail();
			appDetail.setId(item.appId);
			appDetail.setPackageName(item.appPackage);
			appDetail.setName(item.getTitle());
			appDetail.setUrl(item.getLink());
			appDetail.type = "app";
			DownloadAppActions.startDownload(context, appDetail);
		} else if ("4".equals(item.getType())) {
			if ("live".equals(item.getVideoType())) {
				startLivePlayer(context, item, 0,
						cid);
			} else {
				startChannelPlayer(context, item, 0);
			}
		} else if ("5".equals(item.getType())) {
			if ("live".equals(item.getVideoType())) {
				startLivePlayer(context, item, 1,
						cid);
			} else {
				Intent intent = new Intent(context,
						ChannelDetailActivity.class);
				intent.putExtra("detail", new ChannelInfo2(
						item.getVid()));
				intent.putExtra("view_from", 0);
				context.startActivity(intent);
			}
		} else if ("6".equals(item.getType())) {
			// type 6 has no action
		} else if ("7".equals(item.getType())) {
			if ("live".equals(item.getVideoType())) {
				startLivePlayer(context, item, 1,
						cid);
			} else {
				startChannelPlayer(context, item, 1);
			}
		}
	}

	/**
	 * Maps a raw gallery position to a list index: with 3 items, 1073741825 becomes 2. A negative
	 * position stays negative after % and is ignored, as is a null or empty list.
	 */
	final void showItem(int position) {
		if ((this.items != null) && (!this.items.isEmpty())) {
			int i = this.items.size();
			position %= i;
			Logger.debug("position:" + position);
			if ((position >= 0) && (position < i)) {
				String title = this.items.get(position)
						.getTitle();
				this.titleView.setText(title);
				String subtitle = this.items.get(position)
						.getSubtitle();
				this.subtitleView.setText(subtitle);
				if (this.switchPoint != null)
					this.switchPoint.selectPoint(position);
			}
		}
	}

	static void startChannelPlayer(Context context,
			RecommendItem item, int showPlayer){
		Intent intent = new Intent(context,
				VideoPlayerFragmentActivity.class);
		intent.putExtra("videoPlayer_ChannelInfo", new ChannelInfo2(
				item.getVid()));
		intent.putExtra("view_from", 0);
		intent.putExtra("show_player", showPlayer);
		context.startActivity(intent);
	}

	/**
	 * Advances one item only when the gallery has items, then restarts the 3000 ms delay so the
	 * next switch is timed from this one.
	 */
	final void scrollToNext() {
		if (this.gallery.getCount() > 0) {
			DacUtils.scrollToNext(this.gallery);
			scheduleAutoSwitch();
		}
	}

	/**
	 * The overlay is hidden here and shown only once setItems has run.
	 */
	private void initViews() {
		addView(inflate(getContext(), 2130903416, null));
		this.gallery = ((Gallery) findViewById(2131362848));
		this.switchPoint = ((SwitchPoint) findViewById(2131362851));
		this.titleView = ((TextView) findViewById(2131362850));
		this.subtitleView = ((TextView) findViewById(2131363326));
		this.overlayView = findViewById(2131362849);
		this.leftArrow = ((ImageView) findViewById(2131363327));
		this.rightArrow = ((ImageView) findViewById(2131363328));
		this.overlayView.setVisibility(View.INVISIBLE);
		this.gallery.setOnTouchListener(new CoverTouchListener(this));
		this.gallery.setOnItemSelectedListener(new CoverItemSelectedListener(
				this));
		this.gallery.setOnItemClickListener(new CoverItemClickListener(this));
	}

	private void updateIndicator() {
		if (this.items != null && !this.items.isEmpty()) {
			if (this.switchPoint != null)
				this.switchPoint.showPoints(this.items.size());
			if (this.gallery != null)
				showItem(this.gallery.getSelectedItemPosition());
		}
	}

	public void setPosition(int position) {
		if (this.gallery != null && this.gallery.getCount() > position)
			this.gallery.setSelection(position);
	}

	public void showPopup(View anchor) {
		showPopup(anchor, null);
	}

	/**
	 * With a callback the popup is a CoverAnimatedPopup; without one, a plain CoverPopup.
	 */
	public void showPopup(View anchor,
			PopupCallback callback) {
		if (callback != null)
			this.popup = new CoverAnimatedPopup(this, this.context, anchor,
					callback);
		else
			this.popup = new CoverPopup(this.context, anchor);
		this.popup.show(this);
	}

	public void setItems(ArrayList<? extends RecommendItem> items) {
		this.items = items;
		// Runs before the new adapter data and selection, so its text comes from the gallery's
		// selection at this moment.
		updateIndicator();
		if (this.adapter == null) {
			this.adapter = new RecommendCoverAdapter(getContext(),
					this.items, this.gallery, this.overlayView,
					this.leftArrow, this.rightArrow);
			this.gallery.setAdapter(this.adapter);
		} else {
			this.adapter.setItems(this.items);
		}
		if (this.items != null && !this.items.isEmpty()) {
			// start in the middle of the endless gallery, on the first item
			int i = this.items.size();
			// With 3 items j is 2147483647 / 6 = 357913941 and the selection 1073741823, which is
			// 0 modulo 3; dividing by 2 * i keeps j * i a multiple of i near half the maximum.
			int j = Integer.MAX_VALUE / (2 * i);
			this.gallery.setSelection(j * i);
		}
		if (this.overlayView != null)
			this.overlayView.setVisibility(View.VISIBLE);
		scheduleAutoSwitch();
	}

	public boolean isIdle() {
		return this.idle;
	}

	public void refresh() {
		if (this.adapter != null)
			this.adapter.notifyDataSetChanged();
	}

	/**
	 * Returns the raw gallery position, not a list index: right after setItems with 3 items it is
	 * 1073741823, so callers take it modulo the list size.
	 */
	public int getCurrentPosition() {
		if (this.gallery != null)
			return this.gallery.getSelectedItemPosition();
		return 0;
	}

	/**
	 * Cancelling first leaves at most one message 8 pending. Nothing is posted, and idle stays
	 * true, while the Activity is finishing or the window isn't visible (0 is View.VISIBLE).
	 */
	public void scheduleAutoSwitch() {
		cancelAutoSwitch();
		if ((((Activity) this.context).isFinishing())
				|| (getWindowVisibility() != 0))
			return;
		this.idle = false;
		this.handler.sendEmptyMessageDelayed(8, 3000L);
	}

	public void cancelAutoSwitch() {
		this.idle = true;
		this.handler.removeMessages(8);
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// The timer runs only while the window is visible.
		if (visibility == View.VISIBLE)
			scheduleAutoSwitch();
		else
			cancelAutoSwitch();
	}
}
