/*
 * Shows a sports module as a title with a more link, up to two match rows and a divider. Each row
 * gives a start time, a title, a versus or subtitle line and a status tag that reflects live state
 * and local reservations. setData stores the module, builds the views through init and then binds
 * them through bindData. init needs the module and matches set first, and binding assumes the
 * title at child 0 and the row container at child 1. The static helpers filter competition
 * schedules and convert them into MatchInfoModel entries, and bindMatchView looks up reservations
 * in the LiveAlarmDao that the constructor creates.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.database.LiveAlarmDao;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.MatchInfoModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.live.LiveStatus;
import com.zalnera.android.data.sports.model.CompetitionSchedule;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.utils.DateFormatHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BannerTemplate2 extends BaseView {
	/**
	 * Caps the number of rows that addMatchItems builds, whatever the list size.
	 */
	private static int maxItems = 2;
	private Module module;
	private ArrayList<MatchInfoModel> matches;
	LiveAlarmDao reservationDb = null;

	public BannerTemplate2(Context context, String templateId) {
		super(context, templateId);
		reservationDb = new LiveAlarmDao(context);
		setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * sports match data to MatchInfoModel
	 */
	public static MatchInfoModel toMatchInfo(CompetitionSchedule item) {
		MatchInfoModel info = null;
		// A null schedule gives null; otherwise the fields are copied across and the title is
		// chosen by hasLive.
		if (item != null) {
			info = new MatchInfoModel();
			info.hostName = item.hostName;
			info.guestName = item.guestName;
			info.startTime = item.startTime;
			info.endTime = item.endTime;
			info.isVersus = item.hasLive;
			// Live schedules prefer the season and fall back to cover when it is empty; all other
			// schedules use cover.
			if (info.isVersus) {
				info.title = item.season;
				if (TextUtils.isEmpty(info.title)) {
					info.title = item.cover;
				}
			} else {
				info.title = item.cover;
			}
			info.id = item.id;
			// Every converted match opens natively through a half-screen live player link built
			// from the schedule id.
			info.target = "native";
			info.link = "pptv://page/player/halfscreen?type=live&csid="
					+ item.id + "&activity=sports";
			info.hostScore = item.hostScore;
			info.hostIcon = item.hostIcon;
			info.guestIcon = item.guestIcon;
			info.guestScore = item.guestScore;
		}
		return info;
	}

	public static String formatTime(String time) {
		// Missing or unparsable input parses as 0 and is formatted as that millisecond value.
		return com.zalnera.androidphone.utils.DateFormatHelper.format(
				ParseUtil.parseLong(time, 0L), "yyyy-MM-dd HH:mm:ss");
	}

	public static List<CompetitionSchedule> filterSchedules(
			List<CompetitionSchedule> schedules, String templateId) {
		// Null or empty input returns null rather than an empty list.
		if (schedules != null && !schedules.isEmpty()) {
			// Template t_banner_1 keeps 2 schedules; any other template keeps 3.
			int showNum = "t_banner_1".equals(templateId) ? 2 : 3;
			List<CompetitionSchedule> items = new ArrayList<CompetitionSchedule>();
			for (CompetitionSchedule item : schedules) {
				// 过滤已结束的赛事
				long now = new Date().getTime();
				// The cap is checked before filtering, so the loop stops as soon as enough
				// schedules are kept.
				if (items.size() >= showNum) {
					break;
				}
				// A schedule is dropped when it is null, has already ended by its end time, has no
				// replay, or has a start time that DateFormatHelper rejects; e.g. with a cap of 3
				// and five schedules where only the second has ended, the first, third and fourth
				// are kept.
				if (item == null
						|| ParseUtil.parseLong(item.endTime) <= now
						|| !item.hasReplay
						|| !DateFormatHelper.isValidTime(ParseUtil
								.parseLong(item.startTime))) {
					continue;
				}
				items.add(item);
			}
			return items;
		}
		return null;
	}

	void bindMatchView(View itemView, MatchInfoModel item) {
		if (itemView != null && item != null) {
			String matchId = item.id;
			// Rows without a match id keep whatever they showed before.
			if (TextUtils.isEmpty(matchId)) {
				return;
			}
			TextViewHolder holder = (TextViewHolder) itemView.getTag();
			TextView tvStatus = holder.subtitleView;
			// Both times are turned into strings in the same pattern passed below, so
			// getStatusText can compare them.
			String startTime = formatTime(item.startTime);
			String endTime = formatTime(item.endTime);
			String format = "yyyy-MM-dd HH:mm:ss";
			// getStatusText returns the label and leaves the numeric state in the static
			// LiveStatus.status, so these two reads must stay in this order.
			String status = LiveStatus.getStatusText(startTime, endTime, format);
			int matchStatus = LiveStatus.status;
			// The reservation is looked up by match id together with the formatted start time
			// string.
			Boolean isOrder = reservationDb.isReserved(matchId, startTime);
			// A match in state 0 with a stored reservation is shown with the reserved label and
			// handled as case 1.
			if (matchStatus == 0 && isOrder) {
				status = "已预订";
				matchStatus = 1;
			}
			// Any state not listed falls to default and leaves the row's earlier text, colors and
			// listeners unchanged.
			switch (matchStatus) {
			case 0: // 未预约
				tvStatus.setText(status);
				tvStatus.setTextColor(context.getResources().getColor(
						R.color.category_tv_reserve_text));
				tvStatus.setBackgroundColor(context.getResources().getColor(
						R.color.category_tv_reserve_text_bg));
				// Both reservable states give the status tag the same reserve listener; only the
				// row click differs, opening the match here and the banner detail in case 1.
				tvStatus.setOnClickListener(new LiveReserveClickListener2(this, matchId, item,
						tvStatus, itemView));
				itemView.setOnClickListener(new MatchClickListener(this, item));
				break;
			case 1: // 已预约
				tvStatus.setText(status);
				tvStatus.setTextColor(context.getResources().getColor(
						R.color.category_tv_reserved_text));
				tvStatus.setBackgroundColor(context.getResources().getColor(
						R.color.default_bule_color));
				tvStatus.setOnClickListener(new LiveReserveClickListener2(this, matchId, item,
						tvStatus, itemView));
				itemView.setOnClickListener(new BannerDetailClickListener(this, item));
				break;
			// States 4 and 5 look alike: grey text, a transparent background and no click on
			// either the tag or the row.
			case 4:
				tvStatus.setText(status);
				tvStatus.setTextColor(Color.GRAY);
				tvStatus.setBackgroundColor(context.getResources().getColor(
						R.color.transparent));
				tvStatus.setOnClickListener(null);
				itemView.setOnClickListener(null);
				break;
			case 5:
				tvStatus.setText(status);
				tvStatus.setTextColor(Color.GRAY);
				tvStatus.setBackgroundColor(context.getResources().getColor(
						R.color.transparent));
				tvStatus.setOnClickListener(null);
				itemView.setOnClickListener(null);
				break;
			case 8: // 直播中
				tvStatus.setText(status);
				tvStatus.setTextColor(context.getResources().getColor(
						R.color.category_tv_live_text));
				tvStatus.setBackgroundColor(context.getResources().getColor(
						R.color.default_orange_color));
				tvStatus.setOnClickListener(null);
				// A live match plays when the row is tapped, and the tag itself takes no clicks.
				itemView.setOnClickListener(new AlarmPlayClickListener(this, item, matchId));
				break;
			default:
				break;
			}
		}
	}

	// =====================================增加内容到视图
	private void addTitle() {
		TemplateTitle title = new TemplateTitle(context);
		addView(title, 0);
	}

	private void addMatchItems() {
		LinearLayout container = new LinearLayout(context);
		container.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		container.setOrientation(LinearLayout.VERTICAL);
		addView(container);
		// Builds min(size, maxItems) rows, e.g. 5 matches give 2 rows and 1 match gives 1; each
		// row's holder is stored as its tag for updateMatchItems and bindMatchView.
		int count = matches.size();
		count = count > maxItems ? maxItems : count;
		for (int i = 0; i < count; i++) {
			// Inflated against this view without attaching, then added to the inner container.
			View view = LayoutInflater.from(context).inflate(
					R.layout.template_banner_item2, this, false);
			TextViewHolder holder = new TextViewHolder();
			holder.dateView = ((TextView) view.findViewById(R.id.live_time));
			holder.episodeView = ((TextView) view.findViewById(R.id.live_title));
			holder.titleView = ((TextView) view.findViewById(R.id.live_versus));
			holder.subtitleView = ((TextView) view
					.findViewById(R.id.live_status));
			view.setTag(holder);
			container.addView(view);
		}
	}

	// =====================================更新视图
	private void updateTitle() {
		TemplateTitle title = (TemplateTitle) getChildAt(0);
		// Besides the module, this title shows the default more text and icon and takes a click
		// listener.
		if (title != null && title instanceof TemplateTitle) {
			title.setModule(module, fromType);
			title.setMoreTitleVisibility(View.VISIBLE);
			title.setMoreTitle(getContext().getString(R.string.template_title_default_more));
			title.setMoreIconVisibility(View.VISIBLE);
			title.setOnClickListener(new BannerTemplate2ClickListener(this));
		}
	}

	private void updateMatchItems() {
		// Child 1 is the row container that addMatchItems adds.
		ViewGroup container = (ViewGroup) getChildAt(1);
		if (container != null) {
			int childs = container.getChildCount();
			for (int i = 0; i < childs; i++) {
				View view = container.getChildAt(i);
				// Binding covers the lesser of the row count and the list size; a null entry skips
				// its row without hiding it.
				if (i >= matches.size()) {
					break;
				}
				MatchInfoModel item = matches.get(i);
				if (view == null || item == null) {
					continue;
				}
				TextViewHolder holder = (TextViewHolder) view.getTag();

				// An empty start time leaves the date text as it was.
				if (!TextUtils.isEmpty(item.startTime)) {
					String time = DateFormatHelper.format(
							ParseUtil.parseLong(item.startTime, 0L), "HH:mm");
					holder.dateView.setText(time);
				}
				holder.episodeView.setText(item.title);
				holder.titleView.setVisibility(View.VISIBLE);
				// Versus matches show host and guest joined by VS with no spaces, and need both
				// names; other matches show subTitle; otherwise the line is GONE.
				if (item.isVersus) {
					if (!TextUtils.isEmpty(item.hostName)
							&& !TextUtils.isEmpty(item.guestName)) {
						holder.titleView.setText(item.hostName + "VS"
								+ item.guestName);
					} else {
						holder.titleView.setVisibility(View.GONE);
					}
				} else {
					if (!TextUtils.isEmpty(item.subTitle)) {
						holder.titleView.setText(item.subTitle);
					} else {
						holder.titleView.setVisibility(View.GONE);
					}
				}
				bindMatchView(view, item);
			}
		}
	}

	public void init() {
		// Without data, no views are added at all.
		if (module == null || matches == null || matches.isEmpty()) {
			LogUtils.error("module data is null");
			return;
		}
		addTitle();
		addMatchItems();
		addDivider();
	}

	@Override
	public void bindData(BaseModel data) {
		if (data == null ) {
			LogUtils.error("module data is null");
			return;
		}
		module = (Module) data;
		matches = (ArrayList) module.list;
		// An empty list hides the whole view here, and a later non-empty bind shows it again.
		if (matches == null || matches.isEmpty()) {
			LogUtils.error("module data is null");
			setVisibility(View.GONE);
			return;
		}
		setVisibility(View.VISIBLE);
		setModuleType(module.moudleId);
		updateTitle();
		updateMatchItems();
	}

	@Override
	public BaseModel getData() {
		return module;
	}

	@Override
	public String getFilterContent() {
		return null;
	}

	@Override
	public ArrayList<? extends BaseModel> getListData() {
		return null;
	}

	@Override
	public void setData(BaseModel model) {
		// Stores the module and its list so that init passes its check, then builds the views and
		// binds; unlike bindData, an empty list here only logs and leaves visibility unchanged.
		if (model == null ) {
			LogUtils.error("module data is null");
			return;
		}
		
		module = (Module) model;
		matches = (ArrayList) module.list;
		if (matches == null || matches.isEmpty()) {
			LogUtils.error("module dlist data is null");
			return;
		}
		this.moduleId = module.moudleId;
		init();
		bindData(module);
	}

	@Override
	public void setListData(List<? extends BaseModel> listData) {

	}

	@Override
	public void setDefaultParam(String defaultId) {

	}
}
