/*
 * Status page for teen mode. onCreate finds the views and reads the current state once from
 * TeensStateHelper into teensOpened. refreshViews then styles every view from that flag,
 * bindClicks hands this activity to four click listeners, and reportStatus sends an exposure event
 * only when the mode is off.
 */
package com.zalnera.androidphone.ui.teensstyle;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.teensstyle.password.ForgetPwDialog;
import com.zalnera.stat.ExposureEvent;
import com.zalnera.stat.StatReporter;

/**
 * 青少模式页
 */
public class TeensStyleActivity extends TeensBaseActivity {

    /**
     * Icon
     */
    private ImageView headImage;
    /**
     * 提示信息的左iocn
     */
    private ImageView tipOne;
    /**
     * 提示信息的右iocn
     */
    private ImageView tipTwo;
    /**
     * 关闭的ImageView
     */
    private ImageView backView;
    /**
     * 更换密码的TextView
     */
    private TextView changePwView;
    /**
     * 状态文本
     */
    private TextView stateText;
    /**
     * 按钮的TextView
     */
    private TextView switchButton;
    /**
     * 忘记密码的TextView
     */
    private TextView forgetPwView;
    /**
     * 是否开启青少模式
     */
    boolean teensOpened;

    /**
     * 刷新视图
     */
    private void refreshViews() {
        // Every view's look follows teensOpened alone. The on state uses the check icons and shows
        // the forget-password and change-password links; the off state hides both links. The
        // button text is #787878 when on and white when off.
        headImage.setImageResource(teensOpened ? R.drawable.img_teens_boy_green : R.drawable.img_teens_boy_gray);
        tipOne.setImageResource(teensOpened ? R.drawable.img_teens_check : R.drawable.img_teens_point);
        tipTwo.setImageResource(teensOpened ? R.drawable.img_teens_check : R.drawable.img_teens_point);

        stateText.setText(teensOpened ? R.string.teens_opend : R.string.teens_closed);
        forgetPwView.setVisibility(teensOpened ? View.VISIBLE : View.GONE);
        changePwView.setVisibility(teensOpened ? View.VISIBLE : View.GONE);
        switchButton.setBackgroundResource(teensOpened ? R.drawable.shape_teens_btn_close : R.drawable.shape_teens_button);
        switchButton.setText(teensOpened ? R.string.teens_btn_close : R.string.teens_btn_open);
        switchButton.setTextColor(Color.parseColor(teensOpened ? "#787878" : "#ffffff"));
    }

    /**
     * 绑定点击事件
     */
    private void bindClicks() {
        // Must run after the views are found in onCreate. Each listener receives this activity so
        // it can call back into it.
        backView.setOnClickListener(new CloseClickListener(this));
        changePwView.setOnClickListener(new ChangePasswordClickListener(this));
        switchButton.setOnClickListener(new SetPasswordClickListener(this));
        forgetPwView.setOnClickListener(new TeensActionClickListener(this));
    }

    /**
     * 显示忘记密码的弹出窗
     */
    final void showChangePassword() {
        // Opens the same ForgetPwDialog that the lock screen uses.
        ForgetPwDialog forgetDialog = new ForgetPwDialog(this);
        forgetDialog.show();
    }

    private void reportStatus() {
        // Only the off state is reported, with getTeensTag as the page id.
        if (!teensOpened) {
            StatReporter.getInstance().report(new ExposureEvent()
            	.setPageId(getTeensTag())
            	.setUrl("videoapp://page/youngpeople/status")
                .setModule("teenagers-off").setExposure("teenagers-off-open"));
        }
    }

    /**
     * Page id used by the exposure report.
     */
    public String getTeensTag() {
        return "teenagers";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_teens_style);
        headImage = (ImageView) findViewById(R.id.teens_head);
        tipOne = (ImageView) findViewById(R.id.teens_tip_one);
        tipTwo = (ImageView) findViewById(R.id.teens_tip_two);
        backView = (ImageView) findViewById(R.id.teens_back);
        changePwView = (TextView) findViewById(R.id.teens_change_password);
        stateText = (TextView) findViewById(R.id.teens_state_text);
        switchButton = (TextView) findViewById(R.id.teens_button);
        forgetPwView = (TextView) findViewById(R.id.teens_forget_pw);
        // Read once here. refreshViews and reportStatus both depend on this value, so they must
        // come after this line.
        teensOpened = TeensStateHelper.isTeensState(getApplicationContext());
        refreshViews();
        bindClicks();
        reportStatus();
    }
}
