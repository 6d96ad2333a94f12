/*
 * Builds one competition tab: a view holding an always-expanded list of schedules grouped by local
 * calendar day, plus loading, failure and today overlays. Schedule pages from the local cache or
 * from background tasks are merged through addSchedules into a sorted list of day keys and a map
 * from each key to that day's schedules. MyAdapter reads only those two structures and renders
 * each day as a group header and each schedule as a timeline row. After each merge, refreshList
 * and scrollToLive redraw the list and move it to the live or most recent match. The next and
 * previous URLs in urls pick which page loadMore fetches.
 */
package com.zalnera.androidphone.ui.live;

import android.content.Context;
import android.os.Handler;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.database.LiveAlarmDao;
import com.zalnera.android.data.sports.CompetitionScheduleFetcher;
import com.zalnera.android.data.sports.model.Competition;
import com.zalnera.android.data.sports.model.CompetitionDay;
import com.zalnera.android.data.sports.model.CompetitionSchedule;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.TimeUtil;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.LiveListView;
import com.zalnera.androidphone.layout.QQListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class LiveTabListBuilder {
	/**
	 * One week in milliseconds. The product 604,800,000 still fits in an int before it is widened
	 * to double.
	 */
	private static final double LIVE_INTERVAL_MILLISECOND = 7 * 24 * 3600 * 1000;
	/**
	 * Day keys from parseDayMillis, kept ascending and without duplicates by addSchedules; group
	 * position i shows day dates.get(i).
	 */
	List<Long> dates = new ArrayList<Long>();
	Competition channel;
	TabInfo urls = new TabInfo(this);
	/**
	 * Schedules for each day key, in the order they were added; every key in dates has a list
	 * here.
	 */
	LongSparseArray<List<CompetitionSchedule>> schedulesByDate = new LongSparseArray<List<CompetitionSchedule>>();
	LayoutInflater inflater;
	Context context;
	/**
	 * Inflated FrameLayout; the list view is inserted beneath its other children.
	 */
	private View rootView;
	private MyAdapter adapter;
	LiveListView listView;
	CompetitionDay initialData;
	CompetitionDay pendingData;
	/**
	 * Loading flag for the next-page direction; loadMore starts no second request while it is set.
	 */
	LoadResult nextState = new LoadResult(this);
	/**
	 * Loading flag for the previous-page direction; previous pages also wait until initialData is
	 * non-null.
	 */
	LoadResult prevState = new LoadResult(this);
	View failView;
	View todayView;
	View loadingView;
	TextView todayText;
	Handler handler = new LiveTabListHandler(this);
	LiveAlarmDao database;
	/**
	 * Set once loadData has queued ScheduleQueryTask, so later loadData calls skip that query.
	 */
	boolean requested;
	boolean ready;
	/**
	 * Last position picked by scrollToChild, recorded even when the list does not scroll.
	 */
	int selectedGroup;
	int selectedChild;
	Toast toast;
	TabChangeListener callback;
	/**
	 * Shared listener for booking buttons; each button carries its schedule as its tag.
	 */
	View.OnClickListener bookClickListener = new ReserveToggleListener(this);
	/**
	 * Turns an epoch-millisecond string into a day key: it adds the default zone's raw offset
	 * (daylight saving ignored) and truncates to whole days. Example with a +8 h offset:
	 * 100,000,000 becomes 128,800,000, which is 35 whole hours and then 1 whole day, giving
	 * 86,400,000. Times on the same local date therefore share one key.
	 */
	private long parseDayMillis(String key) {
		long base = 3600 * 1000;
		long now = ParseUtil.parseLong(key)+(long)TimeZone.getDefault().getRawOffset();
		long days = now / base / 24;
		return days * base * 24;
	}
	/**
	 * Serves groups (days) and children (schedules) from dates and schedulesByDate, and also feeds
	 * the pinned header of the list.
	 */
	public class MyAdapter extends BaseExpandableListAdapter implements QQListView.QQHeaderAdapter {
		/** The builder that holds the schedules; the click listeners reach its context and channel. */
		final LiveTabListBuilder builder = LiveTabListBuilder.this;

		/**
		 * Returns 0 for a group position out of range, 2 when the child is the last one in its
		 * group (including the end-of-list row), and 1 otherwise.
		 */
		@Override
		public int getHeaderState(int groupPosition, int childPosition) {
			if (groupPosition >= 0 && groupPosition < getGroupCount()) {
				if (childPosition == getChildrenCount(groupPosition) - 1) {
					return 2;
				} else {
					return 1;
				}
			}
			return 0;
		}

		@Override
		public View getHeaderView(ExpandableListView parent) {
			return inflater.inflate(R.layout.livelist_titleitem, parent, false);
		}

		/**
		 * Fills the pinned header with getGroupView, so it shows the same date label as the group
		 * row.
		 */
		@Override
		public void configureHeader(View view, int groupPosition, int childPosition, int alpha) {
			getGroupView(groupPosition, true, view, listView);
		}

		@Override
		public boolean isFixedPosition(int groupPosition) {
			return true;
		}

		/**
		 * Returns null when the group is out of range or the child index is past the day's list.
		 * That is the case for the extra end-of-list row that getChildrenCount adds.
		 */
		public CompetitionSchedule getSchedule(int groupPosition, int childPosition) {
			long time = getGroupDate(groupPosition);
			List<CompetitionSchedule> list = schedulesByDate.get(time);
			if (list != null && list.size() > childPosition) {
				return list.get(childPosition);
			} else {
				return null;
			}
		}

		@Override
		public boolean onHeaderClick(View v, int position, int groupPosition, int childPosition) {
			return true;
		}

		/**
		 * Returns -1 for an out-of-range position; parseDayMillis never produces that value, so
		 * the lookup then finds no list.
		 */
		public Long getGroupDate(int groupPosition) {
			long date = -1;
			if (dates.size() > groupPosition && groupPosition >= 0) {
				date = dates.get(groupPosition);
			}
			return date;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return getSchedule(groupPosition, childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		/**
		 * Checks the icon, VIP and pay fields in a fixed order and uses the first match, so a
		 * schedule with icon 12 and isPay 1 shows only the icon-12 label. With no match the label
		 * is hidden, which also clears a recycled row.
		 */
		private void bindLabel(TextView label, CompetitionSchedule schedule) {
			if (schedule.icon == 12) {
				label.setVisibility(View.VISIBLE);
				label.setText(R.string.video_icon_sport_preference);
				label.setTextColor(context.getResources().getColor(R.color.white));
				label.setBackgroundResource(R.color.video_icon_sport_preference_bg);
			} else if (schedule.icon == 10) {
				label.setVisibility(View.VISIBLE);
				label.setText(R.string.video_icon_sport_benefit);
				label.setTextColor(context.getResources().getColor(R.color.white));
				label.setBackgroundColor(context.getResources().getColor(R.color.video_icon_sport_benefit_bg));
			} else if (schedule.icon == 1 || (schedule.vipFlag == 1 && !TextUtils.isEmpty(schedule.vipInfo))) {
				label.setVisibility(View.VISIBLE);
				label.setText(R.string.video_icon_live_vip);
				label.setTextColor(context.getResources().getColor(R.color.video_icon_live_text));
				label.setBackgroundColor(context.getResources().getColor(R.color.video_icon_live_bg));
			} else if (schedule.icon == 11) {
				label.setVisibility(View.VISIBLE);
				label.setTextColor(context.getResources().getColor(R.color.white));
				label.setBackgroundResource(R.drawable.sports_xinying_mark);
				label.setText(R.string.sports_xy);
			} else if(schedule.isPay==1){
				label.setVisibility(View.VISIBLE);
				label.setTextColor(0xffffcf8d);
				label.setBackgroundResource(R.drawable.sports_pay_mark);
				label.setText(R.string.sports_pay);
			} else{
				label.setVisibility(View.GONE);
			}
		}
		
		/**
		 * Only a match starting within the next week gets a booking button. Its booked state is
		 * looked up by match id plus formatted start time; for channel type "1" the id is prefixed
		 * with getFirstId and an underscore. Later starts show "not started" with no icon, and the
		 * row stays unclickable because getChildView cleared that first.
		 */
		private void bindBookButton(TabViewHolder holder, CompetitionSchedule schedule) {
			if (isWithinWeek(schedule)) {
				String date = TimeUtil.dateToStrLong(new Date(ParseUtil.parseLong(schedule.startTime)));
				String matchId = schedule.id;
				if ("1".equals(channel.type)) {
					matchId = schedule.getFirstId() + "_" + schedule.id;
				}
				if (database.isBooked(matchId, date)) {
					holder.note.setTextColor(0xff949494);
					holder.note.setText("已预订");
					holder.note.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_competition_booked, 0, 0, 0);
				} else {
					holder.note.setTextColor(0xff12b1f6);
					holder.note.setText("预订");
					holder.note.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_competition_booking, 0, 0, 0);
				}
				holder.note.setTag(schedule);
				holder.note.setClickable(true);
				holder.note.setOnClickListener(bookClickListener);
			} else {
				holder.note.setTextColor(0xff12b1f6);
				holder.note.setText("未开始");
				holder.note.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
		}
		
		/**
		 * True only when the start is strictly in the future and less than a week away: a start 3
		 * days ahead (259,200,000 ms) passes, while a start already reached (interval 0 or less)
		 * fails.
		 */
		private boolean isWithinWeek(CompetitionSchedule schedule) {
			if (schedule != null) {
				long interval = ParseUtil.parseLong(schedule.startTime) - System.currentTimeMillis();
				if (interval > 0 && interval < LIVE_INTERVAL_MILLISECOND) {
					return true;
				}
			}
			return false;
		}
		
		/**
		 * The commentator line appears only for channel type "1", for versus matches that have a
		 * commentator.
		 */
		private void bindSubtitle(TextView label, CompetitionSchedule schedule) {
			if ("1".equals(channel.type)) {
				if (schedule.isVersus && !TextUtils.isEmpty(schedule.commentator)) {
					label.setVisibility(View.VISIBLE);
					label.setText(schedule.commentator);
				} else {
					label.setVisibility(View.GONE);
				}
			} else {
				label.setVisibility(View.GONE);
			}
		}
		
		@Override
		public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.livelist_item, parent, false);
			}
			final TabViewHolder holder;
			if (convertView.getTag() == null) {
				holder = new TabViewHolder();
				holder.root = convertView.findViewById(R.id.view_top_line);
				holder.title = (TextView) convertView.findViewById(R.id.tv_competition_label);
				holder.subtitle = (TextView) convertView.findViewById(R.id.tv_competition_time);
				holder.divider = convertView.findViewById(R.id.view_competition_line);
				holder.icon = (ImageView) convertView.findViewById(R.id.iv_competition_dot);
				holder.badgeLayout = (RelativeLayout) convertView.findViewById(R.id.rl_competition_item);
				holder.badge = (TextView) convertView.findViewById(R.id.tv_competition_turns);
				holder.time = (TextView) convertView.findViewById(R.id.tv_competition_race);
				holder.status = (TextView) convertView.findViewById(R.id.tv_commentator);
				holder.actionLayout = (RelativeLayout) convertView.findViewById(R.id.rl_competition_compete);
				holder.action = (TextView) convertView.findViewById(R.id.tv_team1_name);
				holder.logo = (AsyncImageView) convertView.findViewById(R.id.aiv_team1_icon);
				holder.infoLayout = (LinearLayout) convertView.findViewById(R.id.ll_competition_score);
				holder.teamName = (TextView) convertView.findViewById(R.id.tv_team1_score);
				holder.arrow = (ImageView) convertView.findViewById(R.id.iv_score_line);
				holder.score = (TextView) convertView.findViewById(R.id.tv_team2_score);
				holder.round = (TextView) convertView.findViewById(R.id.tv_competition_vs);
				holder.banner = (AsyncImageView) convertView.findViewById(R.id.aiv_team2_icon);
				holder.label = (TextView) convertView.findViewById(R.id.tv_team2_name);
				holder.bottomLine = convertView.findViewById(R.id.ll_competition_status);
				holder.note = (TextView) convertView.findViewById(R.id.tv_competition_status);
				holder.hint = (TextView) convertView.findViewById(R.id.iv_competition_pay);
				holder.mark = (ImageView) convertView.findViewById(R.id.iv_competition_next);
				holder.footer = convertView.findViewById(R.id.view_bottom_line_1);
				holder.overlay = convertView.findViewById(R.id.view_bottom_line_2);
				convertView.setTag(holder);
			} else {
				holder = (TabViewHolder) convertView.getTag();
			}
			// End-of-list row: no next URL, last day, last child (the extra child from
			// getChildrenCount). It draws only the timeline dot and line plus the mark view and
			// hides the match content.
			if (TextUtils.isEmpty(urls.name) && groupPosition == getGroupCount() - 1 && isLastChild) {
				holder.title.setVisibility(View.GONE);
				holder.subtitle.setText("");
				Long receiver = getGroupDate(groupPosition);
				if (DateUtils.isToday(receiver != null ? receiver : 0)) {
					holder.root.setBackgroundColor(0xff2db9f6);
					holder.divider.setBackgroundColor(0xff2db9f6);
					holder.icon.setBackgroundResource(R.drawable.ic_blue_solid_dot);
				} else {
					holder.root.setBackgroundColor(0xffd8d8d8);
					holder.divider.setBackgroundColor(0xffd8d8d8);
					holder.icon.setBackgroundResource(R.drawable.ic_gray_solid_dot);
				}
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.icon.getLayoutParams();
				params.width = DisplayUtil.dip2px(context, 9.0);
				params.height = DisplayUtil.dip2px(context, 9.0);
				// The left margin is the timeline centre minus half the dot width, so dots of
				// either size stay centred on the same line.
				params.leftMargin = DisplayUtil.dip2px(context, 204.5) - params.width / 2;
				holder.badgeLayout.setBackgroundResource(R.drawable.competition_item);
				holder.badgeLayout.setOnClickListener(null);
				holder.badge.setText("");
				holder.time.setVisibility(View.GONE);
				holder.actionLayout.setVisibility(View.GONE);
				holder.bottomLine.setVisibility(View.GONE);
				holder.hint.setVisibility(View.GONE);
				holder.mark.setVisibility(View.VISIBLE);
				if(childPosition== 0){
					holder.root.setVisibility(View.VISIBLE);
				} else{
					holder.root.setVisibility(View.GONE);
				}
				holder.footer.setVisibility(View.GONE);
				holder.overlay.setVisibility(View.GONE);
				return convertView; 
			}
			// Hides the mark view that an end-of-list row may have left on this recycled view.
			holder.mark.setVisibility(View.GONE);
			CompetitionSchedule schedule = getSchedule(groupPosition, childPosition);
			// Keeps whatever a recycled view already shows and only logs the group position and
			// count.
			if(schedule==null){
				LogUtils.error("group->"+groupPosition+", count->"+ getGroupCount());
				return convertView;
			}
			CompetitionSchedule.State state = schedule.getState();
			if (state == CompetitionSchedule.State.PLAYING) {
				holder.title.setText("LIVE");
				holder.title.setBackgroundResource(R.drawable.livelist_live_label);
				holder.title.setVisibility(View.VISIBLE);
			} else if (schedule.isRecommend) {
				holder.title.setText("推荐");
				holder.title.setBackgroundResource(R.drawable.livelist_recommend_label);
				holder.title.setVisibility(View.VISIBLE);
			} else {
				holder.title.setVisibility(View.GONE);
			}
			holder.subtitle.setText(DateUtils.getTime(ParseUtil.parseLong(schedule.startTime), "HH:mm"));
			Long receiver = getGroupDate(groupPosition);
			// Today's rows draw the timeline in blue and every other day in grey. A match in play
			// today gets a larger 12 dp halo dot instead of the 9 dp solid one.
			if (DateUtils.isToday(receiver != null ? receiver : 0)) {
				holder.root.setBackgroundColor(0xff2db9f6);
				holder.divider.setBackgroundColor(0xff2db9f6);
				if (state == CompetitionSchedule.State.PLAYING) {// 正在进行，加光环
					holder.icon.setBackgroundResource(R.drawable.ic_blue_hallow_dot);
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.icon.getLayoutParams();
					params.width = DisplayUtil.dip2px(context, 12.0);
					params.height = DisplayUtil.dip2px(context, 12.0);
					params.leftMargin = DisplayUtil.dip2px(context, 204.5) - params.width / 2;
				} else {
					holder.icon.setBackgroundResource(R.drawable.ic_blue_solid_dot);
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.icon.getLayoutParams();
					params.width = DisplayUtil.dip2px(context, 9.0);
					params.height = DisplayUtil.dip2px(context, 9.0);
					params.leftMargin = DisplayUtil.dip2px(context, 204.5) - params.width / 2;
				}
				holder.footer.setBackgroundColor(0xff2db9f6);
				holder.overlay.setBackgroundColor(0xff2db9f6);
			} else {
				holder.root.setBackgroundColor(0xffd8d8d8);
				holder.divider.setBackgroundColor(0xffd8d8d8);
				holder.icon.setBackgroundResource(R.drawable.ic_gray_solid_dot);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.icon.getLayoutParams();
				params.width = DisplayUtil.dip2px(context, 9.0);
				params.height = DisplayUtil.dip2px(context, 9.0);
				params.leftMargin = DisplayUtil.dip2px(context, 204.5) - params.width / 2;
				holder.footer.setBackgroundColor(0xffd8d8d8);
				holder.overlay.setBackgroundColor(0xffd8d8d8);
			}
			// 比分栏
			if (state == CompetitionSchedule.State.FINISHED) {
				holder.badgeLayout.setBackgroundResource(R.drawable.competition_item_end);
			} else {
				holder.badgeLayout.setBackgroundResource(R.drawable.competition_item);
			}
			holder.badgeLayout.setOnClickListener(new CompetitionClickListener(this, schedule));
			String round = schedule.round;
			// Each space in the round text becomes a line break, so a multi-word round stacks
			// vertically in the badge.
			holder.badge.setText(round.replace(" ", "\n"));
			if (schedule.isVersus) {
				holder.time.setVisibility(View.GONE);
				holder.action.setText(schedule.hostName);
				holder.logo.setImageUrl(schedule.hostIcon, R.drawable.team_default);
				holder.label.setText(schedule.guestName);
				holder.banner.setImageUrl(schedule.guestIcon, R.drawable.team_default);

				// Each side's displayed total is its score plus its score point; for example host
				// "2" plus "1" shows 3.
				int home = ParseUtil.parseInt(schedule.hostScore) + ParseUtil.parseInt(schedule.hostScorePoint);
				int visit = ParseUtil.parseInt(schedule.guestScore) + ParseUtil.parseInt(schedule.guestScorePoint);
				// 显示比分
				if (state == CompetitionSchedule.State.FINISHED) { // 已经结束
					// On a finished match, the win mark goes on the right of the host name or on
					// the left of the guest name; a tie shows neither.
					if (home < visit) {
						holder.action.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
						holder.label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.live_win, 0, 0, 0);
					} else if (home > visit) {
						holder.action.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.live_win, 0);
						holder.label.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					} else {// 相同
						holder.action.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
						holder.label.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					}
					holder.round.setVisibility(View.GONE);
					holder.teamName.setBackgroundResource(R.drawable.livelist_competition_score_bg_2);
					holder.teamName.setText(home + "");
					holder.arrow.setBackgroundColor(0xffc8c8c8);
					holder.score.setBackgroundResource(R.drawable.livelist_competition_score_bg_2);
					holder.score.setText(visit + "");
					holder.infoLayout.setVisibility(View.VISIBLE);
				} else if (state == CompetitionSchedule.State.PLAYING) {// 正在比赛中
					holder.action.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					holder.label.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					// A live match shows scores only when both score strings are present;
					// otherwise the vs view is shown in orange.
					if (!TextUtils.isEmpty(schedule.hostScore) && !TextUtils.isEmpty(schedule.guestScore)) {
						holder.round.setVisibility(View.GONE);
						holder.teamName.setBackgroundResource(R.drawable.livelist_competition_score_bg_1);
						holder.teamName.setText(home + "");
						holder.arrow.setBackgroundColor(0xfffd5151);
						holder.score.setBackgroundResource(R.drawable.livelist_competition_score_bg_1);
						holder.score.setText(visit + "");
						holder.infoLayout.setVisibility(View.VISIBLE);
					} else {// 还没得到比分，显示vs
						holder.infoLayout.setVisibility(View.GONE);
						holder.round.setTextColor(0xfffaa513);
						holder.round.setVisibility(View.VISIBLE);
					}
				} else if (state == CompetitionSchedule.State.NOT_STARTED) {// 还没有开始
					holder.action.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					holder.label.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					holder.infoLayout.setVisibility(View.GONE);
					holder.round.setTextColor(0xff383838);
					holder.round.setVisibility(View.VISIBLE);
				}
				holder.actionLayout.setVisibility(View.VISIBLE);
			} else {
				holder.actionLayout.setVisibility(View.GONE);
				holder.time.setText(schedule.title);
				holder.time.setVisibility(View.VISIBLE);
			}
			// Made unclickable first, so only bindBookButton can make the status clickable again
			// on a recycled row.
			holder.note.setClickable(false);
			if (state == CompetitionSchedule.State.FINISHED) {
				// Finished matches read "ended" in grey, or "highlights" in blue when highlights
				// text exists.
				if (TextUtils.isEmpty(schedule.highlights)) {
					holder.note.setTextColor(0xff949494);
					holder.note.setText("已结束");
					holder.note.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_competition_end, 0, 0, 0);
				} else {
					holder.note.setTextColor(0xff12b1f6);
					holder.note.setText("集锦");
					holder.note.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_competition_highlights, 0, 0, 0);
				}
			} else if (state == CompetitionSchedule.State.PLAYING) {// 正在直播
				holder.note.setTextColor(0xfffaa513);
				holder.note.setText("直播中");
				holder.note.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_competition_living, 0, 0, 0);
			} else if (state == CompetitionSchedule.State.NOT_STARTED) {// 还没有开始
				bindBookButton(holder, schedule);
			}
			holder.bottomLine.setVisibility(View.VISIBLE);
			bindLabel(holder.hint, schedule);
			bindSubtitle(holder.status, schedule);
			// Only the first row of a day shows the top line. The last row of a day shows the
			// second bottom line instead of the first, whatever its position.
			if(childPosition== 0){
				holder.root.setVisibility(View.VISIBLE);
				if (isLastChild) {
					holder.footer.setVisibility(View.GONE);
					holder.overlay.setVisibility(View.VISIBLE);
				} else {
					holder.footer.setVisibility(View.VISIBLE);
					holder.overlay.setVisibility(View.GONE);
				}
			} else{
				holder.root.setVisibility(View.GONE);
				if (isLastChild) {
					holder.footer.setVisibility(View.GONE);
					holder.overlay.setVisibility(View.VISIBLE);
				} else {
					holder.footer.setVisibility(View.VISIBLE);
					holder.overlay.setVisibility(View.GONE);
				}
			}
			
			return convertView;
		}

		/**
		 * When there is no next URL, the last day gets one extra child for the end-of-list row: 3
		 * schedules make 4 children, and a day with no list still has 1.
		 */
		@Override
		public int getChildrenCount(int groupPosition) {
			List<CompetitionSchedule> list = schedulesByDate.get(getGroupDate(groupPosition));
			if (TextUtils.isEmpty(urls.name) && groupPosition == getGroupCount() - 1) {
				return list == null ? 1 : list.size()+1;
			} else {
				return list == null ? 0 : list.size();
			}
		}

		@Override
		public Object getGroup(int groupPosition) {
			return getGroupDate(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return dates.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		/**
		 * The label background depends only on whether the day is today. "Today", "tomorrow" or
		 * "yesterday" adds a word before the date; any other day shows the date followed by its
		 * weekday name.
		 */
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.livelist_titleitem, parent, false);
			}
			TextView textView = (TextView) convertView.findViewById(R.id.text);
			Long groupDate = getGroupDate(groupPosition);
			String summary = "";
			long receiver = groupDate != null ? groupDate : 0;
			if (DateUtils.isToday(receiver)) {
				summary = "今天";
				textView.setBackgroundResource(R.drawable.livelist_today_label_bg);
				textView.setTextColor(0xffffffff);
			} else {
				textView.setBackgroundResource(R.drawable.livelist_otherday_label_bg);
				textView.setTextColor(0xff323232);
			}
			if (DateUtils.isTomorrow(receiver)) {
				summary = "明天";
			} else if (DateUtils.isYestoday(receiver)) {
				summary = "昨天";
			}
			if (TextUtils.isEmpty(summary)) {
				textView.setText(DateUtils.getTime(receiver, "yyyy-MM-dd EEEE"));
			} else {
				textView.setText(summary + DateUtils.getTime(receiver, "yyyy-MM-dd "));
			}
			return convertView;
		}

		/**
		 * Ids are the positions themselves, so a merge that inserts an earlier day shifts the ids
		 * of all later days.
		 */
		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}

	/**
	 * Order matters: the adapter must be attached before loadLocal, because loadLocal refreshes
	 * and scrolls the list. loadLocal only fills the view from the cache; it does not set
	 * initialData, so loadData still asks for the first page.
	 */
	public LiveTabListBuilder(final Context context, final Competition channel, LiveAlarmDao database, ViewGroup parent) {
		super();
		this.channel = channel;
		this.context = context;
		inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(R.layout.livelist_tabview, parent, false);
		failView = rootView.findViewById(R.id.live_itemfail);
		failView.setOnClickListener(new BuilderRetryClickListener(this));
		listView = new LiveListView(context, null);
		listView.setDivider(null);
		((FrameLayout) rootView).addView(listView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		loadingView = rootView.findViewById(R.id.tb_loading);
		todayView = rootView.findViewById(R.id.tb_today);
		todayText = (TextView) rootView.findViewById(R.id.tb_todaytext);
		todayView.setOnClickListener(new BuilderHideClickListener(this));
		this.database = database;
		adapter = new MyAdapter();
		listView.setOnGroupClickListener(new GroupClickBlocker(this));
		listView.setOnLoadingListener(new TabScrollListener(this));
		listView.setAdapter(adapter);
		loadLocal();// 从本地缓存读取数据
		loadData();
	}

	/**
	 * Scrolling leaves a 28 dp gap at the top (28 × density px), which appears to leave room for
	 * the pinned day header. getFlatListPosition runs first, so callers catch any failure before
	 * the selection fields are updated.
	 */
	private void scrollToChild(int group, int child, boolean scroll) {
		int flat = listView.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		if (scroll) {
			listView.setSelectionFromTop(flat, (int) (28 * context.getResources().getDisplayMetrics().density));
		}
		selectedChild = child;
		selectedGroup = group;
	}

	/**
	 * Scans the days in order. At the first match in play it scrolls to the schedule just before
	 * it, so the live row appears with its predecessor, or to the live row itself when it is first
	 * overall. Without a live match it uses the last schedule that came before the first
	 * not-started one within its own day; for example, with day 0 as finished, finished, not
	 * started and day 1 as not started, it scrolls to (0,1). When neither applies it goes to
	 * (0,0). A failed scroll moves on to the next candidate.
	 */
	void scrollToLive(boolean scroll) {// 定位到直播中或最近的比赛
		if (dates != null) {
			int group = -1;
			int child = -1;
			int lastGroup = -1;
			int lastChild = -1;
			for (int i = 0; i < dates.size(); i++) {// 逐天查找
				List<CompetitionSchedule> list = schedulesByDate.get(dates.get(i));
				if (list != null) {
					boolean flag = false;
					for (int j = 0; j < list.size(); j++) {
						CompetitionSchedule schedule = list.get(j);
						CompetitionSchedule.State state = schedule.getState();
						if (state == CompetitionSchedule.State.PLAYING) {// 找到直播中的计算位置
							if (lastGroup != -1 && lastChild != -1) {
								try {
									scrollToChild(lastGroup, lastChild, scroll);
									return;
								} catch (Exception ex) {}
							} else {
								try {
									scrollToChild(i, j, scroll);
									return;
								} catch (Exception ex) {}
							}
						} else if (state == CompetitionSchedule.State.NOT_STARTED) {
							// Once a day has reached a not-started match, later schedules of that
							// day no longer update the fallback target; the flag resets for each
							// new day.
							flag = true;
						}
						if (!flag) {
							group = i;
							child = j;
						}
						lastGroup = i;
						lastChild = j;
					}
				}
			}
			if (group != -1 && child != -1) {// 没找到进行中
				try {
					scrollToChild(group, child, scroll);
				} catch (Exception ex) {}
			} else {// 都没找到
				try {
					scrollToChild(0, 0, scroll);
				} catch (Exception ex) {}
			}
		}
	}

	/**
	 * An initial load replaces everything and a later load merges into it. A null day or schedule
	 * list adds nothing, but an initial call still leaves the list empty.
	 */
	final void addSchedules(boolean isInitial, CompetitionDay day) {
		if (isInitial) {
			dates.clear();
			schedulesByDate.clear();
		}
		if (day != null && day.schedules != null) {
			for (int i = 0; i < day.schedules.size(); i++) {
				CompetitionSchedule schedule = day.schedules.get(i);
				long key = parseDayMillis(schedule.startTime);
				// Inserts a new key so dates stays ascending: at the front, at the back, or
				// between the two neighbours that enclose it. Equal keys never reach this point,
				// so the middle loop inserts at most once.
				if (!dates.contains(key)) {
					if (dates.isEmpty()) {
						dates.add(key);
					} else {
						if (dates.get(0) > key) {// 小于头
							dates.add(0, key);
						} else if (dates.get(dates.size() - 1) < key) {// 大于尾
							dates.add(key);
						} else {
							LogUtils.debug("~~~sort err~ live fragment");
							for (int m = 0; m < dates.size() - 1; m++) {// 在中间
								if (dates.get(m) < key && dates.get(m + 1) > key) {
									dates.add(m + 1, key);
								}
							}
						}
					}
				}
				if (schedulesByDate.get(key) == null) {// 如果value为null
					schedulesByDate.put(key, new ArrayList<CompetitionSchedule>());
				}
				// Within a day, schedules keep their arrival order and are not sorted by start
				// time.
				schedulesByDate.get(key).add(schedule);
			}
		}
	}

	/**
	 * Each direction has its own loading guard. The loading view appears only when nothing is
	 * shown yet, so an extra page does not cover cached rows. The next page uses urls.name and the
	 * previous page uses urls.id, and the fetch runs on the thread pool.
	 */
	final void loadMore(boolean isNext) {
		if (isNext) {
			if (nextState.loading) {
				return;
			}
			nextState.loading = true;
		} else {
			if (prevState.loading || initialData == null) {
				return;
			}
			prevState.loading = true;
		}
		if (schedulesByDate.size() == 0) {
			loadingView.setVisibility(View.VISIBLE);
		}
		failView.setVisibility(View.GONE);
		LogUtils.info("~~~ loading begin:" + (isNext ? "next" : "previous") + ", id:" + channel.type);
		String url = isNext ? urls.name : urls.id;
		ThreadPool.add(new ScheduleLoadTask(this, url, isNext));
	}

	private void loadLocal() {
		CompetitionScheduleFetcher fetcher = new CompetitionScheduleFetcher();
		// A cache read that throws leaves source null, and then parse failure leaves nothing to
		// show.
		String source = null;
		try {
			source = LiveTabCache.readTabCache(channel.type);
		} catch (Exception e) {}
		CompetitionDay data = fetcher.parseScheduleList(source);
		if (data != null) {
			// The links from the cached copy are dropped, so only a network load sets paging.
			data.prevDay = null;
			data.nextDay = null;
			listView.setLoadingStateWithHide(false, false, true, true);
			listView.setLoadingStateWithHide(false, false, false, true);
			addSchedules(true, data);
			this.refreshList();
			scrollToLive(true);
			LogUtils.error("~~~load from loacl ok:" + channel.type);
		}
	}

	protected void refreshList() {
		adapter.notifyDataSetChanged();
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			listView.expandGroup(i);//保持分组展开
		}
	}

	public void setCallback(TabChangeListener callback) {
		this.callback = callback;
	}

	public Competition getChannel() {
		return channel;
	}

	/**
	 * The first call, before any page has arrived, fetches the next page. After that the callback
	 * is told the channel type and ScheduleQueryTask is queued, only while requested is still
	 * false.
	 */
	public void loadData() {
		if (initialData == null) {
			loadMore(true);
		} else if (!requested) {
			if (callback != null) {
				callback.onTabDeleted(channel.type);
			}
			requested = true;
			ThreadPool.add(new ScheduleQueryTask(this));
		}
	}

	public View getRootView() {
		return rootView;
	}

}
