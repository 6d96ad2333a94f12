/*
 * Shows the title, description and state-specific block of a live fan event, and lets the user
 * book a reminder or share the event. setStatus and setLiveDetailInterface need to run before
 * setData and booking, since setData switches on the status and booking uses the host's tab index
 * as the alarm request code. Booking state lives in a local alarm table: toggleBooking adds or
 * removes a reminder through it and LiveAlarmReceiver, updates the shown count, queues a remote
 * update on a thread pool and asks the host to redraw. Share buttons go through ShareHelper, and
 * each click is reported as an event.
 */
package com.zalnera.androidphone.ui.fans.views;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.database.LiveAlarmDao;
import com.zalnera.android.data.fans.model.FansLiveStatus;
import com.zalnera.android.data.fans.model.detail.FansDetailInfo;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.fans.detail.FansDetailHost;
import com.zalnera.androidphone.ui.live.LiveAlarmReceiver;
import com.zalnera.androidphone.ui.share.ShareHelper;
import com.zalnera.androidphone.ui.share.ShareListener;
import com.zalnera.androidphone.ui.share.ShareParam;
import com.zalnera.androidphone.ui.share.ShareParamFactory;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class FansDetailInfoView extends LinearLayout implements View.OnClickListener {
	/**
	 * Must be set before setData; a null status makes the switch throw, which the outer catch only
	 * logs, leaving the state block unchanged.
	 */
	private FansLiveStatus.LiveStatus status;
	private View playBeforeView;
	private View bookingCountAfterView;
	private FansDetailHost detailController;
	/**
	 * Request code for alarm scheduling; stays 42 until setLiveDetailInterface replaces it with
	 * the host's tab index.
	 */
	private int requestCode = 42;
	ShareListener shareListener = new ShareResultListener(this);
	FansDetailInfo detail;
	Context context;
	private View shareLayout;
	private TextView playTimeView;
	private TextView bookBtn;
	private TextView bookingCountView;
	private TextView titleView;
	private TextView subTitleView;
	private TextView seenCountView;
	/**
	 * Local alarm table; a row for the event id and start time is what counts as booked.
	 */
	private LiveAlarmDao bookingDb;

	public FansDetailInfoView(Context context) {
		this(context, null);
	}

	public FansDetailInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		bookingDb = new LiveAlarmDao(context);
		initViews();
	}

	private void initViews() {
		inflate(context, R.layout.fans_detail_info_view, this);
		playBeforeView = findViewById(R.id.fans_play_before);
		bookingCountAfterView = findViewById(R.id.booking_count_after);
		shareLayout = findViewById(R.id.share_layout);
		playTimeView = (TextView) findViewById(R.id.play_time);
		bookBtn = (TextView) findViewById(R.id.book_btn);
		bookingCountView = (TextView) findViewById(R.id.booking_count);
		titleView = (TextView) findViewById(R.id.title);
		subTitleView = (TextView) findViewById(R.id.sub_title);
		seenCountView = (TextView) findViewById(R.id.seen_count);

		this.bookBtn.setOnClickListener(this);

		findViewById(R.id.share_wechat_friend).setOnClickListener(this);
		findViewById(R.id.share_wechat_timeLine).setOnClickListener(this);
		findViewById(R.id.share_QQ).setOnClickListener(this);
		findViewById(R.id.share_sina_weibo).setOnClickListener(this);
		findViewById(R.id.share_copy_link).setOnClickListener(this);
	}

	/**
	 * Queues the remote update on the thread pool instead of running it in the click handler; only
	 * the booking flag is handed to the runnable.
	 */
	private void updateBookingRemote(final long id, final boolean isBooking) {
		ThreadPool.add(new FollowRunnable(this, isBooking));
	}

	/**
	 * Decides by the local table, not by the button text: an existing row means cancel, otherwise
	 * add. Rows are keyed by the id as a string plus the start time formatted as yyyy-MM-dd
	 * HH:mm:ss, so lookups must use the same format.
	 */
	private void toggleBooking() {
		try {
			String time = DateUtils.getTime(detail.starttime, "yyyy-MM-dd HH:mm:ss");
			boolean isExistAlarm = bookingDb.isAlarmExist("" + detail.id, time);
			if (isExistAlarm) {
				//cancel booking
				detail.bookingcount = detail.bookingcount - 1;

				bookingCountView.setText(Html.fromHtml(String.format(context.getString(R.string.live_want_count),
						"<font color='#00ACED'>" + AppUtils.formatCount(detail.bookingcount, 1) + "</font>")));
				int pID = bookingDb.getAlarmId("" + detail.id, time);
				int r = bookingDb.getAlarmType("" + detail.id, time);
				// The remote update, alarm cancel and event report run only for a row with a valid
				// id and type 1; the shown count has already been lowered even when they are
				// skipped.
				if (pID > -1 && r == 1) {
					updateBookingRemote(detail.id, false);
					//cancel alarm
					LiveAlarmReceiver.cancelAlarm(context, "" + detail.id, detail.title, time, requestCode, pID);
					AccountManager.reportEvent(context, "live_alarm_cancel");
				}
			} else {
				//add booking
				long pID = bookingDb.addAlarm("" + detail.id, detail.title, time,
						DateUtils.getTime(detail.endtime, "yyyy-MM-dd HH:mm:ss"), new Date().getTime(), 1, detail.image, "105");
				// A negative row id leaves the count and alarm unchanged. On success, the row id
				// parsed to int becomes the alarm id for the receiver.
				if (pID > -1) {
					updateBookingRemote(detail.id, true);
					detail.bookingcount = detail.bookingcount + 1;

					bookingCountView.setText(Html.fromHtml(String.format(context.getString(R.string.live_want_count),
							"<font color='#00ACED'>" + AppUtils.formatCount(detail.bookingcount, 1) + "</font>")));
					LiveAlarmReceiver.scheduleAlarm(context, "" + detail.id, detail.title, time, requestCode, ParseUtil.parseInt(""
							+ pID));
					Map<String, String> map = new HashMap<String, String>();
					map.put("source", "detailpage");
					map.put("content", detail.title);
					AccountManager.reportEvent(context, "fans_reserve", map);
				}
			}
			// Both refreshes run after either branch.
			refreshBookingButton();
			notifyDetailRefresh();
		} catch (Exception e) {
			// Failures are only logged, so steps that already ran, such as the count change, are
			// not rolled back.
			LogUtils.error("" + e);
		}
	}

	private void notifyDetailRefresh() {
		if (detailController != null) {
			detailController.showDetail();
		}
	}

	/**
	 * Reads the table again instead of trusting a flag, so the button matches storage after an
	 * add, a cancel or a fresh setData.
	 */
	private void refreshBookingButton() {
		String s = DateUtils.getTime(detail.starttime, "yyyy-MM-dd HH:mm:ss");
		boolean isExistAlarm = bookingDb.isAlarmExist("" + detail.id, s);
		if (isExistAlarm) {
			bookBtn.setText(context.getResources().getString(R.string.live_status_subscribed));
			bookBtn.setBackgroundResource(R.drawable.fans_video_booked);
			bookBtn.setTextColor(context.getResources().getColor(R.color.live_reserved_btn_text));

		} else {
			bookBtn.setText(context.getResources().getString(R.string.live_status_subscribe));
			bookBtn.setBackgroundResource(R.drawable.fans_video_booking);
			bookBtn.setTextColor(context.getResources().getColor(R.color.white));
		}
	}

	private void reportShare() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("source", "detailpage");
		map.put("content", detail.title);
		AccountManager.reportEvent(context, "fans_share", map);
	}

	/**
	 * Builds the share link from the event id, copies it to the clipboard and shows a confirmation
	 * toast; no share dialog is opened.
	 */
	private void copyShareLink() {
		String link = "http://m.videoshare.example/star?id=" + detail.id;
		AppUtils.copyToClipboard(getContext(), link);
		ChannelDetailToastUtil.showCustomToast(getContext(), "已将分享链接复制至剪贴板", 0, true);
	}

	public void share(int shareType) {
		// Events with no detail or a non-positive id cannot be shared and show a failure toast
		// instead.
		if (detail == null || detail.id <= 0) {
			ToastUtil.showShortMsg(getContext(), R.string.share_fail_hint);
			return;
		}
		ShareParam shareParam = ShareParamFactory.createFromFansDetail(getContext(), detail);
		ShareHelper.startShare(getContext(), shareType, shareParam, shareListener);
	}

	@Override
	public void onClick(View v) {
		// Each share button passes its own type code to share; every share click, including copy
		// link, is reported even when share rejects the event.
		switch (v.getId()) {
		case R.id.book_btn:
			toggleBooking();
			break;
		case R.id.share_wechat_friend:
			share(1);
			reportShare();
			break;
		case R.id.share_wechat_timeLine:
			share(2);
			reportShare();
			break;
		case R.id.share_QQ:
			share(4);
			reportShare();
			break;
		case R.id.share_sina_weibo:
			share(3);
			reportShare();
			break;
		case R.id.share_copy_link:
			copyShareLink();
			reportShare();
			break;
		default:
			break;
		}
	}

	/**
	 * A null info hides the view but keeps the old detail, and a later non-null info does not make
	 * it visible again. Only the STATUS_BEFORE branch shows booking controls; its own try keeps a
	 * date or resource failure there from skipping the rest.
	 */
	public void setData(FansDetailInfo info) {
		try {
			if (info == null) {
				setVisibility(View.GONE);
			} else {
				detail = info;
				if (detail != null) {
					titleView.setText(detail.title);
					subTitleView.setText(detail.description);
					switch (status) {
					case STATUS_BEFORE:
						try {
							playBeforeView.setVisibility(View.VISIBLE);
							shareLayout.setVisibility(View.VISIBLE);
							bookingCountAfterView.setVisibility(View.GONE);
							playTimeView.setText("直播时间：" + DateUtils.getTime(detail.starttime, "MM月dd日 HH:mm"));
							// The count is wrapped in a coloured font tag inside the string
							// resource and rendered by Html.fromHtml.
							bookingCountView.setText(Html.fromHtml(String.format(context.getString(R.string.live_want_count),
									"<font color='#00ACED'>" + AppUtils.formatCount(detail.bookingcount, 1) + "</font>")));
							refreshBookingButton();
						} catch (Exception e) {
							LogUtils.error("" + e);
						}
						break;
					case STATUS_PLAYING:
						playBeforeView.setVisibility(View.GONE);
						shareLayout.setVisibility(View.GONE);
						bookingCountAfterView.setVisibility(View.GONE);
						break;
					case STATUS_AFTER:
						playBeforeView.setVisibility(View.GONE);
						shareLayout.setVisibility(View.GONE);
						bookingCountAfterView.setVisibility(View.VISIBLE);
						seenCountView.setText(Html.fromHtml(String.format(context.getString(R.string.live_seen_count),
								"<font color='#00ACED'>" + AppUtils.formatCount(detail.haveseencount, 1) + "</font>")));
						break;
					default:
						break;
					}
				}
			}
		} catch (Exception e) {
			LogUtils.error("" + e);
		}
	}

	/**
	 * The host's tab index becomes the alarm request code; a null host keeps the previous code and
	 * makes notifyDetailRefresh do nothing.
	 */
	public void setLiveDetailInterface(FansDetailHost liveDetailInterface) {
		this.detailController = liveDetailInterface;
		if (liveDetailInterface != null) {
			requestCode = liveDetailInterface.getTabIndex();
		}
	}

	public void setStatus(FansLiveStatus.LiveStatus status) {
		this.status = status;
	}

}
