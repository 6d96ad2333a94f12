/*
 * Runs a client diagnostic check and can upload its results. onCreate sets up the manager and
 * views, then builds the unit list from the launching intent, which may start a check at once. The
 * action button acts on the current CheckState: it starts or restarts a check, uploads after a
 * finished check, or closes the screen at the end. Check manager callbacks are forwarded as
 * handler messages. Each run gets its own CancelToken, which the cancel button and onPause use to
 * stop it.
 */
package com.zalnera.androidpad.ui.check;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.check.CancelToken;
import com.zalnera.androidphone.ui.check.CheckManager$Unit;
import com.zalnera.androidphone.ui.check.CheckResult;

import java.util.ArrayList;

/**
 * <p>标题: CheckActivity</p>
 * <p/>
 * <p>描述: 客户端参数检测</p>
 */
public class CheckActivity extends BaseActivity implements View.OnClickListener, CheckCallback {

    ProgressBar progressBar;
    CheckAdapter adapter;
    int progressValue;

    TextView actionButton;
    View cancelButton;
    private ListView listView;

    ArrayList<String> resultList;
    int errorCount;

    /**
     * Starting at STATE_BEGIN makes the first action click start a check.
     */
    CheckState state = CheckState.STATE_BEGIN;
    /**
     * Units to check; readIntent always leaves this non-null.
     */
    protected CheckManager$Unit[] units;

    private CheckManager checkManager;
    /**
     * Token for the current run; it stays null until the first check starts.
     */
    private CancelToken checkTask;

    private Handler handler = new CheckHandler(this);
    /**
     * Passed to upload as it stands; no code here assigns it.
     */
    String uploadUrl;

    protected void initManager() {
        CheckManager.init();
        checkManager = CheckManager.getInstance(this);
    }

    @Override
    public void onMessage(String msg) {
        // Message code 1 carries the text. onError also uses code 1, but with no payload.
        handler.sendMessage(handler.obtainMessage(1, msg));
    }

    protected void initViews() {
        actionButton = (TextView) this.findViewById(R.id.action_btn);
        cancelButton = this.findViewById(R.id.cancel_btn);
        actionButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        resultList = new ArrayList<String>();

        listView = (ListView) this.findViewById(R.id.list);
        // A ColorDrawable with color 0 is fully transparent, so rows show no press highlight and
        // no divider line.
        listView.setSelector(new ColorDrawable(0));
        listView.setDivider(new ColorDrawable(0));
        adapter = new CheckAdapter(this);
        listView.setAdapter(adapter);

        progressBar = (ProgressBar) this.findViewById(R.id.bottom_pb);
    }

    protected void readIntent() {
        Intent irt = this.getIntent();
        // An extra of 0 or a missing extra counts as no source, and the full unit list below is
        // used.
        if (irt != null && irt.getIntExtra("check_from", 0) != 0) {
            int checkFrom = irt.getIntExtra("check_from", 0);
            if (checkFrom == 1) {
                units = new CheckManager$Unit[]{CheckManager$Unit.UNIT_COMMON, CheckManager$Unit.UNIT_SERVER_LIST};
                TextView title = (TextView) findViewById(R.id.title_tv);
                title.setText(irt.getStringExtra("check_title"));
                // units is set just before this call because the simulated click calls startCheck,
                // which passes units to the manager.
                actionButton.performClick();
            } else if (checkFrom == 2) {
                units = new CheckManager$Unit[]{CheckManager$Unit.UNIT_COMMON, CheckManager$Unit.UNIT_SERVER_RECOMMEND};
                TextView title = (TextView) findViewById(R.id.title_tv);
                title.setText(irt.getStringExtra("check_title"));
                actionButton.performClick();
            }
        }
        // With no intent, or a check_from other than 1 or 2, all five units are checked.
        if (units == null) {
            units = new CheckManager$Unit[]{CheckManager$Unit.UNIT_COMMON
                    , CheckManager$Unit.UNIT_SERVER_RECOMMEND
                    , CheckManager$Unit.UNIT_SERVER_LIST
                    , CheckManager$Unit.UNIT_PLAYER
                    , CheckManager$Unit.UNIT_SDK};
        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.action_btn == v.getId()) {
            // These toasts only warn; the state checks below still run either way.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Toast.makeText(getApplicationContext(), "没有可用SD卡。", Toast.LENGTH_SHORT).show();
            } else if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                Toast.makeText(getApplicationContext(), R.string.mychannel_no_network_message, Toast.LENGTH_SHORT).show();
            }
            // A failed run can be restarted with the same button. Clicks while checking, uploading
            // or cancelled fall through and do nothing.
            if (state == CheckState.STATE_BEGIN || state == CheckState.STATE_FAILED) {
                actionButton.setEnabled(false);
                actionButton.setText(R.string.check_checking);
                startCheck();
            } else if (state == CheckState.STATE_END) {
                finish();
            } else if (state == CheckState.STATE_CHECK_FINISH || state == CheckState.STATE_UPLOAD_FIELD) {
                actionButton.setEnabled(false);
                findViewById(R.id.progress).setVisibility(View.VISIBLE);
                // The text of the uid field is sent with the upload.
                checkManager.upload(uploadUrl, this, ((TextView) findViewById(R.id.uid_et)).getText().toString());
                state = CheckState.STATE_UPLOADING;
            }
        } else if (R.id.cancel_btn == v.getId()) {
            // The state is set before cancel so it already reads CANCEL when the activity
            // finishes.
            state = CheckState.STATE_CANCEL;
            if (checkTask != null) {
                checkTask.cancel();
            }
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.act_checkip);
        initManager();
        initViews();
        // readIntent runs last because it may click actionButton, which initViews assigns.
        readIntent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing stops the running check but leaves state unchanged.
        if (checkTask != null) {
            checkTask.cancel();
        }
    }


    private void startCheck() {
        state = CheckState.STATE_CHECKING;
        this.findViewById(R.id.imagecontainer).setVisibility(View.GONE);
        this.findViewById(R.id.adcontent).setVisibility(View.VISIBLE);

        // Each run gets a fresh CancelToken, so cancel() stops only the current run.
        checkTask = new CancelToken();
        checkManager.check(units, this, checkTask);
    }

    @Override
    public void onResult(CheckResult result) {
        // Results are posted with message code 0.
        handler.sendMessage(handler.obtainMessage(0, result));
    }

    @Override
    public void onError(Exception exception) {
        // Setting FAILED here lets the next action click start a new check.
        state = CheckState.STATE_FAILED;
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onProgress(String result) {
        // Progress text is posted with message code 2.
        handler.sendMessage(handler.obtainMessage(2, result));
    }


}
