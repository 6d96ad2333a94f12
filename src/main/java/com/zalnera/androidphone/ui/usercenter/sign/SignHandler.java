/*
 * Applies the results posted by the sign-in callbacks and runnables to SignActivity's views and
 * fields. 2449 and 2450 are reward-claim outcomes and clear rewardRequested. 2451 enables the
 * reward button once tasks load. 2453 updates the month count and then falls through into 2452,
 * which redraws the streak. 2455 shows a network error, 2456 restores the retry state, and 2457
 * marks today as signed and triggers the score and sign-info updates.
 */
package com.zalnera.androidphone.ui.usercenter.sign;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.node.NodeSummary;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.ui.login.LoginStateCallback;
import com.zalnera.androidphone.ui.login.UserBillingManager;

class SignHandler extends Handler {
    final SignActivity activity;

    SignHandler( SignActivity activity ) {
        // The no-argument Handler constructor binds to the Looper of the constructing thread; the
        // view updates below require that thread to be the main thread.
        super( );
        this.activity = activity;
    }

    @Override
    public void handleMessage( Message msg ) {
        Context context = this.activity;
        switch ( msg.what ) {
            // 领取奖励失败
            case 2449:
                // Whatever text the runnable attached is shown as a toast, and the pending-claim
                // flag is cleared.
                ToastUtil.showShortMsg( this.activity.getApplicationContext( ), ""+msg.obj );
                this.activity.rewardRequested = false;
                break;

            // 领取奖励结果
            case 2450:
                if ( msg.obj != null && msg.obj instanceof NodeSummary ) {
                    NodeSummary summary = (NodeSummary)msg.obj;
                    // A title of "0" takes the claimed branch: the last signRecords entry is
                    // removed and the button stays enabled only while entries remain. For example,
                    // two records become one and the button stays on, while one becomes zero and
                    // the button is disabled. Any other title shows summary.value as a toast
                    // instead.
                    if ( summary.title.equals( "0" ) ) {
                        if ( !this.activity.signRecords.isEmpty( ) )
                            this.activity.signRecords.remove( this.activity.signRecords.size( ) - 1 );
                        // 若还有周任务、月任务、年任务，允许点击领周奖励等按钮
                        if ( this.activity.signRecords.size( ) > 0 ) {
                            this.activity.rewardButton.setEnabled( true );
                        } else {
                            this.activity.rewardButton.setEnabled( false );
                        }
                        this.activity.rewardButton.setText( R.string.task_receive_reward );
                        ToastUtil.showShortMsg(this.activity.getApplicationContext( ), summary.url);
                        UserBillingManager.getInstance(context).addListener((LoginStateCallback) null);
                        // The reward text put into url by ReceiveRewardRunnable decides this. When
                        // it contains 会员, PPTVAuth.autoLogin runs.
                        if (summary.url.contains("会员")) {
                            PPTVAuth.autoLogin(this.activity);
                        }
                    } else {
                        ToastUtil.showShortMsg(this.activity.getApplicationContext( ), summary.value);
                    }
                    this.activity.rewardRequested = false;
                } else {
                    // An obj that is not a NodeSummary is treated as a network failure.
                    this.activity.rewardRequested = false;
                    ToastUtil.showShortMsg(this.activity.getApplicationContext( ), R.string.network_err);
                }
                break;

            // 任务列表已加载
            case 2451:
                // TaskListLoader posts this only when signRecords is non-empty, so enabling the
                // button here matches there being records to claim.
                this.activity.rewardButton.setEnabled( true );
                this.activity.rewardButton.setText( R.string.task_receive_reward );
                this.activity.findViewById( R.id.ic_sign ).setBackgroundDrawable(
                        this.activity.getResources( ).getDrawable( R.drawable.sign_reward_orange ) );
                break;
            // There is no break after this case. After the month count is updated and the calendar
            // refreshed, execution continues into 2452, which refreshes the calendar a second
            // time.
            case 2453:
                // 更新签到月份的已领奖天数
                this.activity.daysOfMonthText.setText( "" + this.activity.countSignedDays( ) );
                this.activity.calendarCard.refresh( );
                LogUtils.debug("present position = " + activity.daysToReward + ",isValid = "+activity.signPending+ ",continuedays = "+activity.serialDays);
                // 继续更新连续签到天数
            case 2452:
                this.activity.serialDaysText.setText( String.valueOf( this.activity.serialDays ) );

                // The tip text shows the streak only after 2457 has set isSigned.
                if ( this.activity.isSigned ) {
                    this.activity.tipsText.setText( this.activity.getString( R.string.serial_sign_days )
                            + this.activity.serialDays + this.activity.getString( R.string.cn_day ) );
                }
                this.activity.calendarCard.refresh( );
                LogUtils.debug("present position = " + activity.daysToReward + ",isValid = "+activity.signPending+ ",continuedays = "+activity.serialDays);
                break;
            // 网络错误
            case 2455:
                ToastUtil.showShortMsg( context, R.string.network_error );
                break;
            // 签到失败
            case 2456:
                // DailyPcardCallback's failure path attaches the server text and casts it to
                // String. The empty 2456 posts from the other callbacks leave obj null, so no
                // toast is shown for them.
                this.activity.signStatusText.setText( R.string.sign_tip );
                this.activity.rewardButton.setText( R.string.sign_try_again );
                this.activity.rewardButton.setEnabled( true );
                if ( msg.obj != null ) {
                    ToastUtil.showShortMsg( context, (String)msg.obj );
                }
                break;
            // 签到完成
            case 2457:
                this.activity.signStatusText.setTextColor( this.activity.getResources( ).getColor(
                        R.color.model_title ) );
                this.activity.signStatusText.setText( R.string.usercenter_sign_finished );
                this.activity.rewardButton.setEnabled( false );
                this.activity.rewardButton.setText( R.string.task_receive_reward );
                // isSigned stays true from here on and makes later 2452 messages also update the
                // streak tip text.
                this.activity.isSigned = true;
                this.activity.calendarCard.refresh( );
                LogUtils.debug("present position = " + activity.daysToReward + ",isValid = "+activity.signPending+ ",continuedays = "+activity.serialDays);
                this.activity.loginHelper.addListener( (LoginStateCallback) null );
                
                // Only DailyPcardCallback's 2457 carries text, and that text is stored before the
                // score display and sign info are refreshed. The empty 2457 from DailyCardCallback
                // stores nothing.
                if(msg.obj!=null && !TextUtils.isEmpty(msg.obj.toString())){
                	//添加存储保存状态
                	AccountPreferences.putUserSignGetScore(context, msg.obj+"");
                }
                //更新积分显示
                this.activity.updateSignScore( );
               //更新补签信息
                this.activity.requestSignInfo( );
                break;
            default:
                break;

        }
    }

}
