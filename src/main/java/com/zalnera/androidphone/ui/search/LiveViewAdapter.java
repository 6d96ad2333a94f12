/*
 * Pages the live search results for a ViewPager, stacking three items per page. The second list
 * comes first and the live list after it, both read from the SearchResultLiveView. getItemType
 * tells instantiateItem which list fills each slot. bindBookingState uses the server clock to
 * choose finished, playing or bookable styling and the matching listener. notifyDataSetChanged
 * forces pages to be rebuilt, which the booking listeners rely on after changing stored alarms.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.common.ServerClock;
import com.zalnera.android.data.database.LiveAlarmDao;
import com.zalnera.android.data.model.LiveList.LiveVideo;
import com.zalnera.android.data.search.model.Competition;
import com.zalnera.android.data.search.model.SearchVideo;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.common.AppUtil;
import com.zalnera.androidphone.ui.live.TVStationDetailActivity;
import com.zalnera.androidphone.ui.live.sportlivedetail.SportsDetailActivity;
import com.zalnera.androidphone.utils.PageLinkRouter;

import java.util.Date;

class LiveViewAdapter extends PagerAdapter {

	final SearchResultLiveView liveView;
	/**
	 * These are the values getItemType returns and the switch in instantiateItem uses as case
	 * labels. Final fields initialised with literals are constant expressions, which case labels
	 * require.
	 */
	final int secondListType = 0;
	final int liveListType = 1;
	
	/**
	 * Number of upcoming getItemPosition calls that should answer POSITION_NONE; it is reset to
	 * the page count on every refresh.
	 */
	private int pendingRefresh;

	LiveViewAdapter(SearchResultLiveView liveView) {
		super();
		this.liveView = liveView;
		this.pendingRefresh = 0;
	}
	
	private void bindClick(View v, int position, SearchVideo videoItem) {
		v.setOnClickListener(new LiveItemClickListener(this, videoItem, position));
	}
	
	/**
	 * Unparseable times disable and blank the button. A start not before the end, or an end
	 * already passed, shows the finished label. A running program shows the playing label and
	 * makes the whole row open the live. A future program shows booked or bookable according to
	 * LiveAlarmDao, with the listener that toggles it.
	 */
	private void bindBookingState(TextView bookingView, final View item, final Competition current, final SearchVideo videoItem, final int position) {
		String startTimeStr = current.startTime;
		String endTimeStr = current.endTime;
		Date startTime = DateUtils.stringToDate(startTimeStr, "yyyy-MM-dd HH:mm:ss");
		Date endTime = DateUtils.stringToDate(endTimeStr, "yyyy-MM-dd HH:mm:ss");

		// The long literal keeps the seconds-to-milliseconds product in long arithmetic.
		final long now = ServerClock.getTimeSeconds() * 1000L;
		Date curServerTime = new Date(now);
		// A positive competition id marks a sports event; the booking key is then that id,
		// otherwise the channel's video id.
		final boolean isSports = current.competitionId > 0;
		final long bookingId = isSports ? current.competitionId : videoItem.id;
		if (startTime == null || endTime == null) {
			bookingView.setEnabled(false);
			bookingView.setText("");
			bookingView.setBackgroundColor(Color.TRANSPARENT);
		} else if (startTime.compareTo(endTime) >= 0 || curServerTime.compareTo(endTime) >=  0) {
			// program finished
			bookingView.setEnabled(false);
			bookingView.setText(R.string.live_status_end);
			bookingView.setTextColor(liveView.context.getResources().getColor(R.color.tv_station_reserve_text));
			bookingView.setBackgroundColor(Color.TRANSPARENT);
		} else {
			// Here start is before end and now is before end, so now at or after start means the
			// program is on air.
			if (curServerTime.compareTo(startTime) >= 0) {
				// program playing
				bookingView.setEnabled(true);
				bookingView.setText(R.string.live_status_playing);
				bookingView.setTextColor(liveView.context.getResources().getColor(R.color.white));
				bookingView.setBackgroundColor(liveView.context.getResources().getColor(R.color.default_orange_color));
				bookingView.setOnClickListener(new LivePlayClickListener(this, 
						isSports, videoItem, current, position));
				item.setBackgroundResource(R.drawable.category_main_bg);
				item.setOnClickListener(new LiveCardClickListener(this, 
						isSports, videoItem, current, position));
			} else {
				// can book
				bookingView.setEnabled(true);
				boolean hasBooked = LiveAlarmDao.getInstance(liveView.context).isBooked(bookingId + "",
								startTimeStr);
				if (hasBooked) {
					bookingView.setText(R.string.live_booked);
					bookingView.setTextColor(liveView.context.getResources().getColor(R.color.white));
					bookingView.setBackgroundColor(liveView.context.getResources().getColor(R.color.default_bule_color));
					bookingView.setOnClickListener(new LiveCancelBookingListener(this, 
							bookingId, startTimeStr, bookingView, current));
				} else {
					bookingView.setText(R.string.live_booking);
					bookingView.setTextColor(0xff333333);
					bookingView.setBackgroundColor(0xfff0f0f0);
					bookingView.setOnClickListener(new LiveBookingListener(this, 
							bookingId, current, startTimeStr, endTimeStr, videoItem, isSports, bookingView));
				}
			}
		}
	}
	
	/**
	 * Types AppUtil.isTargetId accepts go to PageLinkRouter.playVrVideo. Sports events open
	 * SportsDetailActivity by competition id; anything else opens TVStationDetailActivity with a
	 * LiveVideo carrying the current program name and title. The click is then reported as live on
	 * page 1.
	 */
	final void openLive(boolean isSports, SearchVideo videoItem, Competition current, int position) {
		if (AppUtil.isTargetId(videoItem.type + "")) {
			PageLinkRouter.playVrVideo(liveView.context, "live", "", videoItem.id + "", 
				videoItem.title, 4, ""); 
		} else {
			Intent i = null;
			if (isSports) {
				i = new Intent(liveView.context, SportsDetailActivity.class);
				i.putExtra("competition_id", current.competitionId);
			} else {
				i = new Intent(liveView.context, TVStationDetailActivity.class);
	            LiveVideo info = new LiveVideo(videoItem.id);
	            info.setNowPlayName(current.name);
				info.setTitle(videoItem.title);
		        i.putExtra("video", info);
			}
			liveView.context.startActivity(i);
		}

        if (liveView.videoClickListener != null) {
        	liveView.videoClickListener.onVideoClick(
        		1,
        		0,
        		videoItem.id, videoItem.title, 1, position+1, 1,
        		false);
        }
	}
	
	/**
	 * custom layout for live
	 */
	private View buildLiveListItem(int position, ViewGroup parent) {
		SearchVideo videoItem = liveView.liveList.get(position);
		View v = liveView.inflater.inflate(R.layout.search_result_item_live, parent, false);

		AsyncImageView itemIcon = (AsyncImageView) v.findViewById(R.id.live_tv_icon);
		TextView itemName = (TextView) v.findViewById(R.id.live_tv_name);
		TextView playingTitle = (TextView) v.findViewById(R.id.play_title);

		// Falls back to the cover picture when the channel has no icon; both requests use the TV
		// placeholder image.
		if (TextUtils.isEmpty(videoItem.tvIcon)) {
			itemIcon.setImageUrl(videoItem.coverPic, R.drawable.img_tv_default);
		} else {
			itemIcon.setImageUrl(videoItem.tvIcon, R.drawable.img_tv_default);
		}

		itemName.setText(videoItem.title);

		final Competition current = videoItem.nowPlayProgram;
		if (current != null) {
			playingTitle.setText(liveView.context.getString(R.string.now_play_label) + current.name);
		} else {
			playingTitle.setText(R.string.search_live_noprogram);
		}
		
		bindClick(v, position, videoItem);

		return v;
	}
	
	int getLiveListSize() {
		return liveView.liveList != null ? liveView.liveList.size() : 0;
	}
	
	int getItemType(int line, int column) {
		int pos = line * 3 + column;
		if (pos < getSecondListSize()) {
			return 0;
		}
		int itemType = pos - getSecondListSize();
		if (itemType < getLiveListSize()) {
			return 1;
		}
		return -1;
	}
	
	/**
	 * Only the first entry of programList is shown and booked. The row has no click listener of
	 * its own unless bindBookingState finds the program playing.
	 */
	public View buildSecondListItem(int position, ViewGroup parent) {
		SearchVideo videoItem = liveView.secondLiveList.get(position);
		View v = liveView.inflater.inflate(R.layout.search_result_item_live, parent, false);

		AsyncImageView itemIcon = (AsyncImageView) v.findViewById(R.id.live_tv_icon);
		TextView itemName = (TextView) v.findViewById(R.id.live_tv_name);
		TextView playingTitle = (TextView) v.findViewById(R.id.play_title);
		TextView bookingView = (TextView) v.findViewById(R.id.booking);
		bookingView.setVisibility(View.VISIBLE);
		// second live item should not clickable
		v.setBackgroundColor(0xfffafafa);
		v.setOnClickListener(null);
		
		if (TextUtils.isEmpty(videoItem.tvIcon)) {
			itemIcon.setImageUrl(videoItem.coverPic, R.drawable.img_tv_default);
		} else {
			itemIcon.setImageUrl(videoItem.tvIcon, R.drawable.img_tv_default);
		}

		if (videoItem.programList != null && videoItem.programList.size() > 0) {
			final Competition current = videoItem.programList.get(0);
			itemName.setVisibility(View.VISIBLE);
			if (videoItem.type == 8) {
				itemName.setText(videoItem.title);
				playingTitle.setVisibility(View.VISIBLE);
				playingTitle.setText(DateUtils.dateToString(DateUtils.stringToDate(
						current.startTime, "yyyy-MM-dd HH:mm:ss"), "MM-dd HH:mm" )
						+ " " + current.name);
			} else if (!TextUtils.isEmpty(current.name)) {
				// Other types split the program name at its first space. For "A B C", the name
				// line becomes the start time plus "A" and the subtitle becomes "B C". A name with
				// no space, or one starting with a space, is shown whole with no subtitle.
				int index = current.name.indexOf(" ");
				if (index > 0) {
					playingTitle.setVisibility(View.VISIBLE);
					String program = current.name.substring(0, index);
					String progName = current.name.substring(index + 1, current.name.length());
					itemName.setText(DateUtils.dateToString(DateUtils.stringToDate(
							current.startTime, "yyyy-MM-dd HH:mm:ss"), "MM-dd HH:mm" )
							+ " " + program);
					playingTitle.setText(progName);
				} else {
					playingTitle.setVisibility(View.GONE);
					itemName.setText(current.name);
				}
			} else {
				itemName.setVisibility(View.GONE);
				playingTitle.setVisibility(View.GONE);
			}
			bindBookingState(bookingView, v, current, videoItem, position);

		} else {
			bookingView.setEnabled(false);
			itemName.setVisibility(View.GONE);
			playingTitle.setVisibility(View.GONE);
		}

		return v;
	}

	int getSecondListSize() {
		return liveView.secondLiveList != null ? liveView.secondLiveList.size() : 0;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		liveView.removeView((View) object);
	}

	@Override
	public int getCount() {
		int size = getLiveListSize() + getSecondListSize();
		return (int) Math.ceil(size / 3.0f);
	}

	@Override
	public int getItemPosition(Object object) {
		// Counting down lets up to getCount positions answer POSITION_NONE after a refresh, so
		// ViewPager destroys and re-instantiates those pages with fresh booking state. Later calls
		// use the default.
		if (pendingRefresh > 0) {
			pendingRefresh--;
			return POSITION_NONE;
		} else {
			return super.getItemPosition(object);
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = null;
		LinearLayout ll = new LinearLayout(liveView.context);
		ll.setOrientation(LinearLayout.VERTICAL);
		int columnCount = 3;
		for (int i = 0; i < columnCount; i++) {
			switch (getItemType(position, i)) {
				case secondListType: {
					int pos = position * columnCount + i;
					if (pos < getSecondListSize()) {
						view = buildSecondListItem(pos, ll);
						ll.addView(view);
					}
					break;
				}
				case liveListType: {
					int pos = position * columnCount + i - getSecondListSize();
					if (pos < getLiveListSize()) {
						view = buildLiveListItem(pos, ll); 
						ll.addView(view);
					}
					break;
				}
				default:break;
			}
		}
		container.addView(ll);
		return ll;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void notifyDataSetChanged() {
		pendingRefresh = getCount();
		super.notifyDataSetChanged();
	}
}
