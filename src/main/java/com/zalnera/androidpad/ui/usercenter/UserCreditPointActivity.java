/*
 * Shows the user's nickname, level, experience and points from LoginUserInfo, and offers exchange,
 * share, check-in, task, rule and gift buttons, each wired to its own listener in onCreate. Each
 * onResume redraws those values, registers this activity as a UserInfoListener, fires the
 * daily-task and sign-in-state cloud requests, and starts the balance load. Each request shows the
 * loading view when a network is present and leaves the response to its listener.
 * onUserInfoChanged redraws the values on the UI thread when told to refresh, and showRuleDialog
 * builds a near full-screen dialog from paired string arrays.
 */
package com.zalnera.androidpad.ui.usercenter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.ChannelIdUtil;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.android.util.TaskRunner;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.cloud.request.CloudRequest;
import com.zalnera.androidpad.ui.login.LoginUserInfo;
import com.zalnera.androidpad.ui.login.UserInfoListener;

/**
 * 积分管理页面
 */
public class UserCreditPointActivity extends BaseActivity implements UserInfoListener{
	/**可用积分*/
	private TextView pointsText;
	/**loading view*/
	View loadingView;
	
	/**兑换按钮*/
    View exchangeButton;
    /**签到按钮*/
    private View checkInButton;
    /**分享按钮*/
    private View shareButton;
    /**查看任务按钮*/
    private View taskButton;
    /**查看礼品详情*/
    private View giftButton;
    /**查看规则*/
	private View rulesButton;
	
	/**用户等登录信息*/
	LoginUserInfo userManager;
	
