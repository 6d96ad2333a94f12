/*
 * Shows a pager of calendar cards where the user picks a past day, asks the server what re-signing
 * that day costs, and then re-signs it. Each request runs as a PageLoadTask on ThreadPool with a
 * callback that reports back through the handler, and the handler updates the month cache and the
 * views. The month cache arrives from the caller in the intent, grows as months load or days are
 * re-signed, and is handed back as the result when the activity finishes.
 */
package com.zalnera.androidphone.ui.usercenter.sign;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.android.data.model.userpoints.UserPointsHelper;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.pageload.PageLoadTask;
import com.zalnera.androidphone.ui.usercenter.UserCenterUtils;
import com.zalnera.androidphone.ui.usercenter.view.DialogTitleBar;
import com.zalnera.androidphone.ui.widget.calendar.CalendarCard;
import com.zalnera.androidphone.ui.widget.calendar.CalendarCardPager;
import com.zalnera.androidphone.ui.widget.calendar.CalendarCell;
import com.zalnera.androidphone.ui.widget.calendar.CardPagerAdapter;
import com.zalnera.androidphone.ui.widget.calendar.OnItemRenderListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * 补签界面
 *
 */
public class ReSignActivity extends BaseActivity{
	private TextView cardInfoText;
	private TextView reSignButton = null;
	// 补签信息 <月份,本月签到信息>
	HashMap<String, String> monthRecords = new HashMap<String, String>();
	CalendarCardPager calendarPager = null;
	/**
	 * 当前已经选择的cell
	 */
	CalendarCell selectedCell = null;
	Handler handler =new ReSignHandler(this);
	
	View.OnClickListener clickListener = new CalendarCellClickListener(this);
	private OnItemRenderListener itemRenderer = new ReSignCalendarRenderer(this);
	
	private void initLayout() {
		int menuWidth = UserCenterUtils.getMenuWidth(this);
		android.view.ViewGroup.LayoutParams dialogLp = new android.view.ViewGroup.LayoutParams(
				menuWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

		View contentView = View.inflate(this, R.layout.activity_resign, null);
		setContentView(contentView, dialogLp);
	}
	
	/**
	 * 请求某月的补签信息
	 */
	private void loadMonthRecords(String month) {
		// Without a network the request is skipped and the handler only shows the network error
		// toast; the two request methods below use the same guard.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			handler.sendEmptyMessage(2455);
			return;
		}
		PageLoadTask task = new PageLoadTask("");
		task.setCallback(new CardRecordCallback(this, month));
		ThreadPool.add(task);
	}
	
	/**
	 * 请求补签提示
	 */
	final void requestReSignTips(String selectedDay){
		if (!NetworkUtils.isNetworkAvailable(this)) {
			handler.sendEmptyMessage(2455);
			return;
		}
		PageLoadTask task = new PageLoadTask("");
		task.setCallback(new ReSignTipsCallback(this, selectedDay));
		ThreadPool.add(task);
	}
	
	/**
	 * 请求补签
	 */
	final void requestReSign(String selectedDay){
		if (!NetworkUtils.isNetworkAvailable(this)) {
			handler.sendEmptyMessage(2455);
			return;
		}
		PageLoadTask task = new PageLoadTask("");
		task.setCallback(new ReSignCallback(this, selectedDay));
		ThreadPool.add(task);
	}
	
	final void showResignTip(String selectedDay,int cardCount,int reSignCost){
		// The tips reply can arrive after the activity has started finishing, and then its views
		// are left alone.
		if(isFinishing()){
			return;
		}
		String totalCard = "";
		// With enough cards the button re-signs at once; otherwise the text asks the user to buy
		// cards and the button shows the get-card label. The two counts fill the two %d slots in
		// order, owned first and cost second.
		if(cardCount >= reSignCost){
			totalCard = "当前拥有<font color='#FAA519'>%d</font>张补签卡,将消耗<font color='#FAA519'>%d</font>张补签卡";
		}else{
			totalCard = "当前拥有<font color='#FAA519'>%d</font>张补签卡,需消耗<font color='#FAA519'>%d</font>张补签卡,请购买补签卡";
		}
		cardInfoText.setText(Html.fromHtml(String.format(totalCard, cardCount, reSignCost)));
		setResignButtonEnabled(true);
		if(cardCount >= reSignCost){
			reSignButton.setText(R.string.resign_right_now);
		}else{
			reSignButton.setText(R.string.get_pcard);
		}
		reSignButton.setOnClickListener(new MakeUpOrScoreClickListener(this,cardCount,reSignCost,selectedDay));
	}
	
