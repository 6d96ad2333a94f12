/*
 * Play-history screen for the TV app. loadHistory reads the records from PlayHistoryStore and
 * drops those flagged deleted. addHistoryViews then inflates one item per record, in a single row
 * inside ScrollLayout, with view ids counting up from firstViewId so that an item's index is its
 * id minus firstViewId. Focus changes grow or shrink items. onKey throttles D-pad repeats and
 * records lastKeyCode, which scrollToFocused uses to page the row in groups of five. Delete and
 * clear-all go through a confirm dialog and onDialogConfirm, and after the first window focus,
 * onResume refreshes the last clicked item's progress text from the store.
 */
package com.zalnera.androidtv.ui;

import android.content.Context;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.history.PlayHistoryStore;
import com.zalnera.android.data.model.DMCEvent;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.data.model.WatchHistoryItem;
import com.zalnera.android.data.statistics.StatisticsAgent;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.ui.download.DownloadManager;
import com.zalnera.androidtv.ui.detail.TVChannelDetailNewActivity;
import com.zalnera.androidtv.utils.CustRelativeLayout;
import com.zalnera.androidtv.utils.LayoutHelper;
import com.zalnera.androidtv.utils.TVBaseActivityNew;
import com.zalnera.androidtv.utils.ViewUtils;
import com.zalnera.androidtv.widgets.ScrollLayout;

import java.util.ArrayList;
import com.zalnera.androidtv.R;

/**
 * androidTV的播放历史界面
 */