	/**
	 * Sizes the dialog to the display less 60 pixels in width and 80 in height, so a 1280×800
	 * display gives a 1220×720 dialog.
	 */
	private Dialog createDialog(int resId) {
        Dialog dialog = new Dialog(this, R.style.AppDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(resId);
        dialog.getWindow().setGravity(Gravity.CENTER);
        
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = getResources().getDisplayMetrics().widthPixels - 60;
        lp.height = getResources().getDisplayMetrics().heightPixels - 80;
        dialog.getWindow().setAttributes(lp);
        return dialog;
	}
	
	/**
	 * 显示规则弹出框
	 * @param descResource
	 * @param valueResource
	 */
	final void showRuleDialog(int descResource, int valueResource) {
        Dialog dialog = createDialog(R.layout.usercenter_rule_popup_layout);
        String[] desc = getResources().getStringArray(descResource);
        String[] value = getResources().getStringArray(valueResource);
        
        LinearLayout content = (LinearLayout)dialog.findViewById(R.id.content);
        View closeText = dialog.findViewById(R.id.popup_close);
        closeText.setOnClickListener(new DialogCloseListener(this, dialog));

    	// The rows follow the desc array, so the value array needs at least as many entries. Each
    	// pair adds a bold white description and then a grey value with 15-pixel margins above and
    	// below.
    	int count = desc.length;
    	for (int i = 0; i < count; i++) {
	        TextView descView = new TextView(UserCreditPointActivity.this);
	        descView.setTextColor(0xFFFFFFFF);
	        descView.getPaint().setFakeBoldText(true);
	        descView.setText(desc[i]);
	        content.addView(descView);

	        TextView valueView = new TextView(UserCreditPointActivity.this);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			param.topMargin = 15;
			param.bottomMargin = 15;
			valueView.setLayoutParams(param);
	        valueView.setTextColor(0xFF888888);
	        valueView.setText(value[i]);
	        content.addView(valueView);
    	}
        
        dialog.show();
	}

	/**
	 * 加载UI
	 */
    private void bindViews() {
    	//加载视图
    	loadingView = findViewById(R.id.credit_loading_view);
    	// Hidden at first. The request methods show it when they start a request.
    	loadingView.setVisibility(View.GONE);
		//兑换按钮
		exchangeButton = findViewById(R.id.point_exchange_layout);
		exchangeButton.setOnClickListener(new ExchangeClickListener(this));
		
		//分享按钮
		shareButton = findViewById(R.id.point_share_layout);
		shareButton.setClickable(true);
		shareButton.setOnClickListener(new ShareClickListener(this));
		//签到按钮
		checkInButton = findViewById(R.id.point_check_layout);
		checkInButton.setOnClickListener(new CheckInClickListener(this));
		//查看任务
		taskButton = findViewById(R.id.point_view_task_layout);
		taskButton.setOnClickListener(new TaskClickListener(this));
		//弹出规则
		rulesButton = findViewById(R.id.point_rule_layout);
		rulesButton.setOnClickListener(new RuleClickListener(this));
		//查看礼品明细
		giftButton = findViewById(R.id.point_gift_layout);
		giftButton.setOnClickListener(new GiftClickListener(this));
    }
    
    /**
     * Reads every value from userManager. The nickname replaces the layout text only when it is
     * non-empty.
     */
    final void refreshCredit(){
    	//昵称
    	TextView userName = (TextView)findViewById(R.id.account_nickname);
    	String name = userManager.getNickname();
        if (!TextUtils.isEmpty(name)) {
        	userName.setText(name);
        }
    	//等级
    	TextView levelText = (TextView)findViewById(R.id.credit_user_level);
    	levelText.setText(userManager.getLevelName());
    	//经验值
    	TextView expText = (TextView)findViewById(R.id.credit_user_exp);
    	expText.setText(userManager.getExperience());
        //可用积分
    	pointsText = (TextView)findViewById(R.id.zalnera_user_points);
        
        TextView avilable_next_ponit = (TextView)findViewById(R.id.zalnera_next_level_user_points);
        avilable_next_ponit.setText(userManager.getNextLevelPoints());
        pointsText.setText(userManager.getPoints());
    	//用户等级进度 展示经验值的
        ProgressBar userProgress = (ProgressBar)findViewById(R.id.user_center_credit_progress);
        // The progress bar gets the level parsed as a number, so a level of "3" sets the progress
        // to 3.
        userProgress.setProgress(ChannelIdUtil.parseInt(userManager.getLevel()));
    }
    
	/**刷新流量*/
    private void loadBalance() {
    	TextView residueText = (TextView)findViewById(R.id.zalnera_residue_infinite_flow);
    	// The residue text view is handed to BalanceLoadTask, which runs through TaskRunner.
    	TaskRunner.execute(new BalanceLoadTask(this, residueText));
    }
    
    /**监听等级、经验值、积分变化*/
	@Override
	public void onUserInfoChanged(boolean isRefresh) {
		// Calls with isRefresh false are ignored. runOnUiThread makes the redraw happen on the UI
		// thread whichever thread delivers the callback.
		if (isRefresh) {
			runOnUiThread(new CreditRefreshRunnable(this));
		}
	}
	
	Handler handler = new CreditPointHandler(this);

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_credit_layout);

		//初始化 用户资料保存类
		userManager = LoginUserInfo.getInstance(this);
		
		bindViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		//刷新信息
        refreshCredit();
        // The listener is registered again on every resume.
        userManager.registerListener(UserCreditPointActivity.this);
        //刷新签到次数
        requestDailyTask();
        //刷新签到状态
        requestSignInState();
        //加载流量
        loadBalance();
	}
    
/**-----------------------------获取信息----------------------------------------------------*/
	/**刷新签到次数*/
	public void requestDailyTask() {
		// Without a network, only a toast is shown and the loading view keeps its state.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, getResources().getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
		} else {
			loadingView.setVisibility(View.VISIBLE);
			// All three request methods build the request the same way, and only the listener
			// differs. The listener decides what happens with the response.
			CloudRequest request = new CloudRequest("");
			request.setListener(new DailyTaskListener(this));
			TaskRunner.execute(request);
		}
	}
	/**刷新积分记录*/
	public void requestCreditRecord() {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, getResources().getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
		} else {
			loadingView.setVisibility(View.VISIBLE);
			CloudRequest request = new CloudRequest("");
			request.setListener(new CreditRecordListener(this));
			TaskRunner.execute(request);
		}
	}
	/**刷新签到状态*/
	public void requestSignInState() {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, getResources().getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
		} else {
			loadingView.setVisibility(View.VISIBLE);
			CloudRequest request = new CloudRequest("");
			request.setListener(new SignInStateListener(this));
			TaskRunner.execute(request);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Adds nothing beyond the base handling of results.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
