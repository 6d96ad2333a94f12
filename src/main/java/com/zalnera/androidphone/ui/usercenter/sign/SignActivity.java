/*
 * Shows today's sign-in state, the current month's calendar and the reward button, and opens the
 * re-sign screen. Network work runs as PageLoadTask callbacks or runnables on ThreadPool, which
 * report back through the handler. The month cache uses "yyMM" keys with one character per day,
 * where '1' marks a signed day. It is filled from the intent or the server, read by the calendar
 * renderer, and passed to and returned from the re-sign screen. Once signed in, the reward button
 * claims the reward of the last sign point.
 */
package com.zalnera.androidphone.ui.usercenter.sign;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.node.AwardRequest;
import com.zalnera.android.data.model.node.NodeAttr;
import com.zalnera.android.data.model.node.NodeItem;
import com.zalnera.android.data.model.userpoints.UserPointsHelper;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.login.LoginStateCallback;
import com.zalnera.androidphone.ui.login.UserBillingManager;
import com.zalnera.androidphone.ui.pageload.PageLoadTask;
import com.zalnera.androidphone.ui.usercenter.UserCenterUtils;
import com.zalnera.androidphone.ui.usercenter.view.DialogTitleBar;
import com.zalnera.androidphone.ui.usercenter.vip.VipActivity;
import com.zalnera.androidphone.ui.widget.calendar.CalendarCard;
import com.zalnera.androidphone.ui.widget.calendar.OnItemRenderListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * 用户签到
 *
 */