public class TVHistoryNewActivity extends TVBaseActivityNew implements View.OnClickListener,
	View.OnFocusChangeListener, View.OnKeyListener, PopupWindow.OnDismissListener {

	/**
	 * Built by createPopup and set back to null in onDismiss; showPopup catches and logs any
	 * exception it hits.
	 */
	private PopupWindow popupWindow;
	private View popupView;
	
	LayoutHelper layoutHelper;
	
	
	/**
	 * Holds WatchHistoryItem objects; the entry at index i belongs to the view with id firstViewId
	 * + i.
	 */
	private ArrayList historyItems;
	private PlayHistoryStore historyManager;
	

	private ScrollLayout scrollLayout;
	private RelativeLayout rootLayout;

	private Animation showAnimation;
	private Animation hideAnimation;
	private CustRelativeLayout clearAllLayout;
	/**
	 * Duration in milliseconds of the row scroll animations.
	 */
	public final int animDuration = 250;
	/**
	 * Starts as the first item; after that it is the view that most recently lost focus. It is the
	 * delete target and the down-focus target from the clear-all button.
	 */
	View focusedView = null;
	View clickedView = null;
	/**
	 * Item view ids are firstViewId, firstViewId+1, and so on; the RIGHT_OF layout rules and
	 * scrollToFocused both depend on this numbering.
	 */
	private int firstViewId = 0x62000001;
	/**
	 * Set in onKey for keys that are not swallowed, and reset to 0 after a removal so the next
	 * focus change does not scroll.
	 */
	int lastKeyCode = 0;
	private int scrollPosition = 0;
	/**
	 * Subtracted from a focused item's screen x to get the scroll distance.
	 */
	private int itemOffset = 60;
	/**
	 * onDialogConfirm compares against actionDelete and actionClearAll; onClick passes the literal
	 * 2, which equals actionClearAll.
	 */
	private final int actionDelete = 1;
	private final int actionClearAll = 2;
	private final int actionPrompt = 3;
	private final int actionDismiss = 4;

	
	/**
	 * Set true on the first window focus, so onResume does nothing before that, when no item has
	 * been clicked yet.
	 */
	private boolean resumePending = false;
	/**
	 * While true, onFocusChange ignores events. It is set during a delete and cleared when the
	 * views are rebuilt.
	 */
	private boolean focusLocked = false;
	/**
	 * Read from stored preferences on the first window focus; message 3 is sent unless it equals
	 * 3.
	 */
	int promptCount = 0;


	private void initViews() {
		layoutHelper = LayoutHelper.getInstance(this);
		clearAllLayout = (CustRelativeLayout) findViewById(R.id.delete_all_layout);
		bindListeners(this, clearAllLayout);
		highlightView = findViewById(R.id.delete_mask_layout);
		rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
		scrollLayout = (ScrollLayout) findViewById(R.id.scroll_layout);
	}

	
	private void initKeyListener() {
		// 清空记录项只能向左或向右
		clearAllLayout.setOnKeyListener(createKeyFilter(new int[] { 
				KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT }));
	}


	// Scrolls the list when the focus crosses a group of five items
	void scrollToFocused(View v) {
		// The focused view's id gives its index (count). Moving right onto index 5, 10, ...
		// scrolls that item to the left edge. Moving left onto index 4 scrolls back by the full
		// current offset. Moving left onto 9, 14, ... scrolls to the first item of that group; for
		// example, from 10 to 9 the target is index 5. Each case queues the highlight message and
		// sets scrolling, and the loop stops at the first id match.
		int n = historyItems.size();
		for (int count = 0; count < n; ++count) {
			if (v.getId() != (firstViewId + count)) {
				continue;
			}

			if ((KeyEvent.KEYCODE_DPAD_RIGHT == lastKeyCode) && (count > 0)
					&& (count % 5 == 0)) {
				int[] coors = ViewUtils.getLocation(v);
				int xDistance = coors[0] - itemOffset;
				int currentPos = scrollLayout.getScrollX();
				animateScrollX(scrollLayout, currentPos, xDistance,
						animDuration);
				animateView(v, 11, true, 255);
				scrolling = true;
			} else if ((KeyEvent.KEYCODE_DPAD_LEFT == lastKeyCode) && (count ==  4)) {
				int currentPos = scrollLayout.getScrollX();
				animateScrollX(scrollLayout, currentPos, -currentPos,
						animDuration);
				animateView(v, 11, true, 255);
				scrolling = true;
			} else if ((KeyEvent.KEYCODE_DPAD_LEFT == lastKeyCode)
					&& ((count + 1) % 5 ==  0)) {
				int[] coors = ViewUtils.getLocation(v);
				// The earlier location lookup is overwritten here; the group's first item,
				// count-4, decides the distance.
				View firstView = scrollLayout.findViewById(count + firstViewId - 4);
				coors = ViewUtils.getLocation(firstView);
				int xDistance = coors[0] - itemOffset;
				int currentPos = scrollLayout.getScrollX();
				animateScrollX(scrollLayout, currentPos, xDistance,
						animDuration);
				animateView(v, 11, true, 255);
				scrolling = true;
			}
			break;
		}
	}

	/**
	 * When visible, posts message what=12 to uiHandler, with animWhat in arg1 and the view in obj,
	 * after delay ms. Otherwise it hides the highlight at once.
	 */
	void animateView(final View v, final int animWhat,
			boolean visible, long delay) {
		if (visible) {
			Message message = uiHandler.obtainMessage();
			message.arg1 = animWhat;
			message.what = 12;
			message.obj = v;
			uiHandler.sendMessageDelayed(message, delay);
		} else {
			highlightView.setVisibility(View.INVISIBLE);
		}
	}
	
	private void showHistoryInfo(View v, WatchHistoryItem watchHistoryItem,
			int playPos) {
		TextView tvInfo  =  (TextView) v.findViewById(R.id.tv_playHistory);
		tvInfo.setVisibility(View.VISIBLE);
		String secondTitle = getSubtitleText(watchHistoryItem);
		// A non-empty subtitle wins. Otherwise the play position in milliseconds is shown: under
		// 60000 uses the less-than-a-minute text, and larger values show whole minutes, so 150000
		// shows 2.
		if (secondTitle.length() > 0) {
			tvInfo.setText(secondTitle);
		} else {
			String episodeInfo = getString(R.string.tv_history_play_pos);
			if (playPos < 60 * 1000) {
				episodeInfo += getString(R.string.tv_history_play_lt_minute);
			} else {
				episodeInfo += Integer.toString(playPos / 60 / 1000);
				episodeInfo += getString(R.string.tv_history_play_minute);
			}
			tvInfo.setText(episodeInfo);
		}
		tvInfo.setTextColor(Color.argb(76, 0, 0, 0));
		tvInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
	}


	/**
	 * Gaining focus stops the animation on the previous focusedView, records v as clickedView,
	 * then grows v and brings it to the front. Losing focus stores v as focusedView and shrinks
	 * it, so focusedView tracks the item that most recently lost focus.
	 */
	void setItemFocusState(View v, boolean focused) {
		if (focused) {
			if (focusedView != null) {
				focusedView.clearAnimation();
			}
			clickedView = v;
			v.startAnimation(showAnimation);
			v.bringToFront();
			((CustRelativeLayout) v).focused = true;
		} else {
			focusedView = v;
			focusedView.startAnimation(hideAnimation);
			((CustRelativeLayout) v).focused = false;
		}
	}

	void openDetail(WatchHistoryItem clickItem) {
		Intent intent = new Intent(TVHistoryNewActivity.this, TVChannelDetailNewActivity.class);
		intent.putExtra("detail", clickItem.getVideoInfo());
		intent.putExtra("view_from", 5);
		startActivity(intent);
	}

	/**
	 * Returns an empty string if the item, its video info or its event is null. For types "2" and
	 * "3", the event title is parsed as an episode number for the formatted string; for example,
	 * "12" gives sub_title1 with 12. A parse failure is logged and falls through. Otherwise the
	 * event title is used only when it is non-empty, differs from the video title ignoring case,
	 * and the type is not "1".
	 */
	private String getSubtitleText(WatchHistoryItem item) {
		String subtitle = "";
		if (item != null && item.getVideoInfo() != null && item.getEvent() != null) {
			VideoInfo vi = item.getVideoInfo();
			DMCEvent dmc = item.getEvent();
			String vn = vi.getTitle();
			String sti = vi.getType();
			if ("2".equals(sti) || "3".equals(sti)) {
				try {
					return getString(R.string.tv_history_sub_title1,
							Integer.parseInt(dmc.getTitle()));
				} catch (Exception e) {
					Logger.error(e.toString());
				}
			}
			if (dmc.getTitle() != null && dmc.getTitle().length() > 0) {
				if (!vn.equalsIgnoreCase(dmc.getTitle()) && !"1".equals(sti)) {
					subtitle = dmc.getTitle();
				}
			}
		}
		return subtitle;
	}
	
	/**
	 * The record is removed from both the store and the list, then every view is rebuilt so the
	 * ids stay consecutive and the row layout stays intact.
	 */
	void removeHistoryItem(WatchHistoryItem watchHistoryItem) {
		historyManager.delete(watchHistoryItem);
		historyItems.remove(watchHistoryItem);
		lastKeyCode = 0;
		scrollLayout.removeAllViews();
		if (historyItems != null && !historyItems.isEmpty()) {
			addHistoryViews();
			scrollLayout.invalidate();
		}
		focusLocked = false;
		ViewUtils.scrollTo(scrollLayout, scrollPosition, 0);
		scrollPosition = 0;
	}
	
	final void createPopup() {
		popupView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.history_prompt_popup, null, true);
		((TextView) popupView.findViewById(R.id.tv_prompt_msg)).setText(
				getResources().getString(R.string.tv_history_prompt));
		// Spans the whole screen width and 100 px more than its height, and is focusable.
		popupWindow = new PopupWindow(popupView, screenWidth, screenHeight + 100, true);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.popup_bg));
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		popupWindow.setOnDismissListener(this);
	}
	
	private void addHistoryViews() {
	
		if (historyItems != null && historyItems.size() >= 1) {
			int v_id = firstViewId;	
			
			LayoutInflater inflater =  getLayoutInflater();
			
			for (int i = 0; i < historyItems.size(); ++i) {
				WatchHistoryItem watchHistoryItem = (WatchHistoryItem) historyItems.get(i);
				VideoInfo videoInfo = watchHistoryItem.getVideoInfo();

				View v = inflater.inflate(R.layout.history_item, null); 
				v.setId(v_id);
				AsyncImageView posterImage = (AsyncImageView) v.findViewById(R.id.iv_playHistory);
				posterImage.setImageUrl(videoInfo.getImageUrl(), R.drawable.video_default);
				RelativeLayout playLayout = (RelativeLayout) v.findViewById(R.id.history_play_layout);
				TextView tv_title = (TextView) v.findViewById(R.id.tv_videoName);
				tv_title.setText(videoInfo.getTitle());
				tv_title.setTextColor(Color.argb(127, 0, 0, 0));
				tv_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
				// 备注，在此只显示播放历史的记录。
				showHistoryInfo(v, watchHistoryItem, watchHistoryItem.getPlayPosition());
				v.findViewById(R.id.iv_playIcon).setVisibility(View.GONE);
				v.findViewById(R.id.tv_live_status).setVisibility(View.GONE);

				//设置监听事件
				v.setOnClickListener(new HistoryItemClickListener(this));
				v.setOnLongClickListener(new HistoryItemLongClickListener(this));
				// 动画
				v.setOnFocusChangeListener(new HistoryItemFocusListener(this));
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, 
						RelativeLayout.LayoutParams.WRAP_CONTENT);

				
				// The first item gets fixed margins of 180 and 60, scaled by density. Each later
				// item is aligned to the top and right of the id before it, which forms one row.
				if (i == 0) {
					params.topMargin = (int) (180 * density);
					params.leftMargin = (int) (60 * density);
				} else {
					params.addRule(RelativeLayout.ALIGN_TOP, v_id - 1);
					params.addRule(RelativeLayout.RIGHT_OF, v_id - 1);
				}
				scrollLayout.addView(v, params);
				
				// Pressing up from any item moves focus to the clear-all button.
				v.setNextFocusUpId(R.id.delete_all_layout);
				v.setTag(watchHistoryItem);
				v.setOnKeyListener(this);
				
				// 最后一个item的左右事件单独处理
				if (i == historyItems.size() - 1) {
					// This replaces the onKey listener set just above, so the last item's keys
					// bypass the repeat throttling in onKey.
					v.setOnKeyListener(new LastItemKeyListener(this));
				}
				
				// The poster is 228x304 with an 88-high info band, plus 4 of padding. At density
				// 1.5 this gives a 348x594 item, a 342x456 poster and a 342x132 band.
				int width = (int) (228 * density);
				int height = (int) (304 * density);
				int extraHeight = (int)(88 * density);
				int extraPadding = (int)(4 * density);
				setViewSize(v, width + extraPadding, height + extraHeight + extraPadding);
				setViewSize(posterImage, width, height);
				setViewSize(playLayout, width, extraHeight);
				
				layoutHelper.scaleView(v);
				++v_id;
			}
			
			focusLocked = false;
			// After a rebuild, focus returns to the first item, which also becomes focusedView.
			focusedView = scrollLayout.findViewById(firstViewId);
			focusedView.requestFocus();
		}
	}

	
	/**
	 * Deleted entries are removed in place, and the index advances only past kept entries. For [A,
	 * B(deleted), C], B is removed at index 1, the size drops to 2, and C, now at index 1, is
	 * checked next.
	 */
	private synchronized void loadHistory() {
		historyManager = new PlayHistoryStore(this);
		historyItems = historyManager.getAll();
		if ((historyItems == null) || historyItems.isEmpty()) {
			return;
		}
		int historySize = historyItems.size();
		for (int a = 0; a != historySize;) {
			WatchHistoryItem historyItem = (WatchHistoryItem) historyItems.get(a);
			if (historyItem.deleted) {
				historyItems.remove(a);
				--historySize;
			} else {
				++a;
			}
		}
		if (historySize > 0) {
			addHistoryViews();
		}
	}
	
	
	final void refreshViews() {
		
		scrollLayout.invalidate();
		clearAllLayout.invalidate();
		rootLayout.invalidate();
	}
	
	
	@Override
	protected void onDialogConfirm(int actionId) {
		super.onDialogConfirm(actionId);
		// Delete locks focus, shrinks the focused item and hides the highlight, then sends message
		// 1 carrying that item's tag after 100 ms.
		if (actionId == actionDelete) {
			StatisticsAgent.onEvent(this, (String) statisticsKeys.get("history_del"));
			focusLocked = true;
			focusedView.startAnimation(hideAnimation);
			((CustRelativeLayout) focusedView).focused = false;
			focusedView.clearAnimation();
			highlightView.setVisibility(View.INVISIBLE);
			refreshViews();
			uiHandler.sendMessageDelayed(Message.obtain(uiHandler, 1, 
					(WatchHistoryItem)(focusedView.getTag())), 100);
			scrollLayout.scrollTo(0, 0);
		} else if (actionId == actionClearAll) {
			StatisticsAgent.onEvent(this, (String) statisticsKeys.get("history_empty"));
			// The list and views are cleared only if the store reports success; the highlight and
			// scroll are reset either way.
			if (historyManager.clear()) {
				historyItems.clear();
				scrollLayout.removeAllViews();
			}
			highlightView.setVisibility(View.INVISIBLE);
			scrollLayout.scrollTo(0, 0);
		}
	}
	
	protected void setItemTextColor(View view, boolean isFocus, int txtId, int opa) {
		TextView txt = (TextView) view.findViewById(txtId);
		// Focused text is opaque black; otherwise the alpha is opa, from 0 to 255.
		txt.setTextColor(isFocus ? Color.argb(255, 0, 0, 0) : Color.argb(opa, 0, 0, 0));
	}
	
	public void showPopup() {
		try {
			popupWindow.showAtLocation(rootLayout, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
			popupWindow.update();
		} catch (Exception e) {
			Logger.error(e.toString());
		}
	}
	
	public void hidePopup() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
	
	
	public void onClick(View v) {
		// Every click is recorded as clickedView, but only the clear-all button opens a dialog,
		// with action 2.
		clickedView = v;
		switch (v.getId()) {
			case R.id.delete_all_layout:
				showConfirmDialog(this, "提示", "是否全部删除",
						this.getString(R.string.btn_confirm_cancel),this.getString(R.string.btn_confirm_ok), 2);
				break;
			default:
				break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_activity_view);
		initViews();
		// Must follow initViews, because the key filter is attached to clearAllLayout.
		initKeyListener();
		showAnimation = AnimationUtils.loadAnimation(this,
				R.anim.tv_lclick_small_big);
		// With fillAfter, an item keeps its grown or shrunk size after the animation ends.
		showAnimation.setFillAfter(true);
		hideAnimation = AnimationUtils.loadAnimation(this,
				R.anim.tv_lclick_big_small);
		hideAnimation.setFillAfter(true);
		loadHistory();
	}
	

	public void onDismiss() {
		popupWindow = null;
		popupView = null; 
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if (focusLocked) {
			return;
		}
		int id = v.getId();
				
		switch (id) {
			case R.id.delete_all_layout:
				// While the clear-all button has focus, pressing down returns to focusedView.
				if (hasFocus && focusedView != null) {
					clearAllLayout.setNextFocusDownId(focusedView.getId());
				}
				setLabelFocused(clearAllLayout, hasFocus, 
						R.id.tv_clearHistory_msg);
				break;
			default:
				break;
		}
		
		setItemFocusState(v, hasFocus);
		refreshViews();
	}

	
	/**
	 * While keyLocked, left and right are consumed. Otherwise a held key passes only on repeat
	 * counts 0, 4, 8, and so on, so counts 1 to 3 are swallowed. Returning false leaves focus
	 * movement to the framework.
	 */
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		
		// 左右控制移动速度
		if (keyLocked) {
			if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
					|| keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
				return true; 
			}
		} else {
			if (event.getRepeatCount() % 4 != 0) {
				if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
						|| keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
					return true; 
				}
			}
			
		}
		
		
		lastKeyCode = keyCode;
		return false;
	}


	protected void onResume() {
		super.onResume();
		if (resumePending) {
			// Refocuses the item opened last, matches its video id against fresh store data, loads
			// the play record by the event's vid, and swaps the new item into both the list and
			// the view tag before redrawing its text.
			clickedView.requestFocus();
			ArrayList storedItems = historyManager.getAll();
			WatchHistoryItem originalItem = (WatchHistoryItem)clickedView.getTag();
			for (Object o : storedItems) {
				WatchHistoryItem currItem = (WatchHistoryItem) o;
				if (originalItem != null && currItem.getVideoInfo().getId() == originalItem.getVideoInfo().getId()) {
					long vid = Integer
							.parseInt(currItem.getEvent().getVid() + "");
					WatchHistoryItem playRecord = historyManager.findById(Integer
							.valueOf(Integer.parseInt(vid + "")));
					int playPos = playRecord.getPlayPosition();
					historyItems.set(historyItems.indexOf(originalItem), currItem);
					clickedView.setTag(currItem);
					showHistoryInfo(clickedView, currItem, playPos);
					break;
				}
			}
			scrollLayout.invalidate();
		}
	}

	private int focusInitCount = 0;
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs once, on the first window focus only. It sizes the delete icon to 38 dp and places
		// clear-all at screenWidth minus its scaled width minus a scaled 52 dp gap.
		if (focusInitCount == 0) {
			resumePending = true;
			int deleteWidth = (int) (38 * density);
			int deleteHeight = (int) (38 * density);
			super.setViewSize((ImageView)findViewById(R.id.iv_clearHistory), 
					deleteWidth, deleteHeight);
			int space = (int) (52 * density);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)clearAllLayout.getLayoutParams();
			int leftMargin = screenWidth - layoutHelper.scaleSize(clearAllLayout.getWidth()) - layoutHelper.scaleSize(space);
			layoutHelper.scaleView(rootLayout);
			params.leftMargin = leftMargin;
			
			promptCount = DownloadManager.getInt(getApplicationContext(), "history_Prompt_Count");
			if ( promptCount!= 3){
				uiHandler.sendEmptyMessage(3);
			}
			
		}
		++focusInitCount;
	}
	
	final Handler uiHandler = new HistoryHandler(this);
}
