/*
 * Lets the user choose how many days to exchange points for and confirm the cost. bindViews shows
 * the point string passed in the "avilable_point" extra, and each onResume rebuilds the option
 * list from exchangeDayOptions. confirmExchange shows a dialog with the day count and its cost,
 * and its positive listener receives the chosen value. requestExchange sends a cloud request whose
 * listener carries the point string, showing the loading view while a network is present.
 */
package com.zalnera.androidpad.ui.usercenter;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.android.util.TaskRunner;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.cloud.request.CloudRequest;
import com.zalnera.androidpad.ui.login.LoginUserInfo;
import com.zalnera.androidpad.ui.login.UserInfoListener;

/**
 * 用户中心积分兑换页面
 */
public class UserCreditPointExchangeActivity extends BaseActivity implements UserInfoListener{
	/**可用积分*/
	TextView availablePointsText;
	/**兑换列表*/
	private ListView optionList;
	/**兑换列表适配器*/
	private RuleAdapter optionAdapter;
	/**页面loading view*/
	View loadingView;

	/**用户积分资料*/
	LoginUserInfo userManager;
	
	/**每天兑换所需积分*/
	static int pointsPerDay = 30;
	/**兑换选项*/
	static int exchangeDayOptions[] = {1, 7, 30, 186, 365,};

	/**选择框*/
	final void confirmExchange(int optionId) {
		// The cost is pointsPerDay times optionId, so optionId is a day count rather than a list
		// index. For example, 7 days cost 210 points.
		new AlertDialog.Builder(this)
		.setMessage(getResources().getString(R.string.confirm_exchange_days, 
				Integer.valueOf(optionId), Integer.valueOf(pointsPerDay*optionId)))
		.setPositiveButton(
    			R.string.confirm_exchange_days_ok, new ExchangeConfirmListener(this, optionId))
		.setNegativeButton(
    			R.string.confirm_exchange_days_cancel, new ExchangeCancelListener(this))
		.create()
		.show();
	}

	/**加载UI*/
    private void bindViews() {
    	//兑换列表
    	optionList = (ListView)findViewById(R.id.zalnera_exchange_option_list);
    	//可用积分
    	availablePointsText = (TextView)findViewById(R.id.zalnera_available_user_points);
    	//加载视图
    	loadingView = findViewById(R.id.credit_loading_view);
    	loadingView.setVisibility(View.GONE);
    	
    	Intent intent = getIntent();
    	
    	if (intent != null) {
    		String point = intent.getStringExtra("avilable_point");
    		// Without the extra, the label keeps its layout text.
    		if (point != null) {
    			availablePointsText.setText(point);
    		}
    	}
    }
    
    /**兑换请求*/
	public void requestExchange(String point) {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, getResources().getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
		} else {
			// Without a network, only a toast is shown. Otherwise the loading view appears, and
			// the result goes to ExchangeResultListener along with the point string.
			loadingView.setVisibility(View.VISIBLE);
			CloudRequest request = new CloudRequest("");
			request.setListener(new ExchangeResultListener(this, point));
			TaskRunner.execute(request);
		}
	}
	
	/**监听等级、经验值、积分变化*/
	@Override
	public void onUserInfoChanged(boolean isRefresh) {
		// Posts to the points view so the redraw runs on the UI thread. Unlike the credit page,
		// the isRefresh flag is not checked here.
		availablePointsText.post(new PointsRefreshRunnable(this));
	}

	/**绑定兑换列表*/
	public void bindOptionList() {
		// A new adapter over the same day options is built on every resume.
		optionAdapter = new RuleAdapter(this, this, exchangeDayOptions);
		optionList.setAdapter(optionAdapter);
	}
	
	Handler handler = new ExchangeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_exchange_point_layout);

		userManager = LoginUserInfo.getInstance(this);
		
		bindViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		bindOptionList();
	}
}
