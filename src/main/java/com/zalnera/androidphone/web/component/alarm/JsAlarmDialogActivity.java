/*
 * Shows a dialog when a reminder fires. onCreate parses the alarm JSON from JS_DATA and deletes
 * the matching stored row, then fills in the title and content. OK opens the alarm's link. When
 * started in a new task it relaunches FirstActivity with the alarm; otherwise it routes in place
 * through CategoryLinkRouter. Cancel only closes the dialog.
 */
package com.zalnera.androidphone.web.component.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.database.JsAlarmDatabaseHelper;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.data.model.js.JsAlarm;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.FirstActivity;
import com.zalnera.androidphone.ui.category.CategoryLinkRouter;

/**
 * js提醒的弹窗activity
 *
 */
public class JsAlarmDialogActivity extends BaseActivity {

    /**
     * Extra holding the alarm JSON as produced by JsAlarm.toString.
     */
    public static final String JS_DATA = "extra_js_data";

    /**
     * Set to true by the receiver when it starts this dialog outside a running app.
     */
    public static final String JS_IS_NEW_TASK = "extra_js_is_new_task";

    private TextView jsAlarmTitle;
    private TextView jsAlarmContent;
    private TextView jsAlarmCancel;
    private TextView jsAlarmOk;

    /**
     * Read once in onCreate; it chooses which OK branch runs.
     */
    boolean mIsNewTask = false;

    private void initView() {
        jsAlarmTitle = (TextView) findViewById(R.id.js_alarm_title);
        jsAlarmContent = (TextView) findViewById(R.id.js_alarm_content);
        jsAlarmCancel = (TextView) findViewById(R.id.js_alarm_cancel);
        jsAlarmOk = (TextView) findViewById(R.id.js_alarm_ok);
    }

    private void setData(final JsAlarm alarm) {
        jsAlarmTitle.setText(alarm.title);
        jsAlarmContent.setText(alarm.content);
        jsAlarmOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // New-task case: the whole alarm goes to FirstActivity as the "redirect" extra,
                // marked with startExtra "js_reserve".
                if (mIsNewTask) {
                    Intent intent = new Intent();
                    intent.putExtra("redirect", alarm.toString());
                    intent.setClass(JsAlarmDialogActivity.this, FirstActivity.class);
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.putExtra("startExtra", "js_reserve");
                    startActivity(intent);
                    finish();
                } else {
                    try {
                        Module$DlistItem dListItem = new Module$DlistItem();
                        dListItem.title = alarm.title;
                        dListItem.link = alarm.link;
                        dListItem.target = alarm.target;
                        CategoryLinkRouter.openModel(JsAlarmDialogActivity.this, dListItem, 26);
                    } catch (Exception e) {
                        LogUtils.error("janedoe" + "js alarm jump error " + e, e);
                    }
                    finish();
                }
            }
        });
        jsAlarmCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_js_alarm);
        // Must run before setData, which uses these view fields.
        initView();
        // With missing or unparsable data the dialog closes at once, and the database is not
        // touched.
        if (!getIntent().hasExtra(JS_DATA)) {
            finish();
        } else {
            JsAlarm alarm = JsAlarm.fromJson(getIntent().getStringExtra(JS_DATA));
            if (alarm == null) {
                finish();
                return;
            }
            // The row is deleted as soon as the dialog appears, whichever button is pressed later.
            JsAlarmDatabaseHelper.getInstance(this).deleteAlarm(alarm.id, alarm.time, alarm.type);
            mIsNewTask = getIntent().getBooleanExtra(JS_IS_NEW_TASK, false);
            setData(alarm);
        }
    }

}
