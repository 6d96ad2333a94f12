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

/**
 * Cover banner: an endless gallery of recommend items with a title, a subtitle and indicator
 * points, auto-advancing every 3 seconds while its window is visible.
 */
public class RecommendCover extends RelativeLayout {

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
	 * True whenever no auto-switch message is pending; cleared only by scheduleAutoSwitch.
	 */
	private boolean idle = true;
	CoverType coverType = CoverType.RECOMMEND;

	public RecommendCover(Context paramContext) {
		super(paramContext);
		this.context = paramContext;
		initViews();
	}

	public RecommendCover(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		this.context = paramContext;
		initViews();
	}

	public RecommendCover(Context paramContext, CoverType paramCoverType) {
		super(paramContext);
		this.context = paramContext;
		this.coverType = paramCoverType;
		initViews();
	}

	/**
	 * Builds a VideoItem that carries only the vid and the title of the recommend item.
	 */
	private static void startLivePlayer(Context paramContext,
			RecommendItem paramRecommendItem, int paramInt,
			String paramString){
		VideoItem localVideoItem = new VideoItem();
		localVideoItem.setId(paramRecommendItem.getVid());
		localVideoItem.setTitle(paramRecommendItem.getTitle());
		Intent localIntent = new Intent(paramContext,
				VideoPlayerFragmentActivity.class);
		localIntent.putExtra("videoPlayer_LiveVideo", localVideoItem);
		localIntent.putExtra("view_from", 0);
		localIntent.putExtra("cid", paramString);
		localIntent.putExtra("show_player", paramInt);
		paramContext.startActivity(localIntent);
	}

	public static void openRecommend(Context paramContext,
			RecommendItem paramRecommendItem,String paramString){
		// Dispatches on the item's type string; type "6" and any unknown type do nothing. Only the
		// type "1" branch catches exceptions (for example, when no app handles the link), and it
		// logs them instead of throwing.
		if ("1".equals(paramRecommendItem.getType())) {
			try {
				// On wifi, type "1" waits for DacUtils.checkDac and the callback. Otherwise the
				// link opens straight away through ACTION_VIEW.
				if (NetworkUtil.isWifi(paramContext)) {
					DacUtils.checkDac(paramContext, new CoverOpenCallback(
							paramRecommendItem, paramContext));
				} else {
					Uri localUri0 = Uri.parse(paramRecommendItem.getLink());
					Intent localIntent2 = new Intent("android.intent.action.VIEW",
							localUri0);
					paramContext.startActivity(localIntent2);
				}
			} catch (Exception localException) {
				Logger.error(localException.toString(), localException);
			}
		} else if ("2".equals(paramRecommendItem.getType())) {
			Intent localIntent1 = new Intent(paramContext,
					CategoryWebActivity.class);
			CategoryParam localCategoryParam = new CategoryParam();
			localCategoryParam.type = paramRecommendItem.getType();
			localCategoryParam.url = paramRecommendItem.getLink();
			localCategoryParam.setTitle(paramRecommendItem.getTitle());
			localIntent1.putExtra("_type", localCategoryParam);
			localIntent1.putExtra("view_from", 0);
			paramContext.startActivity(localIntent1);
		} else if ("3".equals(paramRecommendItem.getType())) {
			AppDetail localAppDetail = new AppDetail();
			localAppDetail.setId(paramRecommendItem.appId);
			localAppDetail.setPackageName(paramRecommendItem.appPackage);
			localAppDetail.setName(paramRecommendItem.getTitle());
			localAppDetail.setUrl(paramRecommendItem.getLink());
			localAppDetail.type = "app";
			DownloadAppActions.startDownload(paramContext, localAppDetail);
		} else if ("4".equals(paramRecommendItem.getType())) {
			if ("live".equals(paramRecommendItem.getVideoType())) {
				// show_player is 0 for type "4", and 1 for types "5" and "7".
				startLivePlayer(paramContext, paramRecommendItem, 0,
						paramString);
			} else {
				startChannelPlayer(paramContext, paramRecommendItem, 0);
			}
		} else if ("5".equals(paramRecommendItem.getType())) {
			if ("live".equals(paramRecommendItem.getVideoType())) {
				startLivePlayer(paramContext, paramRecommendItem, 1,
						paramString);
			} else {
				Intent localIntent4 = new Intent(paramContext,
						ChannelDetailActivity.class);
				localIntent4.putExtra("detail", new ChannelInfo2(
						paramRecommendItem.getVid()));
				localIntent4.putExtra("view_from", 0);
				paramContext.startActivity(localIntent4);
			}
		} else if ("6".equals(paramRecommendItem.getType())) {
			// type 6 has no action
		} else if ("7".equals(paramRecommendItem.getType())) {
			if ("live".equals(paramRecommendItem.getVideoType())) {
				startLivePlayer(paramContext, paramRecommendItem, 1,
						paramString);
			} else {
				startChannelPlayer(paramContext, paramRecommendItem, 1);
			}
		}
	}

