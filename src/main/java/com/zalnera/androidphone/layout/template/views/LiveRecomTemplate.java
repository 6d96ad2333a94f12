/*
 * Lists recommended live programs, one row per program, each row with an image, name, description,
 * start time and a status button. setData stores the module and its Live list, calls render to add
 * the title (child 0), a vertical container with one inflated row per program (child 1) and a
 * divider, and then calls bindData. bindData fills each row by position and passes it to
 * bindReserveState, which styles the status button and chooses its click listener from the
 * program's status code and from whether LiveAlarmDao has an alarm for it. playLive opens the
 * station detail screen and updates any alarm record for the program.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.database.LiveAlarmDao;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.MtbuTVList;
import com.zalnera.android.data.model.MtbuTVList.Live;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.live.LiveStatus;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.live.TVStationDetailActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * 直播应用：频道页列表推荐
 */

public class LiveRecomTemplate extends BaseView{
	LiveAlarmDao database;
	private int width;
	private Module module;
	/**
	 * Cast from module.list; row i of the list container shows items.get(i).
	 */
	private ArrayList<MtbuTVList.Live> items;
	Context mContext;
	private LayoutInflater inflater;
	protected LiveRecomTemplate(){
		super(null,null);
	}
	
    private void addTitle() {
        TemplateTitle templateTitle = new TemplateTitle(mContext);
        // Appended without an index, so the title is child 0 only when the template starts empty.
        // bindTitle and bindData both rely on that.
        addView(templateTitle);
    }
    
    /**
     * 添加每一个item
     */
	private void addList() {
		if (items == null) {
			return;
		}
		inflater = LayoutInflater.from(mContext);
		LinearLayout listView = new LinearLayout(mContext);
		listView.setOrientation(LinearLayout.VERTICAL);
		int liveTVsize = items.size();
		for (int i = 0; i < liveTVsize; i++) {
			// A holder is built for each row and stored as its tag; bindData and bindReserveState
			// read it back.
			LiveRecomViewHolder viewHolder = new LiveRecomViewHolder(this);
			View itemView = inflater.inflate(R.layout.template_live_recom_item,
					this, false);
			// The view ids map to fields as written: live_tv_name goes to timeView, play_time to
			// titleView and program_status to countView. bindData writes by field name.
			viewHolder.imageView = (AsyncImageView) itemView
					.findViewById(R.id.live_tv_image);
			viewHolder.timeView = (TextView) itemView
					.findViewById(R.id.live_tv_name);
			viewHolder.descView = (TextView) itemView// 节目简介
					.findViewById(R.id.live_subTitle);
			viewHolder.titleView = (TextView) itemView
					.findViewById(R.id.play_time);
			viewHolder.countView = (TextView) itemView
					.findViewById(R.id.program_status);// 节目观看状态
			itemView.setTag(viewHolder);
			listView.addView(itemView);
		}
		addView(listView);
	}
	
	 private void bindTitle() {
			TemplateTitle templateTitle = (TemplateTitle) this.getChildAt(0);
			if (templateTitle != null) {
				templateTitle.setModule(module,fromType);
			}
		}
	 
	public void render() {
		// Both fields must be set, which setData does before it calls render.
		if (null == items || null == module) {
			return;
		}
		addTitle();
		addList();
		addDivider();
	}

	public void bindReserveState(View convertView, final Live tv) {
		if (convertView == null) {
			return;
		}
		final LiveRecomViewHolder holder = (LiveRecomViewHolder) convertView.getTag();
		TextView reserveButton = holder.countView;
		String playTime = LiveStatus.getStatusText(tv.getStartTime(),tv.getEndTime(), "yyyy-MM-dd HH:mm");
		// The status code is read from the static LiveStatus.status right after getStatusText has
		// computed the text for this program's start and end times.
		int status = LiveStatus.status;
		// The alarm lookup uses the program ID and the start time with ":00" appended, so a start
		// time ending in 20:30 is looked up as 20:30:00.
		Boolean isReserved = database.hasAlarm(tv.getID(),tv.getStartTime() + ":00");
		// 已预订的节目显示为已预订状态
		if (status == 0 && isReserved) {
			status = 1;
			playTime = "\u5df2\u9884\u8ba2";
		}
		switch (status) {
			case 0:
				reserveButton.setText(playTime);
				reserveButton.setTextColor(mContext.getResources().getColor(R.color.category_tv_reserve_text));
				reserveButton.setBackgroundColor(mContext.getResources().getColor(R.color.category_tv_reserve_text_bg));
				reserveButton.setOnClickListener(new LiveRecomReserveListener(this,tv,reserveButton,convertView));
				break;
			case 8:
				reserveButton.setText(playTime);
				reserveButton.setTextColor(mContext.getResources().getColor(R.color.category_tv_live_text));
				reserveButton.setBackgroundColor(mContext.getResources().getColor(R.color.default_orange_color));
				// For status 8 the listener goes on the whole row, not on the button, and opens
				// the program through LiveItemClickListener.
				convertView.setOnClickListener(new LiveItemClickListener(this,tv));
				break;
			case 1:
				reserveButton.setText(playTime);
				reserveButton.setTextColor(mContext.getResources().getColor(R.color.category_tv_reserved_text));
				reserveButton.setBackgroundColor(mContext.getResources().getColor(R.color.default_bule_color));
				reserveButton.setOnClickListener(new LiveReserveClickListener(this,tv,reserveButton,convertView));
				break;
			// Cases 4 and 5 are styled the same: gray text, a transparent background and no click
			// listener on the button.
			case 4:
				reserveButton.setText(playTime);
				reserveButton.setTextColor(Color.GRAY);
				reserveButton.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
				reserveButton.setOnClickListener(null);
				break;
			case 5:
				reserveButton.setText(playTime);
				reserveButton.setTextColor(Color.GRAY);
				reserveButton.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
				reserveButton.setOnClickListener(null);
				break;
			// Any other code leaves the button exactly as an earlier binding left it.
			default:
				break;
		}
	}

