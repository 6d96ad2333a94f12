/*
 * One row of a live program list, built from a module whose otherList holds programs; only the
 * first program is shown. setData inflates the row and stores a PragramViewHolder as its tag, then
 * bindData fills the time, category, title, channel and separator lines. bindStatus turns the
 * program's start and end times into a status code and sets the label, the row click and, for
 * bookable programs, a set or cancel reminder listener. The alarm listeners call bindStatus again
 * after changing the reminder table, so the row refreshes in place.
 */
package com.zalnera.androidphone.layout.template.custom;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.zalnera.android.data.database.LiveAlarmDao;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.live.LivePragram;
import com.zalnera.android.data.model.live.LiveStatus;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.template.views.BaseView;

import java.util.ArrayList;
import java.util.List;

public class LivePragramItemTemplate extends BaseView{

	private Module module;
	private View itemView;
	
	private LivePragram pragram;
	
	/**
	 * Created in the constructor and read by bindStatus and by both alarm listeners through this
	 * package-visible field.
	 */
	LiveAlarmDao         reserveDb;
	
	public LivePragramItemTemplate(Context context, String moduleId) {
		super(context, moduleId);
		
		reserveDb = new LiveAlarmDao(context);
		
		this.setBackgroundResource(R.color.category_whole_bg );
		
		this.setOrientation(VERTICAL);
		this.setPadding(this.context.getResources().getDimensionPixelSize(R.dimen.model_padding_left), 0, 
				this.context.getResources().getDimensionPixelSize(R.dimen.model_padding_right), 0);
	}

	@Override
	public void bindData(BaseModel data) {
		// The argument is stored before the null check. The programs must be a non-empty list
		// whose first element is not null, or nothing more is bound.
		this.module = (Module) data;
		if(this.module == null){
			LogUtils.error("module data is null");
			return;
		}
		
		ArrayList<LivePragram> Lpragram = null;
		if( (Lpragram =(ArrayList<LivePragram>) module.otherList) != null
			&& !Lpragram.isEmpty() && Lpragram.get(0) != null)
		{
			pragram = Lpragram.get(0);
		}else{
			LogUtils.error("module data is null");
			return;
		}
		
		if(this.pragram == null){
			LogUtils.error("module data is null");
			return;
		}
		
		setModuleType(this.module.moudleId);
		
		// itemView exists only after inflateItem, so calling bindData before setData only sets the
		// module type.
		if(this.itemView != null)
		{
			PragramViewHolder viewHolder = (PragramViewHolder) this.itemView.getTag();
			// Rows alternate by program index: even indexes get #FAFAFA and odd ones #FFFFFF, so
			// index 3 is white.
			if(pragram.index % 2 == 0 ){
				itemView.setBackgroundColor(Color.parseColor("#FAFAFA"));
			}else{
				itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
			}
			
			// The start time is reformatted from yyyy-MM-dd HH:mm:ss to HH:mm, so a value ending
			// in 19:30:00 shows 19:30.
			viewHolder.startTimeView.setText(DateUtils.stringToString(pragram.starttime, "yyyy-MM-dd HH:mm:ss", "HH:mm"));
			String category = null;
			// Only the first category name is used. A missing or empty name makes the view
			// INVISIBLE, which keeps its space in the layout.
			if(pragram.epgCataNames != null && pragram.epgCataNames.length > 0 && !TextUtils.isEmpty(pragram.epgCataNames[0]) ){
				category = pragram.epgCataNames[0];
			}
			if(category != null)
			{
				viewHolder.categoryView.setVisibility(View.VISIBLE);
				viewHolder.categoryView.setText(pragram.epgCataNames[0]);
			}
			else
			{
				viewHolder.categoryView.setVisibility(View.INVISIBLE);
			}		
			
			viewHolder.paramTitleView.setText(pragram.title);
			viewHolder.channelIcon.setImageUrl(pragram.channelIcon);
			viewHolder.channelNameView.setText(pragram.channelName);
			
			// The top line shows only for index 0, and the bottom line only for the last program
			// of its day.
			int lineTopVisibilty   = pragram.index == 0  ? View.VISIBLE : View.INVISIBLE;
			int lineBottomVisibilty = pragram.isLastInDay ? View.VISIBLE : View.INVISIBLE;
			viewHolder.lineTop.setVisibility(lineTopVisibilty);
			viewHolder.lineBottom.setVisibility(lineBottomVisibilty);
			
			bindStatus(viewHolder, pragram);
		
		}	

	}

