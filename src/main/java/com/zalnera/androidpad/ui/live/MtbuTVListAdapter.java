/*
 * Lists MtbuTv programs and gives each row a time button whose look and click action follow the
 * program's status: reserve, cancel reservation, play, or disabled. getView reuses rows through a
 * ViewHolder stored as the row tag. isEnabled greys out and disables rows whose program is not
 * airing right now.
 */
package com.zalnera.androidpad.ui.live;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalnera.android.data.database.LiveAlarmDao;
import com.zalnera.android.data.model.MtbuTvChannel;
import com.zalnera.android.data.model.MtbuTvProgram;
import com.zalnera.android.data.model.schedule.ProgramTimeUtil;
import com.zalnera.androidpad.R;

import java.util.ArrayList;
import java.util.Date;

public class MtbuTVListAdapter extends ArrayAdapter<MtbuTvProgram>{

	public static final String TAG = MtbuTvChannel.class.getSimpleName();
	/**
	 * Static, so each new adapter replaces the activity and alarm store seen by every instance.
	 */
	static LiveActivity activity;
	static LiveAlarmDao alarmStore;
	static int viewFrom = 32;
	ArrayList<MtbuTvProgram> programs;
	
	public MtbuTVListAdapter(LiveActivity context, ArrayList<MtbuTvProgram> arrayList) {
		super(context, R.layout.listitem_mtbu_live, arrayList);
		activity = context;
		this.programs = arrayList;
		alarmStore = new LiveAlarmDao(context);
	}
	
	public void bindTimeButton(final TextView dateTime, final MtbuTvProgram program) {
		// The status code is read from ProgramTimeUtil.status right after getStatusText, so these
		// two lines must stay in this order.
		String txt = ProgramTimeUtil.getStatusText(program.getStartTime(), program.getEndTime(), "yyyy-MM-dd HH:mm");
		int type = ProgramTimeUtil.status;
		// The alarm lookup uses the program's start time with ":00" appended.
		Boolean isAlarmed = alarmStore.hasAlarm(program.getChannelId(), program.getStartTime()+":00");
		// A reservable program that already has an alarm is shown as status 1, with the
		// cancel-reservation label.
		if(type == 0 && isAlarmed){
			type = 1;
			txt = "取消预定";
		}
		switch (type) {
		case 0:
			dateTime.setText(txt);
			dateTime.setTextColor(Color.WHITE);
			dateTime.setBackgroundResource(R.drawable.btn_channel_reserve);
			dateTime.setOnClickListener(new ReserveClickListener(this, program, dateTime));
			break;
		case 1:
			dateTime.setText(txt);
			dateTime.setTextColor(Color.WHITE);
			dateTime.setBackgroundResource(R.drawable.btn_cancle_reserve);
			dateTime.setOnClickListener(new CancelClickListener(this, program, dateTime));
			break;
		case 2:
			dateTime.setText(txt);
			dateTime.setTextColor(Color.WHITE);
			dateTime.setBackgroundResource(R.drawable.playbutton_btn);
			dateTime.setOnClickListener(new PlayClickListener(this, program));
			break;
		// Statuses 3 and 4 look the same: grey text on the item background and no click action;
		// any other code leaves the button as it was.
		case 3:
			dateTime.setText(txt);
			dateTime.setTextColor(Color.GRAY);
			dateTime.setBackgroundColor(activity.getResources().getColor(R.color.item_bg));
			dateTime.setOnClickListener(null);
			break;
		case 4:
			dateTime.setText(txt);
			dateTime.setTextColor(Color.GRAY);
			dateTime.setBackgroundColor(activity.getResources().getColor(R.color.item_bg));
			dateTime.setOnClickListener(null);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Enabled only when both dates exist and start <= now <= end; a program running 20:00–21:00 is
	 * enabled at 20:30 but not at 19:59 or 21:01, and missing dates disable the row.
	 */
	@Override
	public boolean isEnabled(int position) {
		Date beginDate = programs.get(position).getStartDate();
		Date endDate = programs.get(position).getEndDate();
		Date currentDate = new Date();
		
		boolean isEnabled = false;
		if (beginDate != null && endDate != null) {
			if (beginDate.compareTo(currentDate) > 0) {
				isEnabled = false;
			}else {
				if (endDate.compareTo(currentDate) < 0) {
					isEnabled = false;
				}else {
					isEnabled = true;
				}
			}
		}
		
		return isEnabled;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)      {      
        View row;
        ViewHolder wrapper;
        
        if(null == convertView)      
        {

        	 LayoutInflater layoutInflater = activity.getLayoutInflater();
            row = layoutInflater.inflate(R.layout.listitem_mtbu_live, parent, false);      
      
            // The holder is created once per inflated row and found again through the tag when the
            // row is recycled.
            wrapper = new ViewHolder(this, row);      
            row.setTag(wrapper);      
        }      
        else      
        {      
            row = convertView;      
            wrapper = (ViewHolder)row.getTag();      
        }             
        
        wrapper.bindItem(programs.get(position));
        
        // Text colour follows isEnabled, so rows outside their airing window appear grey.
        wrapper.setTextColor(isEnabled(position) ? Color.WHITE : Color.GRAY);
        
        return row;      
    }
}
