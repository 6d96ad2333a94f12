/*
 * Shows a paged list of sports videos in a horizontal gallery, with three filter buttons (order,
 * season, type) and a floating popup window provided by a bound service. onCreate reads the
 * navigation item from the intent, sets up the gallery, the filter dialog and the service binding,
 * then posts message -1 to the handler. The order button posts the same message after it changes
 * the sort. When a filter button gains focus, the popup shows that button's label; showFloatWindow
 * fills the same popup with a video's properties and time instead. The popup's intended visibility
 * is kept in floatVisibility, so onPause can hide it and onResume can restore it.
 */
package com.zalnera.androidtv.ui.sport;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.NavItem;
import com.zalnera.android.data.model.SortType;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.data.model.VideoProperty;
import com.zalnera.android.data.model.sports.FilterGroup;
import com.zalnera.android.data.model.sports.FilterItem;
import com.zalnera.android.data.model.sports.SportsData;
import com.zalnera.android.data.statistics.StatisticsAgent;
import com.zalnera.androidtv.layout.horizontal.Gallery;
import com.zalnera.androidtv.ui.search.TVSearchNewActivity;
import com.zalnera.androidtv.utils.CustRelativeLayout;
import com.zalnera.androidtv.utils.LayoutHelper;
import com.zalnera.androidtv.utils.TVBaseActivityNew;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Handles clicks and focus changes for the three filter buttons and for the root layout. Both
 * callbacks dispatch on view ids, so each case id must match the id that view was looked up with.
 */
