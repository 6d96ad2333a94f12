/*
 * Screen listing saved favourites as a horizontal row of poster tiles and letting the user open,
 * delete or clear them. onStart reloads entries with FavoriteDao.query(0, 50). When the count
 * differs from what is shown, it tears down the row and rebuilds it through loadFavoriteViews,
 * which gives tiles consecutive ids from firstItemId, chains each to the right of the previous one
 * and focuses the first. Focus changes drive zoom animations and remember the last tile that lost
 * focus in focusedView, which both the header's down navigation and single deletion use. Deletion
 * and clear-all arrive through onDialogConfirm, and the single delete is posted to the handler
 * with a delay. The first window focus sizes the header and may show a help popup.
 */
package com.zalnera.androidtv.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.View.OnLongClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.Favorite;
import com.zalnera.android.data.statistics.StatisticsAgent;
import com.zalnera.android.data.db.FavoriteDao;
import com.zalnera.android.data.model.FavoriteItem;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.UrlUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.ui.download.DownloadManager;
import com.zalnera.androidtv.R;
import com.zalnera.androidtv.ui.detail.TVChannelDetailNewActivity;
import com.zalnera.androidtv.utils.CustRelativeLayout;
import com.zalnera.androidtv.utils.LayoutHelper;
import com.zalnera.androidtv.utils.TVBaseActivityNew;
import com.zalnera.androidtv.utils.ViewUtils;
import com.zalnera.androidtv.widgets.ScrollLayout;

import java.util.ArrayList;

/**
 * 收藏管理<br>
 */