	/**
	 * 
	 * 设置是否补签
	 * 
	 */
	void setResignButtonEnabled(boolean enable) {
		if(enable){
			reSignButton.setEnabled(true);
			cardInfoText.setVisibility(View.VISIBLE);
		}else{
			// Disabling also resets the label, so a get-card label from an earlier tip is not left
			// on the greyed button.
			reSignButton.setEnabled(false);
			reSignButton.setText(R.string.resign_right_now);
			cardInfoText.setVisibility(View.GONE);
		}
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
		// Cache keys are "yyMM" month strings, and each value has one character per day with '1'
		// at index day-1 for a signed day. A month missing from the cache counts as unsigned, and
		// for the 5th of a month index 4 is checked.
		SimpleDateFormat yymmSDF = new SimpleDateFormat("yyMM");
		String yymmlast = yymmSDF.format(currentDate.getTime());
		String mothRecords = monthRecords.get(yymmlast);
		if (TextUtils.isEmpty(mothRecords)) {
			return false;
		}
		int dayOfMonth = currentDate.get(Calendar.DAY_OF_MONTH);// 第几天
		if ("1".equals("" + mothRecords.charAt(dayOfMonth-1))) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 刷新可视即将显示的日历
	 */
	final void refreshCards(){
		// Only a CardPagerAdapter hands out its cards; every card present is redrawn so its cells
		// read the updated cache through the renderer.
		PagerAdapter adapter =  calendarPager.getAdapter();
		if(adapter instanceof CardPagerAdapter){
			CardPagerAdapter cardPagerAdapter = (CardPagerAdapter)adapter;
			for(int i=0;i <cardPagerAdapter.getCount();i++){
				CalendarCard card = cardPagerAdapter.getCard(i);
				if(card != null){
					card.refresh();
				}
			}
		}
	}
	
	/**
	 * 更新补签信息
	 * @param newInfo 日期, 格式 yyMMdd
	 */
	final void markDaySigned(String newInfo){
		// Expects exactly six characters in the form "yyMMdd"; anything else is ignored.
		if(TextUtils.isEmpty(newInfo) || (newInfo.length() != 6)){
			return;
		}
		String yymm = newInfo.substring(0, 4);
		String mothRecords = monthRecords.get(yymm);
		// Only a month already in the cache is updated. For day 12, the character at index 11
		// becomes '1' and the rest of the month stays as it was.
		if(!TextUtils.isEmpty(mothRecords)){
			SimpleDateFormat formater = new SimpleDateFormat("yyMMdd");
			try{
				Date date = formater.parse(newInfo);
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				int day = calendar.get(Calendar.DAY_OF_MONTH);
				StringBuilder sb = new StringBuilder(mothRecords);
				sb.replace(day-1, day, "1");
				monthRecords.put(yymm, sb.toString());
			}catch(Exception e){
				LogUtils.error(e+"",e);
			}
		}
	}
	
	@Override
	public void finish() {
		Intent data = new Intent();
		// The caller reads this extra in onActivityResult to pick up the re-signed days.
		data.putExtra("extra_months_sign_record", monthRecords);
		setResult(RESULT_OK, data);
		super.finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout();
		try{
			// The caller must pass the month cache under this key. A failed cast, a missing map or
			// an empty map closes the screen at once.
			monthRecords = (HashMap<String, String>)getIntent().getSerializableExtra("extra_months_sign_record");
		}catch(Exception e){
			LogUtils.error("signdebug " + e, e);
			finish();
			return;
		}
		if( monthRecords==null || monthRecords.isEmpty() ){
			finish();
			return;
		}
		cardInfoText = (TextView)findViewById(R.id.resigin_card_info);
		DialogTitleBar titleBar = (DialogTitleBar)findViewById(R.id.title_bar);
		titleBar.setText(R.string.resign_title);
		
		// The button stays greyed until a tip arrives for a selected day.
		reSignButton = (TextView)findViewById(R.id.re_sign);
		// 置灰补签按钮
		setResignButtonEnabled(false);
		
		calendarPager = (CalendarCardPager)findViewById(R.id.calendar_card_pager);
		calendarPager.setAdapter(createCardAdapter());
		calendarPager.setCurrentItem(1);
		
		// Only the previous month is fetched, and only when the cache lacks it.
		String lastMonth = UserPointsHelper.getLastMonthYyMm();
		String monthLastRecord = monthRecords.get(lastMonth);
		if (TextUtils.isEmpty(monthLastRecord)) {
			loadMonthRecords(lastMonth);
		}
	}
	
	/**
	 * 初始化日历
	 */
	private CardPagerAdapter createCardAdapter(){
		// Each card's tag is its page index, which CalendarNavListener parses to move the pager.
		// All cards share one renderer, and each card gets its own navigation listener bound to
		// this adapter.
		CardPagerAdapter cardAdapter = new CardPagerAdapter(ReSignActivity.this,2,1);
		for(int i = 0; i < cardAdapter.getCount();i++){
			CalendarCard card = cardAdapter.getCard(i);
			if(card != null){
				card.setTag(i);
				card.setOnItemRender(itemRenderer);
				card.setOnNavItemClick(new CalendarNavListener(this,cardAdapter));
			}
		}
		return cardAdapter;
	}
}
