/*
 * Hosts the feedback form: onCreate inflates the layout, gets the CheckManager, then finds the
 * views and attaches their listeners. Once a feedback ID arrives through handleFeedbackIdFor, it
 * is stored statically and a fixed set of diagnostic checks runs, reporting to checkCallback.
 * buildFeedbackRecord packs the form and account data into a PlayInfo, and submitFeedbackFor sends
 * it through FeedbackCommitTask, then closes the screen.
 */
package com.zalnera.androidphone.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.model.PlayInfo;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.check.CancelToken;
import com.zalnera.androidphone.ui.check.CheckCallback;
import com.zalnera.androidphone.ui.check.CheckManager;
import com.zalnera.androidphone.ui.check.CheckManager$Unit;

public class FeedbackActivity extends BaseActivity{
	/**
	 * -1 means no ID has been received; being static, the value is shared by all instances of this
	 * activity.
	 */
	static int feedbackId = -1;
	
	CheckManager checkManager;
	
	/**
	 * 常见问题链接
	 */
	private View commonIssueLayout = null;
	
	TextView tipView = null;
	
	/**
	 * 播放问题
	 */
	private TextView issuePlay = null;
	
	/**
	 * 下载问题
	 */
	private TextView issueDownload = null;
	
	/**
	 * 会员问题
	 */
	private TextView issueVip = null;
	
	/**
	 * 其他问题
	 */
	private TextView issueOther = null;
	
	/**
	 * 问题描述
	 */
	EditText issueEditText = null;
	
	/**
	 * 问题描述字数
	 */
	TextView issueCountText = null;
	
	/**
	 * 联系方式
	 */
	EditText contactEditText = null;
	
	/**
	 * 提交
	 */
	private Button commitButton = null;

	/** The issue type tab the user picked (FeedbackTabClickListener), null until one is. */
	TextView selectedTab = null;

	/**
	 * Created with the activity itself, so every diagnostics run reports to this same
	 * FeedbackUploadCallback.
	 */
	CheckCallback checkCallback = new FeedbackUploadCallback(FeedbackActivity.this);


	/**
	 * Reuses PlayInfo's playback fields as slots: codec holds issueID, bitrate holds version,
	 * width the local version name, height memo, fps the username, hdFlag the VIP flag and
	 * duration the device UUID; id is fixed to "apad_error".
	 */
	final PlayInfo buildFeedbackRecord(String issueID, String version, String memo){
		PlayInfo info = new PlayInfo();
		info.id = "apad_error";
		if(this.getIntent()!=null){
			// Left unset when the activity has no intent.
			info.url = this.getIntent().getStringExtra("errorcode");//错误code
		}
		info.setCodec(issueID);
		info.setBitrate(version);
		info.setWidth(DataService.getLocalVersionName(this));
		info.setHeight(memo);
		info.setFps(AccountPreferences.getUsername(this));
		info.setHdFlag(AccountPreferences.getTVip(this));
		info.setDuration(UUIDDatabaseHelper.getInstance(this).getUUID());
		
		return info;
	}
	
	private void handleFeedbackId(int feedbackId){
		// -1 is both the unset marker and what a null ID maps to, so such calls only log, keeping
		// the previous ID and starting no checks.
		if(feedbackId == -1) {
			LogUtils.error("can not get a feedback ID");
			return;
		}
		FeedbackActivity.feedbackId = feedbackId;
		// Needs checkManager, which is only set in onCreate.
		runDiagnostics();
	}
	
	static void handleFeedbackIdFor(FeedbackActivity activity, Integer feedbackId) {
		// A null Integer becomes -1 and is rejected by handleFeedbackId.
		activity.handleFeedbackId(feedbackId == null ? -1 : feedbackId);
	}

	static void submitFeedbackFor(FeedbackActivity activity, PlayInfo feedbackRecord) {
		activity.submitFeedback(feedbackRecord);
	}

	private void submitFeedback(PlayInfo feedbackRecord) {
		// The keyboard is hidden, the success toast shown and the activity finished right after
		// the task is started, without waiting for its result here.
		new FeedbackCommitTask(this, this).execute(feedbackRecord);
		
		//先收起键盘
		InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		if(inputMethodManager != null) {
			inputMethodManager.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
		}
		
		//吐司提示，然后退出
		ToastUtil.showShortMsg(this, R.string.feedback_submit_success);
		this.finish();
	}
	
	/**
	 * 绑定视图
	 */
	private void bindViews() {
		commonIssueLayout = findViewById(R.id.feedback_common_issue_layout);
		issuePlay = (TextView) findViewById(R.id.feedback_issue_play);
		issueDownload = (TextView) findViewById(R.id.feedback_issue_download);
		issueVip = (TextView) findViewById(R.id.feedback_issue_vip);
		issueOther = (TextView) findViewById(R.id.feedback_issue_other);
		issueEditText = (EditText) findViewById(R.id.feedback_issue_et);
		issueCountText = (TextView) findViewById(R.id.feedback_issue_count_tv);
		contactEditText = (EditText) findViewById(R.id.feedback_contact_et);
		commitButton = (Button) findViewById(R.id.feedback_commit_bt);
		
		// Caps the description at 100 characters, matching the denominator of the "0/100" counter.
		issueEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
		issueCountText.setText("0/100");
		
		TextView contactTitleTextView = (TextView) findViewById(R.id.feedback_issue_contact_title);
		// Prefixes a red asterisk through HTML to mark the contact field as required.
		contactTitleTextView.setText(Html.fromHtml("<font color='red'>* </font>" + contactTitleTextView.getText()));
	}
	
	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		commonIssueLayout.setOnClickListener(new FeedbackCommonIssueClickListener(this));
		
		// One listener instance serves all four issue tabs.
		FeedbackTabClickListener feedbackTabClickListener = new FeedbackTabClickListener(this);
		issuePlay.setOnClickListener(feedbackTabClickListener);
		issueDownload.setOnClickListener(feedbackTabClickListener);
		issueVip.setOnClickListener(feedbackTabClickListener);
		issueOther.setOnClickListener(feedbackTabClickListener);
		
		issueEditText.addTextChangedListener(new FeedbackIssueTextWatcher(this));
		commitButton.setOnClickListener(new FeedbackSubmitListener(this));
	}
	
	private void runDiagnostics() {
		// The six units are passed to runChecks in this order.
		CheckManager$Unit[] units = new CheckManager$Unit[]{
				CheckManager$Unit.UNIT_COMMON,
				CheckManager$Unit.UNIT_SERVER_RECOMMEND,//推荐服务器
				CheckManager$Unit.UNIT_SERVER_LIST,//列表页服务器
				CheckManager$Unit.UNIT_PLAYER,//播放器
				CheckManager$Unit.UNIT_SDK,
				CheckManager$Unit.UNIT_SPEED//网络测速
				};
		
		// A new token per run; it is not stored, so nothing in this class cancels a run.
		CancelToken cancelToken = new CancelToken();
		checkManager.runChecks(units, checkCallback, cancelToken);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_feedback);
		
		// Must be set before any feedback ID is handled, since runDiagnostics uses it.
		checkManager = CheckManager.getInstance(this);
		
		// bindListeners uses the views that bindViews looks up, so this order is required.
		bindViews();
		bindListeners();
		
	}

}
