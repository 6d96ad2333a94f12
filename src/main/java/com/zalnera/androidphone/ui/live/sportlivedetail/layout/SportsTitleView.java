/*
 * Shows the title strip of a sports live page: season name, start time, a commentator spinner and
 * booking, share and download buttons. setCompetitionData stores the match summary, setModuleData
 * fills the labels from the "t_title_info" module and reads booking state from LiveAlarmDao, and
 * setStatus sets booking visibility and the selected commentator from the match status.
 * Collaborators come from a ComponentHost context in the constructor, and a player listener is
 * registered while the view is attached.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.database.LiveAlarmDao;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.TimeUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.abstract_detail.ComponentHost;
import com.zalnera.androidphone.ui.abstract_detail.DetailDialogHelper;
import com.zalnera.androidphone.ui.abstract_detail.PlayItemLauncher;
import com.zalnera.androidphone.ui.abstract_detail.PlayItemListenerAdapter;
import com.zalnera.androidphone.ui.abstract_detail.PlayerListenerHub;
import com.zalnera.androidphone.ui.abstract_detail.ShareLauncher;
import com.zalnera.androidphone.ui.live.LiveAlarmReceiver;
import com.zalnera.androidphone.ui.live.sportlivedetail.CompetitionView;
import com.zalnera.androidphone.ui.live.sportlivedetail.SportsStatus;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.Commentator;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.LiveCommentaryModule;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.SportsModule;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.SportsSummary;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;
import com.zalnera.androidphone.ui.videoplayer.logic.ToastHelper;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class SportsTitleView extends RelativeLayout implements CompetitionView {

	Context context;
	
	private TextView seasonNameView, dateView;
	
	/**
	 * Commentator list from the last "t_title_info" module; it is also attached to every PlayItem
	 * that playProgram launches.
	 */
	List<Commentator> programs;
	Commentator selectedProgram;
	Spinner commentatorSpinner;
	String commentatorLabel;
	private View bookingLayout;
	private ImageView bookingIcon;
	private LiveAlarmDao alarmDatabase;
	private View shareLayout;
	private View downloadLayout;

	private SportsSummary competition;
	private LiveCommentaryModule moduleTitleData;
	/**
	 * Read by findSelectedProgram to match the playing video to a commentator.
	 */
	PlayItem currentPlay;

	/**
	 * The host and the four collaborators below stay null unless the context is a ComponentHost,
	 * and each use of a collaborator checks for null.
	 */
	private ComponentHost host;
	PlayItemLauncher playerController;
	private ShareLauncher shareController;
	private DetailDialogHelper downloadController;
	private PlayerListenerHub competitionObserver;
	
	private PlayItemListenerAdapter alarmListener;
	private CommentatorAdapter commentatorAdapter;

	/**
	 * Kept so a new booking toast cancels the previous one instead of stacking.
	 */
	private Toast toast;
	
	public SportsTitleView(Context context) {
		this(context, null);
	}

	public SportsTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		inflate(context, R.layout.live_season_title, this);
		seasonNameView = (TextView) this.findViewById(R.id.seasonname);
		dateView = (TextView) this.findViewById(R.id.date);
		commentatorSpinner = (Spinner) this.findViewById(R.id.commentator);
		bookingLayout = this.findViewById(R.id.booking_layout);		
		bookingIcon = (ImageView) this.findViewById(R.id.booking);
		downloadLayout = this.findViewById(R.id.download_layout);
		shareLayout = this.findViewById(R.id.share_layout);
		alarmDatabase = new LiveAlarmDao(context);
		shareLayout.setOnClickListener(new TitleFirstClickListener(this));
		downloadLayout.setOnClickListener(new TitleSecondClickListener(this));
		hideSpinnerPopupBackground(commentatorSpinner);
		commentatorLabel = context.getString(R.string.commentator);
		commentatorAdapter = new CommentatorAdapter(this);
		commentatorSpinner.setAdapter(commentatorAdapter);
		
		commentatorSpinner.setOnItemSelectedListener(new CommentatorSelectedListener(this));
		
		if (context instanceof ComponentHost) {
			this.host = (ComponentHost) context;
			playerController = host.getComponent(PlayItemLauncher.class);
			shareController = host.getComponent(ShareLauncher.class);
			downloadController = host.getComponent(DetailDialogHelper.class);
			competitionObserver = host.getComponent(PlayerListenerHub.class);
		}
	}

	/**
	 * Returns the commentator whose videoId equals the playing video's id, else the first entry,
	 * and null only for a null or empty list; with ids 10 and 20, playing id 20 gives the second
	 * and playing id 30 gives the first.
	 */
	private Commentator findSelectedProgram(List<Commentator> programs) {
		if (programs == null || programs.size() == 0) {
			return null;
		}
		Commentator program = null;
	
		if (currentPlay != null) {
			long currentId = currentPlay.liveVideo.getVid();
			for (Iterator<Commentator> it = programs.iterator(); it.hasNext();) {
				Commentator candidate = it.next();
				if (candidate != null && candidate.videoId == currentId) {
					program = candidate;
					break;
				}
			}
		}
		
		if (program == null) {
			program = programs.get(0);
		}
		
		return program;
	}
	
	/**
	 * Books or cancels a start alarm for the current competition and needs both competition and
	 * module data; the icon ends as booked or book depending on the outcome.
	 */
	final void toggleBooking() {
		if (competition != null) {
			String alarmId = "";
			// The alarm key is "sectionId_id" when useSectionID is set, else the id alone:
			// sectionId 5 and id 42 give "5_42" or "42".
			if (competition.useSectionID)
				alarmId = competition.sectionId + "_" + competition.id;
			else
				alarmId = String.valueOf(competition.id);
			
			String reservetitle = competition.reservetitle;
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			// 时间格式为"2012-12-12 12:12:12"
			String mStartTime = format.format(new Date(competition.starttime));
			String mEndTime = format.format(new Date(competition.endtime));

			if (moduleTitleData != null) {

				// The existence check formats the module's start time with TimeUtil, while the
				// query and cancel below use the competition start formatted here, so both must
				// give the same string for a booked alarm to be found.
				if (alarmDatabase.hasAlarm(alarmId, TimeUtil.dateToStrLong(new Date(moduleTitleData.startTime)))) {
					// 取消预约
					int vid = alarmDatabase.queryAlarmId(alarmId, mStartTime);
					int state = alarmDatabase.queryAlarmState(alarmId, mStartTime);
					// Cancels only when a row id was found and its state is 1; otherwise the icon
					// is kept as booked.
					if (vid > -1 && state == 1) {
						LiveAlarmReceiver.cancelAlarm(context, alarmId, reservetitle, mStartTime, 0, vid);
						AccountManager.reportEvent(context, "live_alarm_cancel");
						if (toast != null) {
							toast.cancel();
						}
						toast = ToastHelper.makeToastWithLength(context.getString(R.string.booking_cancle), context, true);
						bookingIcon.setImageResource(R.drawable.book);
					} else {
						bookingIcon.setImageResource(R.drawable.booked);
					}

				} else {
					// 预约直播
					long insertId = alarmDatabase.insertAlarm(alarmId, reservetitle, mStartTime, mEndTime, new Date().getTime(), 1, moduleTitleData.imageUrl, "100");
					// A negative insert id means no row was stored, so no alarm is scheduled and
					// the icon shows unbooked.
					if (insertId > -1) {
						LiveAlarmReceiver.scheduleAlarm(context, alarmId, reservetitle, mStartTime, 0, ParseUtil.parseInt("" + insertId));
						AccountManager.reportEvent(context, "live_alarm_click");
						if (toast != null) {
							toast.cancel();
						}
						toast = ToastHelper.makeToastWithLength(context.getString(R.string.booking_success), context, true);
						bookingIcon.setImageResource(R.drawable.booked);
					} else {
						bookingIcon.setImageResource(R.drawable.book);
					}
				}
				// Reported on every toggle that gets this far, whatever the outcome.
				AccountManager.reportEvent(context, "competition_reserve");
			}
		}
	}

	/**
	 * Selects the first commentator with the given video id in both selectedProgram and the
	 * spinner; an unknown id or a null list changes nothing.
	 */
	void selectProgram(long videoId) {
		if (programs != null) {
			for (int i = 0; i < programs.size(); i++) {
				Commentator p = programs.get(i);
				if (p != null && p.videoId == videoId) {
					selectedProgram = p;
					commentatorSpinner.setSelection(i);
					break;
				}
			}
		}
	}
	

	/**
	 * Reads Spinner's private mPopup field by reflection and, when it holds a ListPopupWindow,
	 * makes its list selector transparent; any failure is only logged and the spinner keeps its
	 * default look.
	 */
	private void hideSpinnerPopupBackground(final Spinner spinner){
		try {
			if (spinner != null) {
				Field field = Spinner.class.getDeclaredField("mPopup");
				if (field != null) {
					field.setAccessible(true);
					Object obj = field.get(spinner);
					if(obj instanceof ListPopupWindow) {
						ListPopupWindow popupWindow = (ListPopupWindow) obj;
						popupWindow.setListSelector(new ColorDrawable(Color.TRANSPARENT));
					}
				}
			}
		} catch (Exception e) {
			LogUtils.info(e.toString());
		}
	}
	
	/**
	 * Launches the given commentator's video with the competition's start and end times; it needs
	 * both controller and competition, and program must be non-null.
	 */
	void playProgram(Commentator program) {
		if (playerController != null && competition != null) {
			LiveList.LiveVideo catalogContVideo = new LiveList.LiveVideo(program.videoId);
			catalogContVideo.startTimeMis = competition.starttime;
			catalogContVideo.endTimeMis = competition.endtime;
			catalogContVideo.setSportsPlay(true);

			// The name is the reserve title, or empty when it is null, then '_' and the
			// commentator name, such as "Final_A" or "_A".
			StringBuffer playName = new StringBuffer(competition.reservetitle == null? "" : competition.reservetitle).append('_').append(program.name);
			catalogContVideo.setNowPlayName(playName.toString());
			// A programPay of 0 marks the item as free.
			catalogContVideo.setFreeInfo(program.programPay == 0);
			PlayItem playItem = new PlayItem(catalogContVideo);
			playItem.commentators = programs;
			playerController.launchPlayItem(playItem, false);
		}
	}

	// true when the start is more than seven days after the server time
	private boolean isTooEarlyForBooking(SportsSummary live) {
		// 7*24*60*60*1000 is 604,800,000 ms, which fits in an int before being added to the long
		// server time; a null summary counts as not too early.
		return (live != null && live.servertime + 7 * 24 * 60 * 60 * 1000 < live.starttime);
	}
	
	/**
	 * The event is reported even when no share controller exists; download below does the same.
	 */
	final void share() {
		if (shareController != null) {
			shareController.openShareDialog();
		}
		AccountManager.reportEvent(context, "competition_share");
	}
	
	final void download() {
		if (downloadController != null) {
			downloadController.showDownloadDialog();
		}
		AccountManager.reportEvent(context, "competition_download");
	}
	
	private void registerObserver() {
		if (competitionObserver != null) {
			// A fresh listener is made on each attach and the detach below removes that same
			// instance, so attach and detach must pair up.
			alarmListener = new TitlePlayItemListener(this);
			competitionObserver.addListener(alarmListener);
		}
	}
	
	private void unregisterObserver() {
		if (competitionObserver != null) {
			competitionObserver.removeListener(alarmListener);
		}
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		registerObserver();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		unregisterObserver();
	}

	/**
	 * Should be called before setModuleData and setStatus, which read the stored summary; without
	 * it the alarm key is null and the booking button is shown.
	 */
	@Override
	public void setCompetitionData(SportsSummary competition) {
		this.competition = competition;
	}

	@Override
	public void setModuleData(SportsModule data) {
		// Only the "t_title_info" module is handled and it is cast to LiveCommentaryModule; any
		// other tid is ignored.
		if (data != null && "t_title_info".equals(data.tid)) {
			LiveCommentaryModule module = (LiveCommentaryModule) data;
			seasonNameView.setText(module.title);
			
			SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
			// The start shows as month, day and 24-hour time, without the year.
			dateView.setText(format.format(new Date(module.startTime)));

			// With no competition set, identifier stays null and is passed to hasAlarm as it is.
			String identifier = null;
			if (competition != null) {
				if (competition.useSectionID)
					identifier = competition.sectionId + "_" + competition.id;
				else
					identifier = String.valueOf(competition.id);
			}
			if (alarmDatabase.hasAlarm(identifier, TimeUtil.dateToStrLong(new Date(module.startTime)))) {
				bookingIcon.setImageResource(R.drawable.booked);
			} else {
				bookingIcon.setImageResource(R.drawable.book);
			}

			moduleTitleData = module;
			programs = module.commentators;
		}
	}

	@Override
	public void setStatus(SportsStatus status) {
		// Before the match, the booking button is shown with its click listener unless the start
		// is more than seven days away.
		if (status == SportsStatus.STATUS_BEFORE) {
			if (!isTooEarlyForBooking(competition)) {
				bookingLayout.setVisibility(View.VISIBLE);
				bookingLayout.setOnClickListener(new TitleThirdClickListener(this));
			} else {
				bookingLayout.setVisibility(View.GONE);
			}
		} else if (status == SportsStatus.STATUS_PLAYING) {
			// While playing, booking is hidden and a commentator is selected only when there are
			// at least two; with one or none the booking button is left as it was.
			if (programs != null && programs.size() > 1) {
				bookingLayout.setVisibility(View.GONE);
				selectedProgram = findSelectedProgram(programs);
				if (selectedProgram != null) {
				}
			}
		} else if (status == SportsStatus.STATUS_AFTER) {
		}
	}
}