public class TVSportsListActivity extends TVBaseActivityNew implements
		View.OnClickListener, View.OnFocusChangeListener {
	FilterViewHolder filterHolder;
	/**
	 * Cycles through 0, 1 and 2, mapped in updateFilterLabels to rank, date and rate ordering. Any
	 * value of 3 or more wraps back to 0 there.
	 */
	private int sortIndex;
	private GridView dialogGrid;
	private SportsFilterAdapter dialogAdapter;
	Dialog dialog;
	private TextView dialogTitle;
	String seasonName;
	String typeName;
	ArrayList dialogItems;
	private TextView dialogTip;
	/**
	 * Holds which filter the dialog last showed ("season" or "type"). The dialog selection and
	 * title are reset only when this changes.
	 */
	String currentFilter;
	int focusState;
	/**
	 * Set to -1 whenever a filter button gains focus.
	 */
	int pendingIndex;
	int pageCount;
	/**
	 * Holds the last filter button that had focus; restoreFocus reads it to put focus back.
	 */
	private String focusedFilter;
	boolean filterFocused;
	View headerView;
	boolean viewReady;
	private PopupViewHolder popupViews;
	FloatWindowService floatWindow;
	boolean backPressed;
	Context context;
	LayoutHelper scaler;
	private NavItem navItem;
	int navId;
	SportsData sportsData;
	ArrayList filterGroups;
	private Animation showAnim;
	private Animation hideAnim;
	CustRelativeLayout rootLayout;
	Gallery gallery;
	private TextView titleText;
	TextView pageCounter;
	ProgressBar progressBar;
	ArrayList sportsList;
	String[] filterParams;
	int loadPage;
	SortType sortOrder;
	/**
	 * Holds the popup visibility the screen wants, separate from the popup's real state, so a
	 * pause can hide the popup without losing it.
	 */
	int floatVisibility;
	BaseAdapter galleryAdapter;
	private AdapterView.OnItemClickListener dialogItemClickListener;
	private AdapterView.OnItemSelectedListener dialogItemSelectedListener;
	private ServiceConnection floatConnection;

	public TVSportsListActivity() {
		filterFocused = false;
		sportsList = new ArrayList<>();
		// There are three filter slots, all empty at the start. Loading begins at page 1 with rank
		// ordering, and the popup starts hidden.
		filterParams = new String[]{"", "", ""};
		loadPage = 1;
		sortOrder = SortType.SORT_RANK_LONG;
		floatVisibility = View.GONE;
		galleryAdapter = new SportsGalleryAdapter(this);
		dialogItemClickListener = new FilterItemClickListener(this);
		dialogItemSelectedListener = new FilterItemSelectedListener(this);
		floatConnection = new FloatWindowConnection(this);
		handler = new SportsListHandler(this);
	}

	/**
	 * This static bridge lets the helper classes call the private method. The other static
	 * bridges below work the same way.
	 */
	static String formatSchedule(TVSportsListActivity activity, String text) {
		return activity.formatSchedule(text);
	}

	// Inserts a space in front of the first "hh：mm" time in the text.
	private String formatSchedule(String text) {
		StringBuffer stringBuffer = new StringBuffer();
		// A limit of -1 keeps trailing empty strings, so parts[0] is always the text before the
		// first match, or the whole text if nothing matches. For example, "ab12：30cd" gives
		// parts[0] = "ab" and a result of "ab 12：30cd". Text with no match gets a space appended
		// at the end, and empty text becomes a single space.
		String[] parts = text.split("\\d+\uFF1A\\d+", -1);
		stringBuffer.append(parts[0]).append(" ")
				.append(text.substring(parts[0].length()));
		return stringBuffer.toString();
	}

	Handler handler;

	private void showFloatWindow(int offset, View view, VideoInfo videoInfo, int position) {
		// Does nothing until both the anchor view and the service's popup exist.
		if (view == null || floatWindow == null)
			return;
		View menuView = floatWindow.getFloatView();
		WindowManager.LayoutParams wmParams = (WindowManager.LayoutParams) menuView
				.getLayoutParams();
		// x and y are measured from the top-left corner.
		wmParams.gravity = Gravity.TOP | Gravity.LEFT;
		// Position 1 and position -1 use the narrower width of 633 scaled units, and every other
		// position uses 716. In each case x is the anchor's left edge plus the gallery offset,
		// minus 83 scaled units.
		switch (position) {
		default:
			wmParams.width = scaler.scaleSize(716);
			wmParams.x = (view.getLeft() + offset) - scaler.scaleSize(83);
			break;

		case 1:
			wmParams.width = scaler.scaleSize(633);
			wmParams.x = (view.getLeft() + offset) - scaler.scaleSize(83);
			break;

		case -1:
			wmParams.width = scaler.scaleSize(633);
			wmParams.x = (view.getLeft() + offset) - scaler.scaleSize(83);
			break;
		}
		wmParams.height = scaler.scaleSize(508);
		floatWindow.updateFloatView(wmParams);
		// Places the popup 94 scaled units (30 + 64) above the anchor's top, measured from the
		// gallery's top, so it sits over the focused item.
		wmParams.y = ((gallery.getTop() + view.getTop()) - scaler.scaleSize(30)) - scaler
				.scaleSize(64);
		floatWindow.updateFloatView(wmParams);
		View frameView = menuView.findViewById(2131297040);
		android.widget.RelativeLayout.LayoutParams layoutparams = (android.widget.RelativeLayout.LayoutParams) frameView
				.getLayoutParams();
		layoutparams.width = scaler.scaleSize(550);
		layoutparams.height = scaler.scaleSize(350);
		// Shifts the inner frame by 83 scaled units to the right for position 1 and to the left
		// for position -1. The default position only gets the shared -10 top margin.
		switch (position) {
		default:
			layoutparams.setMargins(0, scaler.scaleSize(-10), 0, 0);
			break;

		case 1:
			layoutparams.setMargins(scaler.scaleSize(83), scaler.scaleSize(-10), 0, 0);
			break;

		case -1:
			layoutparams.setMargins(scaler.scaleSize(-83), scaler.scaleSize(-10), 0, 0);
			break;
		}
		frameView.setLayoutParams(layoutparams);
		frameView.setBackgroundResource(2130838095);
		ArrayList properties = videoInfo.properties;
		// All property rows are hidden first, so only the properties present on this video show
		// up. The message row stays hidden because this popup is in video mode.
		popupViews.seasonText.setVisibility(View.GONE);
		popupViews.roundText.setVisibility(View.GONE);
		popupViews.typeText.setVisibility(View.GONE);
		popupViews.messageText.setVisibility(View.GONE);
		// Each property is matched by name against three fixed labels. Properties with any other
		// name are ignored, and if a name appears more than once, the last value wins.
		for (int i = 0; i < properties.size(); i++) {
			VideoProperty property = (VideoProperty) properties.get(i);
			if ("\u8D5B\u5B63".equals(property.name)) {
				popupViews.seasonText.setText(property.value);
				popupViews.seasonText.setVisibility(View.VISIBLE);
			} else if ("\u8F6E\u6B21".equals(property.name)) {
				popupViews.roundText.setText(property.value);
				popupViews.roundText.setVisibility(View.VISIBLE);
			} else if ("\u8282\u76EE\u7C7B\u578B".equals(property.name)) {
				popupViews.typeText.setText(property.value);
				popupViews.typeText.setVisibility(View.VISIBLE);
			}
		}

		// If the title splits on "-" into more than three parts, only the second-to-last part is
		// shown: "a-b-c-d" shows "c". Otherwise the whole title is formatted.
		String[] parts = videoInfo.getTitle().split("-");
		if (parts.length > 3)
			popupViews.timeText.setText(formatSchedule(parts[parts.length - 2]));
		else
			popupViews.timeText.setText(formatSchedule(videoInfo.getTitle()));
		popupViews.timeText.setVisibility(View.VISIBLE);
	}

	private void initFilterViews(View view) {
		filterHolder = new FilterViewHolder(this);
		filterHolder.container = (RelativeLayout) view
				.findViewById(2131297034);
		// The container gets a fixed width of 465 scaled units and wraps its content height (-2).
		filterHolder.container.setLayoutParams(new LinearLayout.LayoutParams(
				scaler.scaleSize(465), -2));
		filterHolder.orderButton = (Button) view.findViewById(2131297035);
		android.widget.RelativeLayout.LayoutParams layoutparams = (android.widget.RelativeLayout.LayoutParams) filterHolder.orderButton
				.getLayoutParams();
		layoutparams.width = scaler.scaleSize(252);
		layoutparams.height = scaler.scaleSize(180);
		filterHolder.orderButton.setLayoutParams(layoutparams);
		// 0x7fffffff is white at about half alpha. The same color is used for all three buttons.
		filterHolder.orderButton.setTextColor(0x7fffffff);
		filterHolder.seasonButton = (Button) view.findViewById(2131297036);
		layoutparams = (android.widget.RelativeLayout.LayoutParams) filterHolder.seasonButton
				.getLayoutParams();
		layoutparams.width = scaler.scaleSize(252);
		layoutparams.height = scaler.scaleSize(126);
		filterHolder.seasonButton.setLayoutParams(layoutparams);
		filterHolder.seasonButton.setTextColor(0x7fffffff);
		filterHolder.typeButton = (Button) view.findViewById(2131297037);
		layoutparams = (android.widget.RelativeLayout.LayoutParams) filterHolder.typeButton
				.getLayoutParams();
		layoutparams.width = scaler.scaleSize(252);
		layoutparams.height = scaler.scaleSize(126);
		filterHolder.typeButton.setLayoutParams(layoutparams);
		filterHolder.typeButton.setTextColor(0x7fffffff);
		filterHolder.divider = view.findViewById(2131297038);
		layoutparams = (android.widget.RelativeLayout.LayoutParams) filterHolder.divider
				.getLayoutParams();
		layoutparams.width = scaler.scaleSize(252);
		layoutparams.height = scaler.scaleSize(126);
		filterHolder.divider.setLayoutParams(layoutparams);
		// The activity listens to all three buttons, and onClick and onFocusChange tell them apart
		// by view id.
		filterHolder.orderButton.setOnClickListener(this);
		filterHolder.seasonButton.setOnClickListener(this);
		filterHolder.typeButton.setOnClickListener(this);
		filterHolder.orderButton.setOnFocusChangeListener(this);
		filterHolder.seasonButton.setOnFocusChangeListener(this);
		filterHolder.typeButton.setOnFocusChangeListener(this);
		// This must run after filterHolder is filled in, because it writes the button labels.
		updateFilterLabels();
	}

	private void showFloatLabel(View view, String text) {
		if (view == null)
			return;
		View menuView = floatWindow.getFloatView();
		WindowManager.LayoutParams wmParams = (WindowManager.LayoutParams) menuView
				.getLayoutParams();
		wmParams.gravity = Gravity.TOP | Gravity.LEFT;
		wmParams.width = scaler.scaleSize(466);
		// A text equal to the order button's label makes the popup taller (388 scaled units
		// against 333). The inner frame height below follows the same rule.
		if (text.equals(filterHolder.orderButton.getText().toString())) {
			wmParams.height = scaler.scaleSize(388);
		} else {
			wmParams.height = scaler.scaleSize(333);
		}
		wmParams.x = view.getLeft() - scaler.scaleSize(83);
		wmParams.y = ((gallery.getTop() + view.getTop()) - scaler.scaleSize(30))
				- scaler.scaleSize(64);
		floatWindow.updateFloatView(wmParams);
		menuView.setBackgroundResource(2130838096);
		View frameView = menuView.findViewById(2131297040);
		android.widget.RelativeLayout.LayoutParams layoutparams = (android.widget.RelativeLayout.LayoutParams) frameView
				.getLayoutParams();
		layoutparams.width = scaler.scaleSize(300);
		if (text.equals(filterHolder.orderButton.getText().toString())) {
			layoutparams.height = scaler.scaleSize(230);
		} else {
			layoutparams.height = scaler.scaleSize(175);
		}
		layoutparams.setMargins(0, scaler.scaleSize(-10), 0, 0);
		frameView.setLayoutParams(layoutparams);
		frameView.setBackgroundResource(2130838095);
		// Switches the popup to message-only mode by hiding the four video rows.
		popupViews.seasonText.setVisibility(View.GONE);
		popupViews.roundText.setVisibility(View.GONE);
		popupViews.typeText.setVisibility(View.GONE);
		popupViews.timeText.setVisibility(View.GONE);
		popupViews.messageText.setVisibility(View.VISIBLE);
		popupViews.messageText.setText(text);
	}

	static void showFloatWindow(TVSportsListActivity activity, int offset, View view, VideoInfo videoInfo, int position) {
		activity.showFloatWindow(offset, view, videoInfo, position);
	}

	static void initFilterViews(TVSportsListActivity activity, View view) {
		activity.initFilterViews(view);
	}

	static void showDialogTip(TVSportsListActivity activity, View view, String text) {
		activity.showDialogTip(view, text);
	}

	private void initViews() {
		headerView = findViewById(2131296269);
		progressBar = (ProgressBar) findViewById(2131296290);
		gallery = (Gallery) findViewById(2131297049);
		android.widget.RelativeLayout.LayoutParams layoutparams = (android.widget.RelativeLayout.LayoutParams) gallery
				.getLayoutParams();
		// The gallery spans the full display width at a fixed height of 590 scaled units.
		layoutparams.width = getWindowManager().getDefaultDisplay().getWidth();
		layoutparams.height = scaler.scaleSize(590);
		gallery.invalidate();
		gallery.setClipChildren(false);
		gallery.setAdapter(galleryAdapter);
		// The gallery itself does not take focus.
		gallery.setFocusable(false);
		// Paging is reported through GalleryPageListener.
		gallery.setPageListener(new GalleryPageListener(this));
		titleText = (TextView) findViewById(2131297048);
		layoutparams = (android.widget.RelativeLayout.LayoutParams) titleText
				.getLayoutParams();
		layoutparams.setMargins(scaler.scaleSize(183), scaler.scaleSize(160), 0, 0);
		titleText.invalidate();
		titleText.setText(navItem.getTitle());
		rootLayout = (CustRelativeLayout) findViewById(2131296681);
		bindListeners(this, rootLayout);
		// The key listener on the root layout is separate from its click and focus callbacks,
		// which are handled under id 2131296681 in this class.
		rootLayout.setOnKeyListener(new SearchKeyListener(this));
		pageCounter = (TextView) findViewById(2131297050);
		pageCounter.setFocusable(false);
		pageCounter.setClickable(false);
	}

	private void showDialogTip(View view, String text) {
		android.widget.RelativeLayout.LayoutParams layoutparams = (android.widget.RelativeLayout.LayoutParams) dialogTip
				.getLayoutParams();
		// Places the tip relative to the selected grid cell: the cell position plus the grid's
		// position, moved left 113 and up 104 scaled units.
		layoutparams.leftMargin = (view.getLeft() + dialogGrid.getLeft())
				- scaler.scaleSize(113);
		layoutparams.topMargin = (view.getTop() + dialogGrid.getTop())
				- scaler.scaleSize(104);
		dialogTip.setLayoutParams(layoutparams);
		dialogTip.setText(text);
	}

	static void showFloatLabel(TVSportsListActivity activity, View view, String text) {
		activity.showFloatLabel(view, text);
	}

	final void updatePageIndicator() {
		galleryAdapter.notifyDataSetChanged();
		// Adds 2 to the total, divides by 8 and rounds up: a total of 30 gives 32/8 = 4 pages, and
		// 31 gives 33/8 rounded up to 5.
		pageCount = (int) Math.ceil((sportsData.getPaging().getTotalCount() + 2D) / 8D);
		// The count is forced to 0 when the list is empty or its first entry has id -1.
		if (pageCount == 0
				|| sportsList.isEmpty()
				|| ((VideoInfo) sportsList.get(0)).getId() == -1L)
			pageCount = 0;
		// A negative current page is shown as page 1.
		if (gallery.getCurrentPage() < 0) {
			pageCounter.setText((new StringBuilder()).append("1/")
					.append(pageCount).toString());
		} else {
			pageCounter.setText((new StringBuilder()).append(
					gallery.getCurrentPage() + 1).append("/").append(pageCount)
					.toString());
		}
		pageCounter.setVisibility(View.VISIBLE);
	}

	private void initDialog() {
		dialog = new Dialog(this, 2131492929);
		dialog.setContentView(2130903163);
		dialogTitle = (TextView) dialog.findViewById(2131296790);
		dialogGrid = (GridView) dialog.findViewById(2131296791);
		// The filter grid has five columns and a fixed width of 1565 scaled units.
		dialogGrid.setNumColumns(5);
		dialogGrid.setHorizontalSpacing(scaler.scaleSize(6));
		dialogGrid.setVerticalSpacing(scaler.scaleSize(6));
		dialogGrid.setOnItemClickListener(dialogItemClickListener);
		android.widget.RelativeLayout.LayoutParams layoutparams = (android.widget.RelativeLayout.LayoutParams) dialogGrid
				.getLayoutParams();
		layoutparams.width = scaler.scaleSize(1565);
		dialogGrid.setLayoutParams(layoutparams);
		dialogAdapter = new SportsFilterAdapter(this);
		dialogGrid.setAdapter(dialogAdapter);
		dialogGrid.setOnItemSelectedListener(dialogItemSelectedListener);
		dialogTip = (TextView) dialog.findViewById(2131296792);
		ViewGroup.LayoutParams layoutparams1 = dialogTip
				.getLayoutParams();
		layoutparams1.width = scaler.scaleSize(532);
		layoutparams1.height = scaler.scaleSize(432);
		dialogTip.setLayoutParams(layoutparams1);
		// A cancel listener is attached for when the dialog is dismissed with back.
		dialog.setOnCancelListener(new FilterDialogCancelListener(this));
	}

	final void initFloatPopup() {
		View menuView = getLayoutInflater().inflate(2130903197, null);
		menuView.setFocusable(false);
		WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.TYPE_TOAST);
		wmParams.gravity = Gravity.TOP | Gravity.LEFT;
		wmParams.width = scaler.scaleSize(550);
		wmParams.height = scaler.scaleSize(350);
		wmParams.x = 0;
		wmParams.y = 0;
		wmParams.format = PixelFormat.RGBA_8888;
		menuView.setLayoutParams(wmParams);
		menuView.setBackgroundResource(2130838096);
		View view = menuView.findViewById(2131297040);
		RelativeLayout.LayoutParams layoutparams = (android.widget.RelativeLayout.LayoutParams) view
				.getLayoutParams();
		layoutparams.width = scaler.scaleSize(550);
		layoutparams.height = scaler.scaleSize(350);
		view.setLayoutParams(layoutparams);
		view.setBackgroundResource(2130838095);
		popupViews = new PopupViewHolder(this);
		popupViews.roundText = (TextView) menuView
				.findViewById(2131297043);
		popupViews.seasonText = (TextView) menuView
				.findViewById(2131297042);
		popupViews.timeText = (TextView) menuView
				.findViewById(2131297045);
		popupViews.typeText = (TextView) menuView
				.findViewById(2131297041);
		popupViews.messageText = (TextView) menuView
				.findViewById(2131297046);
		// -1 is opaque white.
		popupViews.timeText.setTextColor(-1);
		popupViews.messageText.setTextColor(-1);
		popupViews.roundText.setBackgroundColor(-17868);
		popupViews.roundText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28F);
		popupViews.seasonText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28F);
		popupViews.typeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28F);
		popupViews.roundText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28F);
		popupViews.timeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 38F);
		popupViews.messageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 38F);
		floatWindow.addFloatView(menuView, wmParams);
	}

	void updateFilterLabels() {
		// Wraps the cycle so repeated clicks on the order button go 0, 1, 2, 0. A negative index
		// matches no case, which leaves both sortOrder and the label unchanged.
		if (sortIndex >= 3)
			sortIndex = 0;
		switch (sortIndex) {
		default:
			break;

		case 1:
			sortOrder = SortType.SORT_DATE;
			filterHolder.orderButton.setText(2131362273);
			break;

		case 2:
			sortOrder = SortType.SORT_RATE;
			filterHolder.orderButton.setText(2131362275);
			break;

		case 0:
			sortOrder = SortType.SORT_RANK_LONG;
			filterHolder.orderButton.setText(2131362274);
			break;
		}
		// The same resource string names the leading id-0 entry in the dialog list. A season or
		// type equal to it, or empty, shows the button's fixed default label instead.
		String s = getString(2131362204);
		if (TextUtils.isEmpty(seasonName) || s.equals(seasonName))
			filterHolder.seasonButton.setText("\u8D5B\u5B63");
		else
			filterHolder.seasonButton.setText(seasonName);
		if (TextUtils.isEmpty(typeName) || s.equals(typeName))
			filterHolder.typeButton.setText("\u7C7B\u578B");
		else
			filterHolder.typeButton.setText(typeName);
	}

	final void restoreFocus() {
		// A null value falls back to the order button, so focus always has somewhere to go before
		// any button has been focused.
		if (focusedFilter == null || "order".equals(focusedFilter))
			filterHolder.orderButton.requestFocus();
		else if ("season".equals(focusedFilter))
			filterHolder.seasonButton.requestFocus();
		else if ("type".equals(focusedFilter))
			filterHolder.typeButton.requestFocus();
	}

	@Override
	public void onBackPressed() {
		// When the gallery is past its first page, back scrolls to page 0 instead of leaving, and
		// focus is reset 100 ms later once the scroll has started.
		if (gallery.getCurrentPage() > 0) {
			gallery.scrollToPage(0, true);
			gallery.postDelayed(new ResetFocusRunnable(this), 100L);
			return;
		} else {
			super.onBackPressed();
			return;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		default:
			break;

		case 2131296681:
			StatisticsAgent.onEvent(this, (String) statisticsKeys.get("list_search"));
			startActivity(new Intent(this, TVSearchNewActivity.class));
			break;

		// Advances the sort and posts handler message -1, then updates the labels. The popup is
		// hidden because its text would show the old label.
		case 2131297035:
			sortIndex++;
			handler.sendEmptyMessage(-1);
			updateFilterLabels();
			floatWindow.setViewVisibility(8);
			floatVisibility = View.GONE;
			break;

		case 2131297036:
			// Switching from the type list to the season list resets the grid selection and the
			// title. Reopening the same list keeps the previous selection.
			if (!"season".equals(currentFilter)) {
				currentFilter = "season";
				dialogGrid.setSelection(0);
				dialogTitle.setText(getString(2131362276,
						new Object[]{
							getString(2131362270)
						}));
			}
			// The list is rebuilt on every open: an id-0 entry first, then the items of the first
			// group whose name matches the season resource string. If there are no groups, only
			// the id-0 entry appears.
			dialogItems = new ArrayList();
			FilterItem allItem = new FilterItem();
			allItem.setId(0);
			allItem.setName(getString(2131362204));
			dialogItems.add(allItem);
			int i = 0;
			while (filterGroups != null && i < filterGroups.size()) {
				if (getString(2131362270).equals(
						((FilterGroup) filterGroups.get(i))
								.getName())) {
					FilterGroup seasonGroup = (FilterGroup) filterGroups
							.get(i);
					dialogItems.addAll(seasonGroup.getItems());
					break;
				}
				i++;
			}
			dialogAdapter.setItems(dialogItems);
			dialogAdapter.notifyDataSetChanged();
			dialog.show();
			floatWindow.setViewVisibility(8);
			floatVisibility = View.GONE;
			break;

		case 2131297037:
			if (!"type".equals(currentFilter)) {
				currentFilter = "type";
				dialogGrid.setSelection(0);
				dialogTitle.setText(getString(2131362276,
						new Object[]{
							"\u8282\u76EE\u7C7B\u578B"
						}));
			}
			dialogItems = new ArrayList();
			FilterItem typeData = new FilterItem();
			typeData.setId(0);
			typeData.setName(getString(2131362204));
			dialogItems.add(typeData);
			// Works like the season case, but the group is matched by a fixed name.
			for (int j = 0; filterGroups != null && j < filterGroups.size(); j++) {
				if ("\u8282\u76EE\u7C7B\u578B".equals(((FilterGroup) filterGroups
						.get(j)).getName())) {
					FilterGroup typeGroup = (FilterGroup) filterGroups
							.get(j);
					dialogItems.addAll(typeGroup.getItems());
					break;
				}
			}

			dialogAdapter.setItems(dialogItems);
			dialogAdapter.notifyDataSetChanged();
			dialog.show();
			floatWindow.setViewVisibility(8);
			floatVisibility = View.GONE;
			break;
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(2130903199);
		// A missing or wrong-type "nav" extra ends the activity before any views or services are
		// set up.
		Serializable serializable = getIntent().getSerializableExtra("nav");
		if (!(serializable instanceof NavItem)) {
			finish();
			return;
		}
		navItem = (NavItem) serializable;
		navId = navItem.getId();
		context = this;
		// The scaler has to exist before initViews and initDialog, which size their views through
		// it.
		scaler = LayoutHelper.getInstance(context);
		StatisticsAgent.onEvent(this, (String) statisticsKeys.get("home_sports_list"));
		showAnim = AnimationUtils.loadAnimation(this, 2130968576);
		showAnim.setFillAfter(true);
		hideAnim = AnimationUtils.loadAnimation(this, 2130968587);
		hideAnim.setFillAfter(true);
		initViews();
		initDialog();
		// The flag 0x01 is Context.BIND_AUTO_CREATE. Methods here that check floatWindow for null
		// tolerate the service not being connected yet.
		bindService(new Intent(this, FloatWindowService.class), floatConnection, 0x01);
		handler.sendEmptyMessage(-1);
	}

	@Override
	protected void onDestroy() {
		floatVisibility = View.GONE;
		if (floatWindow != null)
			floatWindow.setViewVisibility(8);
		// The service is only bound once a valid navigation item was received.
		if (navItem != null)
			unbindService(floatConnection);
		super.onDestroy();
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		switch (view.getId()) {
		default:
			break;

		case 2131297035:
			if (hasFocus) {
				// Shows the popup with this button's current label and records this button for
				// restoreFocus.
				floatWindow.setViewVisibility(0);
				floatVisibility = View.VISIBLE;
				showFloatLabel(view, filterHolder.orderButton.getText()
						.toString());
				focusedFilter = "order";
				pendingIndex = -1;
			} else {
				floatWindow.setViewVisibility(View.GONE);
				floatVisibility = View.GONE;
			}
			break;

		case 2131297036:
			if (hasFocus) {
				floatWindow.setViewVisibility(0);
				floatVisibility = View.VISIBLE;
				showFloatLabel(view, filterHolder.seasonButton.getText()
						.toString());
				focusedFilter = "season";
				pendingIndex = -1;
			} else {
				floatWindow.setViewVisibility(View.GONE);
				floatVisibility = View.GONE;
			}
			break;

		case 2131297037:
			if (hasFocus) {
				floatWindow.setViewVisibility(0);
				floatVisibility = View.VISIBLE;
				showFloatLabel(view, filterHolder.typeButton.getText()
						.toString());
				focusedFilter = "type";
				pendingIndex = -1;
			} else {
				floatWindow.setViewVisibility(8);
				floatVisibility = View.GONE;
			}
			break;

		case 2131296681:
			// The root layout plays an animation on focus change; setFillAfter keeps the end
			// state. bringToFront draws it above its siblings, and the focused flag mirrors the
			// focus state.
			setLabelFocused(rootLayout, hasFocus, 2131296683);
			if (hasFocus) {
				view.startAnimation(showAnim);
				view.bringToFront();
				if (view instanceof CustRelativeLayout)
					((CustRelativeLayout) view).focused = true;
			} else {
				view.startAnimation(hideAnim);
				if (view instanceof CustRelativeLayout)
					((CustRelativeLayout) view).focused = false;
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyevent) {
		// Records that a back key went down before the normal key handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			backPressed = true;
		return super.onKeyDown(keyCode, keyevent);
	}

	@Override
	protected void onPause() {
		if (floatWindow != null) {
			// Only the real popup is hidden here; floatVisibility is left as it is so onResume can
			// restore it.
			floatWindow.hidden = true;
			floatWindow.setViewVisibility(8);
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (floatWindow != null) {
			floatWindow.hidden = false;
			// Restores whatever visibility the screen last asked for, which may be GONE.
			floatWindow.setViewVisibility(floatVisibility);
		}
		super.onResume();
	}
	
}