	@Override
	public BaseModel getData() {
		return null;
	}

	@Override
	public ArrayList<? extends BaseModel> getListData() {
		return null;
	}

	@Override
	public void setData(BaseModel model) {
		if (model == null) {
			return;
		}
		this.module = (Module) model;
		this.items = (ArrayList<Live>) module.list;
		if (items == null) {
			return;
		}
		moduleId = module.moudleId;
		// render runs before bindData so that child 1 holds the rows when bindData looks them up.
		render();
		bindData(model);
	}

	@Override
	public void bindData(BaseModel model) {
		if (model == null) {
			return;
		}
		this.module = (Module) model;
		this.items = (ArrayList<Live>) module.list;
		if (items == null) {
			return;
		}

		setModuleType(module.moudleId);
		bindTitle();
		
		Live tv;
		// The row container is child 1, after the title. It is null if render has not run, and
		// binding then stops after the title.
		ViewGroup liveView = (ViewGroup) getChildAt(1);
		if (liveView == null) {
			return;
		}
		liveView.setPadding(0, 0, 0,DisplayUtil.dip2px(mContext, 14));
		int count = liveView.getChildCount();
		// The loop is bounded by both counts, so items without a row and rows without an item are
		// both skipped.
		for (int i = 0; i < count && i < items.size(); i++) {
			tv = items.get(i);
			LiveRecomViewHolder holder = (LiveRecomViewHolder)liveView.getChildAt(i).getTag();
			if (tv == null) {
				liveView.getChildAt(i).setVisibility(View.GONE);
			} else {
				liveView.getChildAt(i).setVisibility(View.VISIBLE);
				// The start time is reformatted from "yyyy-MM-dd HH:mm" to "HH:mm", so only the
				// hour and minute are shown.
				String playTime = DateUtils.stringToString(tv.getStartTime(), "yyyy-MM-dd HH:mm", "HH:mm");
				holder.titleView.setText(playTime);
				String live_time = tv.getTitle();
				try {
					// The title is split at its first space: "ABC DEF GHI" puts "ABC" in timeView
					// and "DEF GHI" in descView. A null title throws here and is only logged,
					// while the image and status still bind.
					int index = live_time.indexOf(" ");
					if (index > -1) {
						String[] timeArr = new String[] { live_time.substring(0, index),live_time.substring(index) };
						holder.timeView.setText(timeArr[0]);
						holder.descView.setText(timeArr[1].trim());
					} else {
						holder.timeView.setText(live_time);
					}
				} catch (Exception e) {
					LogUtils.error(e.toString());
				}
				int slot_space = mContext.getResources().getDimensionPixelSize(R.dimen.template_slot_image_space);
				RelativeLayout.LayoutParams imageParam = (RelativeLayout.LayoutParams) (holder.imageView.getLayoutParams());
				
				width = DisplayUtil.screenWidthPx(mContext);
				// With a 1080px screen and a slot_space of 10, this gives (1080 - 20) / 3 - 20 =
				// 333 wide and 333 * 0.5625 = 187 high, a 16:9 box.
				int w = ((width - 2*slot_space) / 3 - 2*slot_space);
				imageParam.height = (int) (w * 0.5625);
				imageParam.width = w;
				// The fade-in lasts a random 600 to 999 ms, so neighbouring images do not appear
				// all at once.
				holder.imageView.setFadeInImageUrl(tv.getImg(),600+new Random().nextInt(400),  -1);
				bindReserveState(liveView.getChildAt(i), tv);
			}

		}
	}

	protected void playLive(final Live tv) {
		try {
			LiveList.LiveVideo lv = new LiveList.LiveVideo();
			lv.setVid(ParseUtil.parseInt(tv.getID()));
			String live_time = tv.getTitle();
			if (!TextUtils.isEmpty(live_time)) {
				try {
					int index = live_time.indexOf(" ");
					if (index > -1) {
						// Only the part of the title before the first space is used as the
						// now-playing name.
						String[] timeArr = new String[] { live_time.substring(0, index) };
						lv.setNowPlayName(timeArr[0]);
					} else {
						lv.setNowPlayName(live_time);
					}
				} catch (Exception e) {
					LogUtils.error(""+e);
				}
			}
			// The extras "video", "view_from" and "cid" carry the built LiveVideo, the source type
			// and the program's vtype.
			Intent intent = new Intent(mContext, TVStationDetailActivity.class);
			intent.putExtra("video", lv);
			intent.putExtra("view_from", fromType);
			intent.putExtra("cid", tv.getVtype());
			mContext.startActivity(intent);
			
			// After the screen starts, an alarm record with a status above -1 is updated with the
			// current time and 1, and an event is reported. Any exception in the method is logged
			// and swallowed.
			if (database.getAlarmStatus(lv.getVid() + "", lv.getNowPlayBeginTime()) > -1) {
				database.updateAlarm(lv.getVid() + "", lv.getNowPlayBeginTime(),new Date().getTime(), 1);
				AccountManager.reportEvent(mContext, "live_alarm_play");
			}
		} catch (Exception e) {
			LogUtils.error(e.getMessage());
		}
	}

	@Override
	public String getFilterContent() {
		// Returns null; there is no filter text.
		return null;
	}

	@Override
	public void setDefaultParam(String defaultParam) {
		
	}

	@Override
	public void setListData(List<? extends BaseModel> list) {
		
	}
}