public class TVFavoriteActivity extends TVBaseActivityNew implements
		OnClickListener, OnFocusChangeListener, OnKeyListener,
		OnDismissListener {
	private CustRelativeLayout headerButton;
	private RelativeLayout contentLayout;
	private ScrollLayout scrollLayout;
	private Animation showAnimation;
	private Animation hideAnimation;
	public final int animDuration = 250;
	View focusedView = null;
	View selectedView = null;
	private PopupWindow popupWindow;
	private ArrayList favorites;
	/**
	 * Id of the first tile. Tile i has id firstItemId + i, which scrollToItem and the RIGHT_OF
	 * chaining depend on.
	 */
	private int firstItemId = 1660944385;
	/**
	 * Last key that passed the onKey filter; scrollToItem uses it to pick a scroll direction.
	 */
	int lastKeyCode = 0;
	private int scrollX = 0;
	/**
	 * Number of tiles last built. onStart compares it with the fresh query to decide whether to
	 * rebuild.
	 */
	private int itemCount = 0;
	private final int columns = 3;
	private final int lastColumn = columns + 1;
	private boolean initialized = false;
	/**
	 * While true, onFocusChange ignores focus events, so teardown and deletion do not animate.
	 */
	private boolean ignoreFocus = false;
	/**
	 * Pixels subtracted from a tile's location when scrolling, leaving a margin to the left of the
	 * target tile.
	 */
	private int itemOffset = 60;
	private View popupView;
	int promptCount = 0;
	LayoutHelper layoutHelper;
	/**
	 * Message 1 deletes the FavoriteItem in obj; message 3 creates and shows the help popup.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: // 删除单个
				deleteFavorite((FavoriteItem) msg.obj);
				break;
			case 3:
				createPopup();
				showPopup();
				break;
			}
		}
	};

	private Runnable removeRunnable = new Runnable() {
		@Override
		public void run() {
			hidePopup();
		}
	};

	private void scrollToItem(View v) {
		// Finds the index i of v from its id and scrolls in groups of five. Moving right onto i =
		// 5, 10 and so on targets that tile minus the margin. Moving left onto i = 4 passes the
		// negated current scroll. Moving left onto i = 9, 14 and so on targets tile i-4, so i = 9
		// uses tile 5. The i == 4 test comes first, so tile 4 never reaches the third branch.
		for (int i = 0, len = favorites.size(); i < len; ++i) {
			if (v.getId() != firstItemId + i)
				continue;
			if (KeyEvent.KEYCODE_DPAD_RIGHT == lastKeyCode && i > 0
					&& i % 5 == 0) {
				int selectedItemX = ViewUtils.getLocation(v)[0] - itemOffset;
				int scrollX = scrollLayout.getScrollX();
				animateScrollX(this.scrollLayout, scrollX, selectedItemX,
						animDuration);
				sendAnimMessage(v, 11, true, 255);
				scrolling = true;
			} else if (KeyEvent.KEYCODE_DPAD_LEFT == lastKeyCode
					&& i == 4) {
				int scrollX = this.scrollLayout.getScrollX();
				animateScrollX(this.scrollLayout, scrollX, -scrollX, animDuration);
				sendAnimMessage(v, 11, true, 255);
				scrolling = true;
			} else if (KeyEvent.KEYCODE_DPAD_LEFT == lastKeyCode
					&& (i + 1) % 5 == 0) {

				ViewUtils.getLocation(v);

				int ox = ViewUtils
						.getLocation(this.scrollLayout
								.findViewById(i + firstItemId - 4))[0]
						- itemOffset;
				int scrollX = this.scrollLayout.getScrollX();
				animateScrollX(this.scrollLayout, scrollX, ox, animDuration);
				sendAnimMessage(v, 11, true, 255);
				scrolling = true;
			}
			break;
		}
	}

	private void sendAnimMessage(final View rl, int what, boolean fillAfter,
			long delay) {
		// With fillAfter, a message 12 carrying the view, with the given code in arg1, is posted
		// after delay milliseconds; otherwise the highlight is hidden at once.
		if (fillAfter) {

			Message message = handler.obtainMessage();
			message.arg1 = what;
			message.what = 12;
			message.obj = rl;

			handler.sendMessageDelayed(message, delay);
		} else {
			this.highlightView.setVisibility(View.INVISIBLE);
		}

	}

	int focusChangeCount = 0;

	private void animateFocus(View v, boolean hasFocus) {
		if (hasFocus) {
			// The previous unfocused view still holds the hide animation because of fillAfter, so
			// that animation is cleared before the new view zooms in.
			if (focusedView != null) {
				focusedView.clearAnimation();
			}
			selectedView = v;
			v.startAnimation(showAnimation);
			// Brought to front so the zoomed tile draws over its neighbours.
			v.bringToFront();
			// Every view passed here must be a CustRelativeLayout, or the cast fails.
			CustRelativeLayout rl = (CustRelativeLayout) v;
			rl.focused = true;

		} else {
			// Remembers the view that lost focus; deletion and the header's down navigation act on
			// it.
			focusedView = v;
			focusedView.startAnimation(hideAnimation);
			CustRelativeLayout rl = (CustRelativeLayout) v;
			rl.focused = false;

		}
	}

	private void openDetail(FavoriteItem item) {
		Intent intent = new Intent(this, TVChannelDetailNewActivity.class);
		VideoInfo vi = new VideoInfo(UrlUtils.parse(item.getLink()));
		intent.putExtra("detail", vi);
		intent.putExtra("view_from", 6);
		startActivity(intent);
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean flag = true;
		// For left and right, the event is swallowed while keyLocked is set or when the repeat
		// count is not a multiple of 4. A held arrow therefore acts on repeats 0, 4 and 8 but not
		// on 1 to 3. Any other key passes through. Keys that pass are recorded and returned
		// unconsumed, so normal focus movement happens.
		if ((!keyLocked || KeyEvent.KEYCODE_DPAD_LEFT != keyCode
				&& KeyEvent.KEYCODE_DPAD_RIGHT != keyCode)
				&& (event.getRepeatCount() % 4 == 0
						|| KeyEvent.KEYCODE_DPAD_LEFT != keyCode
						&& KeyEvent.KEYCODE_DPAD_RIGHT != keyCode)) {
			lastKeyCode = keyCode;
			flag = false;
		}
		return flag;
	}

	private void deleteFavorite(FavoriteItem item) {
		FavoriteDao.getInstance(this).delete((Favorite) item);
		favorites.remove(item);
		lastKeyCode = 0;
		// The row is rebuilt from scratch because every tile after the removed one is positioned
		// relative to the previous id.
		scrollLayout.removeAllViews();
		if (favorites != null && !favorites.isEmpty()) {
			loadFavoriteViews();
			scrollLayout.invalidate();
		}
		ignoreFocus = false;
		ViewUtils.scrollTo(
				scrollLayout, scrollX, 0);
		scrollX = 0;
	}

	@Override
	public void onClick(View v) {
		selectedView = v;
		switch (v.getId()) {
		// Only the clear header is dispatched here, since tiles have their own click listeners.
		// onDialogConfirm handles dialog type 2 as clear-all.
		case R.id.clear:
			showConfirmDialog(
					this,
					"提示",
					"是否全部删除",
					this.getString(R.string.cancel),
					this.getString(R.string.confirm), 2);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favorite_layout);
		// initViews must run first because initKeyListener uses headerButton.
		initViews();
		initKeyListener();
		showAnimation = AnimationUtils.loadAnimation(this,
				R.anim.zoom_in);
		// fillAfter keeps the zoomed-in or zoomed-out scale after each animation ends.
		showAnimation.setFillAfter(true);
		hideAnimation = AnimationUtils.loadAnimation(this,
				R.anim.zoom_out);
		hideAnimation.setFillAfter(true);
	}

	private void initViews() {
		layoutHelper = LayoutHelper.getInstance(this);

		headerButton = (CustRelativeLayout) findViewById(R.id.clear);

		bindListeners(this, headerButton);

		this.highlightView = findViewById(R.id.play_icon);

		contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
		scrollLayout = (ScrollLayout) findViewById(R.id.scroll_layout);
	}

	private void initKeyListener() {
		headerButton.setOnKeyListener(createKeyFilter(new int[] {
				KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT }));
	}

	@Override
	public void onDismiss() {
		// Clearing both references makes hidePopup do nothing until createPopup runs again.
		popupWindow = null;
		popupView = null;

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!ignoreFocus) {
			switch (v.getId()) {
			case R.id.clear: {
				if (hasFocus) {
					// When the header gains focus, pressing down returns to the tile that last
					// lost focus.
					if (this.focusedView != null) {
						headerButton.setNextFocusDownId(focusedView.getId());
					}
				}
				setLabelFocused(this.headerButton, hasFocus, R.id.clear_text);
				break;
			}
			}

			animateFocus(v, hasFocus);

			invalidateViews();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (favorites != null) {
			favorites.clear();
		}

		// Reloaded on every start so that changes made elsewhere show up when the screen returns.
		favorites = FavoriteDao.getInstance(this).query(Integer.valueOf(0), Integer.valueOf(50));

		// Only a change in count triggers a rebuild; for example, 3 tiles shown and 2 entries
		// loaded rebuilds the row.
		if (itemCount != favorites.size()) {
			if (selectedView != null) {
				// Suppresses focus handling during teardown. Here it is cleared only by
				// loadFavoriteViews, so it stays set if the list is now empty.
				ignoreFocus = true;
				selectedView.clearFocus();
			}
			scrollLayout.scrollTo(0, 0);
			scrollLayout.removeAllViews();
			contentLayout.invalidate();
			focusedView = null;
			selectedView = null;
			refreshIfNotEmpty();
		}
	}

	private void refreshIfNotEmpty() {
		if (favorites != null && !favorites.isEmpty()) {
			loadFavoriteViews();
		}
	}

	@SuppressWarnings("deprecation")
	final void createPopup() {

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		popupView = inflater.inflate(R.layout.tv_error_message, null, true);

		TextView content = (TextView) popupView.findViewById(R.id.content);
		content.setText(getResources().getString(R.string.help_text));

		// The popup is focusable and 100 pixels taller than the screen height.
		popupWindow = new PopupWindow(popupView, screenWidth,
				screenHeight + 100, true);

		popupWindow
				.setBackgroundDrawable(getResources().getDrawable(R.drawable.popupbox));
		popupWindow.setAnimationStyle(R.style.task_panl_animation);
		popupWindow.setOnDismissListener(this);

	}

	private void loadFavoriteViews() {

		if (favorites == null || favorites.size() < 1) {
			return;
		}

		int index = firstItemId;

		LayoutInflater factory = getLayoutInflater();

		boolean firstOne = true;
		View view = null;
		for (int i = 0, len = favorites.size(); i < len; i++) {

			final FavoriteItem item = (FavoriteItem) favorites.get(i);

			// Inflated without a parent, so the layout params are supplied when it is added to
			// scrollLayout.
			view = factory.inflate(R.layout.favorite_fragment_layout, null);
			view.setId(index);
			final AsyncImageView iv = (AsyncImageView) view
					.findViewById(R.id.thumbnail);
			iv.setImageUrl(item.getImageUrl(), R.drawable.fog_bg_logo);

			RelativeLayout textlayout = (RelativeLayout) view
					.findViewById(R.id.text_layout);
			TextView text = (TextView) view.findViewById(R.id.text);
			text.setText(item.getTitle());
			text.setTextColor(Color.argb(127, 0, 0, 0));
			text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30f);

			TextView mark = (TextView) view.findViewById(R.id.mark);
			mark.setVisibility(View.GONE);

			view.findViewById(R.id.DoDouble).setVisibility(View.GONE);
			view.findViewById(R.id.HD).setVisibility(View.GONE);

			view.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {

					TVFavoriteActivity.this.openDetail(item);
				}
			});

			view.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View view) {
					return true;
				}

			});
			view.setOnFocusChangeListener(new OnFocusChangeListener() {

				@Override
				public void onFocusChange(View view, boolean isFocused) {
					if (isFocused) {
						setItemTextColor(view, true, R.id.text, 127);
					} else {
						setItemTextColor(view, false,
								R.id.text, 127);
					}

				}

			});

			int mLayoutWidth = (int) (228 * density);
			int mLayoutHeight = (int) (304 * density);
			int textHeight = (int) (88 * density);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			if (firstOne) { // layout first item
				layoutParams.topMargin = (int) (180 * density);
				layoutParams.leftMargin = (int) (60 * density);
				firstOne = false;

			} else {
				// Each later tile aligns its top with, and sits right of, the tile built just
				// before it, whose id is index - 1.
				layoutParams.addRule(RelativeLayout.ALIGN_TOP, index - 1);
				layoutParams.addRule(RelativeLayout.RIGHT_OF, index - 1);
			}

			scrollLayout.addView(view, layoutParams);

			view.setNextFocusUpId(R.id.clear);
			view.setTag(item);
			view.setOnKeyListener(this);

			// The last tile replaces the activity's key listener with one that consumes nothing,
			// so its keys are neither throttled nor recorded in lastKeyCode.
			if (i == len - 1) {
				view.setOnKeyListener(new OnKeyListener() {
					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						return false;
					}

				});
			}
			// Sizes are dp values multiplied by density. At density 1.5 the image is 342 by 456,
			// the text strip is 132 high, and the tile is 348 by 594 once the 6-pixel align is
			// added.
			int align = (int) (4 * density);
			int w = align + mLayoutWidth;
			int h = mLayoutHeight + textHeight + align;
			this.setViewSize(view, w, h);
			this.setViewSize(iv, mLayoutWidth,
					mLayoutHeight);

			this.setViewSize(textlayout, mLayoutWidth,
					textHeight);
			this.layoutHelper.scaleView(view);
			index++;
		}

		// Rebuilding ends any suppression set in onStart or onDialogConfirm.
		ignoreFocus = false;

		// 改变焦点
		focusedView = scrollLayout.findViewById(firstItemId);
		focusedView.requestFocus();

		scrollLayout.invalidate();

		contentLayout.invalidate();

		// Recorded last so that onStart can detect a count change next time.
		itemCount = favorites.size();

	}

	final void invalidateViews() {
		scrollLayout.invalidate();
		headerButton.invalidate();
		contentLayout.invalidate();
	}

	@Override
	protected void onDialogConfirm(int type) {
		super.onDialogConfirm(type);
		if (type == 1) {

			StatisticsAgent.onEvent(this,
					(String) statisticsKeys.get("favorite_del"));

			ignoreFocus = true;

			// The hide animation is started and cleared at once and the tile's focused flag is
			// reset, so the tile shows unzoomed before removal.
			focusedView.startAnimation(this.hideAnimation);
			CustRelativeLayout rl = (CustRelativeLayout) focusedView;
			rl.focused = false;
			focusedView.clearAnimation();
			highlightView.setVisibility(View.INVISIBLE);
			this.invalidateViews();
			// The item in the focused tile's tag is deleted through handler message 1 after 100
			// ms.
			handler.sendMessageDelayed(Message.obtain(this.handler, 1,
					(FavoriteItem) focusedView.getTag()), 100);
			scrollLayout.scrollTo(0, 0);
		} else if (type == 2) {
			StatisticsAgent.onEvent(this,

					(String) statisticsKeys.get("favorite_empty"));

			// Clear-all removes every entry from the dao, the list and the layout.
			FavoriteDao.getInstance(this).deleteAll();
			favorites.clear();
			scrollLayout.removeAllViews();

			highlightView.setVisibility(View.INVISIBLE);
			scrollLayout.scrollTo(0, 0);

		}
	}

	protected void setItemTextColor(View view, boolean focused,
			int child, int textColorInt) {
		TextView channelNameText = (TextView) view.findViewById(child);
		int alphaHex = textColorInt;
		if (focused) {
			alphaHex = 0xff;
		}
		// Alpha goes in the top byte with RGB zero: focused gives 0xFF000000, and unfocused with
		// 127 gives 0x7F000000, half-transparent black.
		channelNameText.setTextColor((alphaHex << 24) | (0 << 16) | (0 << 8)
				| 0);
	}

	public void showPopup() {
		// Any exception from showing, including a null popupWindow, is logged and not rethrown.
		try {
			popupWindow.showAtLocation(contentLayout, Gravity.CENTER, 0, 0);
			popupWindow.update();
		} catch (Exception e) {
			Logger.e(e.toString());
		}
	}

	public void hidePopup() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Sizing runs only on the first window focus change, when the header already has its
		// laid-out width.
		if (focusChangeCount == 0) {
			initialized = true;
			int mainLogoWidth = (int) (38 * density);
			int mainLogoHeight = (int) (38 * density);
			super.setViewSize(
					(ImageView) findViewById(R.id.logo), mainLogoWidth,
					mainLogoHeight);

			int logoX = 52;

			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headerButton
					.getLayoutParams();
			int left;

			// Right-aligns the header: its left margin is the screen width minus its scaled width
			// and a scaled 52 dp gap.
			left = screenWidth
					- layoutHelper.scaleSize(headerButton.getWidth())
					- layoutHelper.scaleSize(((int) (logoX * density)));

			layoutHelper.scaleView(contentLayout);
			layoutParams.leftMargin = left;
			promptCount = DownloadManager.getInt(getApplicationContext(),
					"favorite_Prompt_Count");

			// The help popup is shown unless the stored prompt count equals 3.
			if (promptCount != 3) {

				handler.sendEmptyMessage(3);
			}
		}

		focusChangeCount++;
		
	}

}