public class SignActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 签到点
	 */
	ArrayList<NodeItem> signRecords = new ArrayList<NodeItem>();

	TextView signStatusText = null;
	TextView rewardButton;
	private TextView scoreText = null;
	UserBillingManager loginHelper;

	// 签到信息 <月份,本月签到信息>
	HashMap<String, String> monthRecords = new HashMap<String, String>();
	/**
	 * 当前签到天数
	 */
	int serialDays = 0; // 签到的连续天数
	TextView serialDaysText;
	TextView daysOfMonthText;
	 /**
	  * 今天是否已经签到了
	  */
	boolean isSigned;
	/**
	 * 签到日历视图
	 */
	CalendarCard calendarCard = null;
	/**
	 * 距离领取奖励,还有多少天
	 */
	int daysToReward;
	// 本月的几号,不是几天
	int dayOfMonth;
	/**
	 * Set before the reward request is queued, so further clicks are ignored.
	 */
	boolean rewardRequested = false;
	boolean signPending = false;
	Handler handler = new SignHandler(this);
	TextView tipsText;
	private OnItemRenderListener itemRenderer = new SignCalendarRenderer(this);
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 16 matches the one used to start ReSignActivity.
		if(requestCode == 16 && resultCode == RESULT_OK && data != null && data.hasExtra("extra_months_sign_record")){
			try{
				HashMap<String,String> map = (HashMap<String, String>) data.getSerializableExtra("extra_months_sign_record");
				// The returned map replaces the cache only when its current-month string differs
				// from the cached one; the calendar and the month count are then redrawn.
				if(map != null && !map.isEmpty() && 
						!(""+map.get(UserPointsHelper.getCurrentYyMm())).equals(monthRecords.get(UserPointsHelper.getCurrentYyMm())) ){
					monthRecords = map;
					calendarCard.refresh();
					daysOfMonthText.setText(countSignedDays()+"");
				}
			}catch(Exception e){
			
			}
		}
	}
	
	private void initLayout() {
		int menuWidth = UserCenterUtils.getMenuWidth(this);
		android.view.ViewGroup.LayoutParams dialogLp = new android.view.ViewGroup.LayoutParams(
				menuWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

		View contentView = View.inflate(this, R.layout.activity_sign, null);
		setContentView(contentView, dialogLp);
	}
	
	/**
	 * 计算需要 多天可以领奖
	 * 
	 * @return true:连续天数有效 false:连续天数不在范围内
	 */
	final boolean computeRewardDays() {
		boolean dataRight = true;
		// The targets are 7, 30 and 365 consecutive days. With 3 days in a row on the 10th, signed
		// gives 10+7-3 = 14 and unsigned gives 10-1+7-3 = 13, because today still needs signing.
		// The result depends on serialDays, isSigned and dayOfMonth already being set.
		if ((serialDays > 0) && (serialDays < 7)) {
			if (isSigned) {
				daysToReward = dayOfMonth + 7 - serialDays;
			} else {
				daysToReward = dayOfMonth - 1 + 7 - serialDays;
			}
		} else if ((serialDays >= 7) && (serialDays < 30)) {
			if (isSigned) {
				daysToReward = dayOfMonth + 30 - serialDays;
			} else {
				daysToReward = dayOfMonth - 1 + 30 - serialDays;
			}
		} else if ((serialDays >= 30) && (serialDays < 365)) {
			if (isSigned) {
				daysToReward = dayOfMonth + 365 - serialDays;
			} else {
				daysToReward = dayOfMonth - 1 + 365 - serialDays;
			}
		} else {
			dataRight = false;
		}
		return dataRight;
	}
	
	/**
	 * 计算本月签到天数
	 */
	final int countSignedDays() {
		int count = 0;
		String datestr = UserPointsHelper.getCurrentYyMm();
		String record = monthRecords.get(datestr);
		// A record of "1101" gives 3, and a missing month gives 0.
		if (!TextUtils.isEmpty(record)) {
			for (int i = 0; i < record.length(); i++) {
				if (record.charAt(i) == '1') {
					count++;
				}
			}
		}
		return count;
	}
	
	/**
	 * 查询服务器之前的签到任务
	 */
	final void requestSignInfo() {
		// Without a network nothing is requested and no error toast is shown, unlike the other
		// requests.
		if (NetworkUtils.isNetworkAvailable(this)) {
			NodeAttr nodeAttr = new NodeAttr(this);
			nodeAttr.username = AccountPreferences.getUsername(this);
			nodeAttr.token = AccountPreferences.getLoginToken(this);
			nodeAttr.scope = "all";
			nodeAttr.format = "json";
			// Asks for all task nodes as JSON with the stored username and token.
			ThreadPool.add(new TaskListLoader(this, nodeAttr));
		}
	}

	final void updateSignScore() {
		// Returns quietly until both the score view and the billing manager have been set up.
		if (scoreText == null || loginHelper == null) {
			return;
		}
		if (!isSigned) {
			return;
		}
		// The stored value has the form "yyyyMMdd:score", and a score is shown only when its date
		// prefix is today's date in that format.
		String info = AccountPreferences.getUserSignGetScore(this);
		if (TextUtils.isEmpty(info) || !info.contains(":")) {
			return;
		}
		SimpleDateFormat sdFormat = new SimpleDateFormat("yyyyMMdd", java.util.Locale.US);
		String date = sdFormat.format(new Date());
		if(info.startsWith(date+":")){
			// When today's prefix is followed by "20", the text shows 20.
			String score = info.replace(date+":", "");
			scoreText.setText(getString(R.string.sign_get_score,score));
		}
	}
	
	/**
	 * 获取本月的所有签到信息
	 */
	void loadMonthRecords(String month) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			handler.sendEmptyMessage(2455);
			return;
		}
		PageLoadTask task = new PageLoadTask("");
		task.setCallback(new DailyCardCallback(this, month));
		ThreadPool.add(task);
	}
	
	/**
	 * 判断给定的日期是否签到了
	 * 
	 * @param currentDate
	 */
	boolean isDaySigned(Calendar currentDate) {
		if(currentDate == null){
			return false;
		}
		SimpleDateFormat yymmSDF = new SimpleDateFormat("yyMM");
		String yymmlast = yymmSDF.format(currentDate.getTime());
		String mothRecords = monthRecords.get(yymmlast);
		if (TextUtils.isEmpty(mothRecords)) {
			return false;
		}
		int dayOfMonth = currentDate.get(Calendar.DAY_OF_MONTH);// 第几天
		// For the 5th of a month, index 4 of that month's string is checked.
		if ("1".equals("" + mothRecords.charAt(dayOfMonth-1))) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 请求连续签到情况
	 */
	private void requestSignStatus() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			handler.sendEmptyMessage(2455);
			return;
		}
		PageLoadTask task = new PageLoadTask("");
		task.setCallback(new ContinueCardCallback(this));
		ThreadPool.add(task);
	}
	
	/**
	 * 请求签到
	 */
	private void requestSign() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			handler.sendEmptyMessage(2455);
			return;
		}
		PageLoadTask task = new PageLoadTask("");
		task.setCallback(new DailyPcardCallback(this));
		ThreadPool.add(task);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.re_sign:
			// The cache goes out under the same key that ReSignActivity reads and returns when it
			// finishes.
			Intent intent = new Intent(this,ReSignActivity.class);
			intent.putExtra("extra_months_sign_record", monthRecords);
			startActivityForResult(intent, 16);
			break;
		case R.id.get_reward_tv:
			// Before sign-in the button signs in; afterwards it claims the reward at most once per
			// activity instance.
			if(!isSigned){
				requestSign();
			} else {
				if (rewardRequested) {
					return;
				}
				requestReward();
			}
			break;
		case R.id.sign_go_vip:
			Intent goVip = new Intent(this, VipActivity.class);
			goVip.putExtra("aid", "aph_qd_ktvip");
			startActivity(goVip);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 领取最后一个签到点的奖励
	 */
	private void requestReward() {
		if (!signRecords.isEmpty()) {
			// Only the last sign point is claimed. The request asks for XML and uses the stored
			// username and token.
			NodeItem lastSign = signRecords.get(signRecords.size() - 1);
			if (lastSign != null) {
				rewardRequested = true;
				AwardRequest awardRequest = new AwardRequest(this);
				awardRequest.username = AccountPreferences.getUsername(this);
				awardRequest.name = lastSign.name2;
				awardRequest.label = lastSign.label;
				awardRequest.format = "xml";
				awardRequest.token = AccountPreferences.getLoginToken(this);
				ThreadPool.add(new ReceiveRewardRunnable(this, awardRequest,lastSign));
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout();
		DialogTitleBar titleBar = (DialogTitleBar)findViewById(R.id.title_bar);
		titleBar.setText(R.string.daily_sign);
		
		signStatusText = (TextView) findViewById(R.id.sign_tv);
		rewardButton = (TextView) findViewById(R.id.get_reward_tv);
		rewardButton.setOnClickListener(this);

		scoreText = (TextView) findViewById(R.id.sign_score_tv);
		tipsText = (TextView) findViewById(R.id.sign_tips_tv);
		findViewById(R.id.re_sign).setOnClickListener(this);
		findViewById(R.id.sign_go_vip).setOnClickListener(this);
		if (AccountPreferences.isVip(this)) {
			findViewById(R.id.sign_go_vip).setVisibility(View.GONE);
		}

		serialDaysText = (TextView) findViewById(R.id.sign_serial_days_tv);
		daysOfMonthText = (TextView) findViewById(R.id.sign_days_of_month_tv);
		calendarCard = (CalendarCard) findViewById(R.id.calendar_card);
		calendarCard.setOnItemRender(itemRenderer);
		calendarCard.setNavVisibility(false, false);
		loginHelper = UserBillingManager.getInstance(this);
		loginHelper.addListener((LoginStateCallback) null);

		// The signed state comes only from the intent. When signed, the button stays disabled
		// while the sign point list loads.
		isSigned = getIntent().getBooleanExtra("EXTRA_IS_SIGNED", false);
		signStatusText.setText(isSigned ? R.string.usercenter_sign_finished
				: R.string.sign_tip);
		signStatusText.setTextColor(getResources().getColor(
				isSigned ? R.color.model_title : R.color.model_clicked_text));
		signStatusText.setEnabled(!isSigned);
		if (!isSigned) {
			rewardButton.setText(R.string.sign_try_again);
			rewardButton.setEnabled(true);
		} else {
			rewardButton.setText(R.string.task_receive_reward);
			rewardButton.setEnabled(false);
			requestSignInfo();
		}
		LogUtils.error("signdebug 是否已经签到  " + isSigned);
		//如果有本月签到信息,直接展示,否则查询服务器
		String monthRecord = getIntent().getStringExtra("EXTRA_SIGN_RECORD");
		// With a record in the intent, the count is shown at once; otherwise the month is fetched
		// from the server.
		if (!TextUtils.isEmpty(monthRecord)) {
			monthRecords.put(UserPointsHelper.getCurrentYyMm(), monthRecord);
			daysOfMonthText.setText(countSignedDays() + "");
		} else {
			loadMonthRecords(UserPointsHelper.getCurrentYyMm());
		}
		// Draws the calendar from whatever the cache holds at this point.
		calendarCard.refresh();
		updateSignScore();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The sign status is requested again each time the screen comes back to the front.
		requestSignStatus();
	};
	
}
