/*
 * Shows a fixed-size feedback dialog with issue-category tabs, a 100-character description and a
 * contact field, and drives the report flow. The constructor sizes the window, then initView
 * builds the views, fetches the CheckManager and binds the listeners. When a feedback ID arrives
 * through onFeedbackIdGot, it is stored in the static feedbackId and the diagnostic checks run,
 * reporting to checkCallback. buildErrorReport packs file and account details into a PlayInfo,
 * which submitReport sends through a FeedbackSubmitTask.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.model.PlayInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.check.CancelToken;
import com.zalnera.androidphone.ui.check.CheckCallback;
import com.zalnera.androidphone.ui.check.CheckManager;
import com.zalnera.androidphone.ui.check.CheckManager$Unit;

public class FeedbackDialog extends Dialog {
    Context context = null;
    private View commonIssueLayout = null;// 常见问题
    /**
     * Static, so the last ID received is shared across dialog instances and outlives this one; -1
     * means no ID has been received.
     */
    static int feedbackId = -1;
    /**
     * Set in initView; runChecks calls through it, so initView must have run first.
     */
    CheckManager checkManager;

    // 问题分类
    TextView issueTextView = null;
    private TextView playIssueView = null;
    private TextView downloadIssueView = null;
    private TextView vipIssueView = null;
    private TextView otherIssueView = null;

    // 内容
    EditText issueEditText = null;
    TextView issueCountView = null;

    // 联系方式
    EditText contactEditText = null;

    // 提交
    private Button commitButton = null;


    /**
     * Created during field initialization, before the constructor body runs, so it exists before
     * any check can report.
     */
    CheckCallback checkCallback = new FeedbackCheckCallback(this);
    
    public FeedbackDialog(Context context) {
        super(context, R.style.channel_dialog);
        this.context = context;
        // configureWindow reads context for its dimension resources, so the field must be assigned
        // first.
        configureWindow();
        initView();
    }

  /**
   * Uses PlayInfo's setters as carriers: codec holds the file path, bitrate the file size, width
   * the app version name, height the file title, fps the username, hdFlag the VIP flag and
   * duration the device UUID, all under the fixed id "apad_error".
   */
  final PlayInfo buildErrorReport(String filePath, String fileSize, String fileTile) {
        PlayInfo errorInfo = new PlayInfo();
        errorInfo.id = "apad_error";
        errorInfo.setCodec(filePath);
        errorInfo.setBitrate(fileSize);
        errorInfo.setWidth(DataService.getLocalVersionName(context));
        errorInfo.setHeight(fileTile);
        errorInfo.setFps(AccountPreferences.getUsername(context));
        errorInfo.setHdFlag(Boolean.valueOf(AccountPreferences.getTVip(context)));
        errorInfo.setDuration(UUIDDatabaseHelper.getInstance(context).getUUID());
        return errorInfo;
    }


    /**
     * Any value other than -1 is stored and starts the checks; -1 only logs, so no checks run and
     * feedbackId keeps its earlier value.
     */
    void onFeedbackIdGot(int feedbackId) {
        if (feedbackId != -1) {
            FeedbackDialog.feedbackId = feedbackId;
            runChecks();
        } else {
            LogUtils.error("can not get a feedback ID");
        }
    }

    void submitReport(PlayInfo errorInfo) {
        // The success toast is shown right after execute is called, in this method, without
        // waiting for the task's result.
        FeedbackSubmitTask task = new FeedbackSubmitTask(this);
        task.execute(errorInfo);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getWindowToken(), 0);
        ToastUtil.showShortMsg(context, R.string.feedback_submit_success);
    }

    private void configureWindow() {
        getWindow().setBackgroundDrawableResource(R.drawable.activity_line_bg);
        // The width and height come from dimension resources, so the dialog does not size itself
        // to its content.
        getWindow().setLayout(context.getResources().getDimensionPixelSize(R.dimen.dp_610),
                context.getResources().getDimensionPixelSize(R.dimen.dp_427));
        getWindow().setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(true);
    }

    private void bindListeners() {
        //屏蔽 常见问题 触屏事件的点击
        commonIssueLayout.setOnClickListener(new NoopClickListener(this));
        // A single FeedbackTabClickListener instance serves all four category tabs.
        FeedbackTabClickListener myClickListener = new FeedbackTabClickListener(this);
        playIssueView.setOnClickListener(myClickListener);
        downloadIssueView.setOnClickListener(myClickListener);
        vipIssueView.setOnClickListener(myClickListener);
        otherIssueView.setOnClickListener(myClickListener);

        issueEditText.addTextChangedListener(new IssueTextWatcher(this));
        commitButton.setOnClickListener(new CommitClickListener(this));
    }

    private void runChecks() {
        // The units are handed to the manager in this order; a new CancelToken is made for each
        // run and is not kept in a field.
        CheckManager$Unit[] units = new CheckManager$Unit[]{
                CheckManager$Unit.UNIT_COMMON,
                CheckManager$Unit.UNIT_SERVER_RECOMMEND,
                CheckManager$Unit.UNIT_SERVER_LIST,
                CheckManager$Unit.UNIT_PLAYER,
                CheckManager$Unit.UNIT_SDK,
                CheckManager$Unit.UNIT_SPEED
        };
        CancelToken cancelToken = new CancelToken();
        checkManager.runChecks(units, checkCallback, cancelToken);
    }

    public void initView() {
        setContentView(R.layout.user_center_feedback);
        checkManager = CheckManager.getInstance(context);
        // Every id looked up here must exist in the layout, because bindListeners and the lines
        // below dereference each view without a null check.
        commonIssueLayout = this.findViewById(R.id.feedback_common_issue_layout);
        playIssueView = (TextView) this.findViewById(R.id.feedback_issue_play);
        downloadIssueView = (TextView) this.findViewById(R.id.feedback_issue_download);
        vipIssueView = (TextView) this.findViewById(R.id.feedback_issue_vip);
        otherIssueView = (TextView) this.findViewById(R.id.feedback_issue_other);

        issueEditText = (EditText) this.findViewById(R.id.feedback_issue_et);
        issueCountView = (TextView) this.findViewById(R.id.feedback_issue_count_tv);

        contactEditText = (EditText) this.findViewById(R.id.feedback_contact_et);
        commitButton = (Button) this.findViewById(R.id.feedback_commit_bt);

        //限制输入字数为100
        issueEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        // The starting counter matches the 100-character filter set above; IssueTextWatcher is
        // attached afterwards in bindListeners.
        issueCountView.setText("0/100");
        //联系方式标题前加红色*号
        TextView tTextView2 = (TextView) this.findViewById(R.id.feedback_issue_contact_title);
        tTextView2.setText(Html.fromHtml("<font color='red'>* </font>" + tTextView2.getText()));


        bindListeners();

        //初始化取消按钮
        View txCancel = findViewById(R.id.tx_cancel);
        txCancel.setOnClickListener(new DismissClickListener(this));
    }
}