	/**
	 * Rebuilds the status part of a row. If a time fails to parse, it stays 0 and is still passed
	 * to LiveStatus.getStatusCode. The label is made non-clickable and the text colour reset
	 * first, so each case starts from the same state.
	 */
	final void bindStatus(PragramViewHolder viewHolder, final LivePragram pragram){
		if(viewHolder == null || pragram == null){
			return;
		}
		long begintime = 0;
		long endtime   = 0;
		try {
			begintime = DateUtils.stringToDate(pragram.starttime, "yyyy-MM-dd HH:mm:ss").getTime();
			endtime   = DateUtils.stringToDate(pragram.endtime, "yyyy-MM-dd HH:mm:ss").getTime();
		} catch (Exception e) {
			LogUtils.error("dev-->time fomat of live pragram error!!");
		}
		int code = LiveStatus.getStatusCode("" + begintime,"" + endtime);
		
		viewHolder.statusView.setClickable(false);
		
		// The row listener is replaced on each call. Codes 4 and 5 then make the row
		// non-clickable, while the listener stays attached.
		itemView.setOnClickListener(new PragramClickListener(this, pragram));
		
		viewHolder.statusView.setTextColor(this.context.getResources().getColor(R.color.default_title_color));
		String stateStr = null;
		boolean isReserve = false;
		// Only codes 8, 4, 0 and 5 are handled. Any other code leaves the label's text and
		// background as they were, with only the default text colour reset.
		switch(code)
        {
        case 8 : // 直播中
        	stateStr =  "直播中";
        	viewHolder.statusView.setTextColor(Color.WHITE);
        	viewHolder.statusView.setText(stateStr);
        	viewHolder.statusView.setBackgroundColor(this.context.getResources().getColor(R.color.status_living_bg));
        break;
        case 4 : // 回看
        	stateStr =  "回看";
        	viewHolder.statusView.setText(stateStr);
        	viewHolder.statusView.setBackgroundColor(Color.TRANSPARENT);
        	itemView.setClickable(false);
        break;
        case 0 : // 可预订
        	String actionText = null;
        	// The reminder table is read on each bind, so after a listener changes it, the next
        	// bindStatus switches between the set and cancel listeners.
        	isReserve = this.reserveDb.isReserved(pragram.channelId, pragram.starttime);
            
            if(isReserve == false){
            	actionText = "预订";
            }
            else{
            	actionText = "已预订";
            }
            if(isReserve == false){
            	viewHolder.statusView.setText(actionText);
            	viewHolder.statusView.setBackgroundColor(this.context.getResources().getColor(R.color.status_reserve_bg));
            	viewHolder.statusView.setOnClickListener(new AlarmSetListener(this, pragram, viewHolder));
            }else{
            	viewHolder.statusView.setTextColor(Color.WHITE);
            	viewHolder.statusView.setText(actionText);
            	viewHolder.statusView.setBackgroundColor(this.context.getResources().getColor(R.color.status_reserved_bg));
            	viewHolder.statusView.setOnClickListener(new AlarmCancelListener(this, pragram, viewHolder));
            }
        break;
        case 5 : // 时间不确定
        	viewHolder.statusView.setText("不确定");
        	viewHolder.statusView.setBackgroundColor(Color.TRANSPARENT);
        	itemView.setClickable(false);

        break;
        }
	}
	

	/**
	 * With attachToRoot true, inflate returns this template itself, so itemView is this view and
	 * the holder is stored as its tag. Module and program must be set first, which setData does.
	 */
	public void inflateItem(){
		if(this.module == null || pragram == null )
		{
			LogUtils.error("module data is null");
			return;
		}
		itemView = LayoutInflater.from(this.context).inflate(R.layout.template_live_pragram_item, this, true);
		PragramViewHolder viewHolder = PragramViewHolder.create(itemView);
		itemView.setTag(viewHolder);
	}
	
	@Override
	public BaseModel getData() {
		
		return this.module;
	}

	@Override
	public String getFilterContent() {
		
		return null;
	}

	@Override
	public void setDefaultParam(String defautParam) {
		

	}

	@Override
	public void setData(BaseModel data) {
		// setData repeats the first-program check so inflateItem is only reached with a program.
		if(data == null)
		{
			LogUtils.error("module data is null");
			return;
		}
		
		
		this.module = (Module) data;
		
		ArrayList<LivePragram> Lpragram = null;
		if( (Lpragram =(ArrayList<LivePragram>) module.otherList) != null
			&& !Lpragram.isEmpty() && Lpragram.get(0) != null)
		{
			pragram = Lpragram.get(0);
		}else{
			LogUtils.error("module data is null");
			return;
		}

		moduleId = module.moudleId;
		
		inflateItem();
		
		bindData(this.module);

	}

	@Override
	public void setListData(List<? extends BaseModel> dataList) {
		

	}

	@Override
	public ArrayList<? extends BaseModel> getListData() {
		
		return null;
	}
	

}