	final void showItem(int paramInt) {
		if ((this.items != null) && (!this.items.isEmpty())) {
			int i = this.items.size();
			// Gallery positions run up to Integer.MAX_VALUE, so they are reduced to a list index.
			// With 4 items, position 1073741821 becomes 1. A negative position such as -1 (no
			// selection) stays negative, and the range check skips it.
			paramInt %= i;
			Logger.debug("position:" + paramInt);
			if ((paramInt >= 0) && (paramInt < i)) {
				String str1 = this.items.get(paramInt)
						.getTitle();
				this.titleView.setText(str1);
				String str2 = this.items.get(paramInt)
						.getSubtitle();
				this.subtitleView.setText(str2);
				if (this.switchPoint != null)
					this.switchPoint.selectPoint(paramInt);
			}
		}
	}

	static void startChannelPlayer(Context paramContext,
			RecommendItem paramRecommendItem, int paramInt){
		Intent localIntent = new Intent(paramContext,
				VideoPlayerFragmentActivity.class);
		localIntent.putExtra("videoPlayer_ChannelInfo", new ChannelInfo2(
				paramRecommendItem.getVid()));
		localIntent.putExtra("view_from", 0);
		localIntent.putExtra("show_player", paramInt);
		paramContext.startActivity(localIntent);
	}

	final void scrollToNext() {
		// With no items there is nothing to scroll, and the timer is not rescheduled, so
		// auto-switching stops.
		if (this.gallery.getCount() > 0) {
			DacUtils.scrollToNext(this.gallery);
			scheduleAutoSwitch();
		}
	}

	private void initViews() {
		addView(inflate(getContext(), 2130903416, null));
		this.gallery = ((Gallery) findViewById(2131362848));
		this.switchPoint = ((SwitchPoint) findViewById(2131362851));
		this.titleView = ((TextView) findViewById(2131362850));
		this.subtitleView = ((TextView) findViewById(2131363326));
		this.overlayView = findViewById(2131362849);
		this.leftArrow = ((ImageView) findViewById(2131363327));
		this.rightArrow = ((ImageView) findViewById(2131363328));
		// The overlay stays invisible (4) until setItems shows it (0).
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

	public void setPosition(int paramInt) {
		// Positions at or beyond the count are ignored. With items present the count is
		// Integer.MAX_VALUE.
		if (this.gallery != null && this.gallery.getCount() > paramInt)
			this.gallery.setSelection(paramInt);
	}

	public void showPopup(View paramView) {
		showPopup(paramView, null);
	}

	public void showPopup(View paramView,
			PopupCallback paramPopupCallback) {
		// With a callback the animated popup is used; without one, the plain popup is used. Either
		// way it replaces the previous popup reference.
		if (paramPopupCallback != null)
			this.popup = new CoverAnimatedPopup(this, this.context, paramView,
					paramPopupCallback);
		else
			this.popup = new CoverPopup(this.context, paramView);
		this.popup.show(this);
	}

	/**
	 * Accepts a null or empty list. The adapter then reports a count of 0 and the selection is not
	 * moved, but the overlay is still shown and the timer is still scheduled.
	 */
	public void setItems(ArrayList<? extends RecommendItem> paramArrayList) {
		this.items = paramArrayList;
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
			// With 4 items, j = 2147483647 / 8 = 268435455 and the selection is 1073741820. That
			// is a multiple of 4, so it maps to item 0, and it sits near the middle, leaving room
			// to scroll both ways. j * i never exceeds MAX_VALUE / 2, so it cannot overflow.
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

	public int getCurrentPosition() {
		if (this.gallery != null)
			return this.gallery.getSelectedItemPosition();
		return 0;
	}

	/**
	 * Cancels first, so at most one message 8 is pending. The context must be an Activity. Nothing
	 * is scheduled, and idle stays true, while the activity is finishing or the window is not
	 * visible.
	 */
	public void scheduleAutoSwitch() {
		cancelAutoSwitch();
		if ((((Activity) this.context).isFinishing())
				|| (getWindowVisibility() != 0))
			return;
		this.idle = false;
		// Message 8 fires after 3000 ms; cancelAutoSwitch removes the same message.
		this.handler.sendEmptyMessageDelayed(8, 3000L);
	}

	public void cancelAutoSwitch() {
		this.idle = true;
		this.handler.removeMessages(8);
	}

	@Override
	protected void onWindowVisibilityChanged(int paramInt) {
		super.onWindowVisibilityChanged(paramInt);
		// The timer runs only while the window is visible.
		if (paramInt == View.VISIBLE)
			scheduleAutoSwitch();
		else
			cancelAutoSwitch();
	}
}
