/*
 * Turns a mixed list of BaseContentData into list rows: a date header for TitleAndDateData, a
 * program row for ParadeData, and a blank LinearLayout for anything else. getItemViewType picks
 * the row kind. getView then inflates or reuses a holder for that kind and fills it through
 * bindTitle/bindDate or bindParadeState. A program row's status label gets its text, colors and
 * click action from LiveStatusHelper's live status, combined with whether LiveAlarmDao holds an
 * alarm for that video and start time. The list is kept by reference, so the owner can append to
 * it and then call notifyDataSetChanged.
 */
package com.zalnera.androidphone.ui.live;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.database.LiveAlarmDao;
import com.zalnera.android.data.model.LiveList.LiveVideo;
import com.zalnera.android.data.model.LiveParade.Parade;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.live.data.BaseContentData;
import com.zalnera.androidphone.ui.live.data.ParadeData;
import com.zalnera.androidphone.ui.live.data.TitleAndDateData;

import java.util.Date;
import java.util.List;

public class TVStationContentAdapter extends BaseAdapter {
    private List<BaseContentData> items;
    int viewFrom;

    /**
     * 初始化
     *
     * @param items
     */
    public TVStationContentAdapter(List<BaseContentData> items, int viewFrom) {
        super();
        this.items = items;
        this.viewFrom = viewFrom;
    }

    /**
     * 获取数据
     *
     * @param position
     * @return
     */
    public BaseContentData getItemData(int position) {
        // Returns null only when no list was given; otherwise List.get is called directly, so a
        // position outside the list throws.
        return null == items ? null : items.get(position);
    }

    @Override
    public int getCount() {
        return null == items ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemData(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover the values 0, 1 and 2 that getItemViewType returns, so ListView keeps a
        // separate recycle pool for each row layout; a new row kind needs both methods changed.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Null data and unrecognised subclasses both fall through to type 0, which getView renders
        // as an empty LinearLayout.
        BaseContentData data = getItemData(position);
        int type = 0;
        if (data instanceof TitleAndDateData) {
            type = 1;
        } else if (data instanceof ParadeData) {
            type = 2;
        }
        return type;
    }

    /**
     * Returns the resolved state, or -1 when the context, view, data, video or date is missing;
     * getView ignores the returned value.
     */
    private int bindParadeState(Context context, ParadeData data, TextView textView) {
        int state = -1;
        if (context == null || textView == null || data == null) {
            return -1;
        }

        Parade parade = data.parade;
        LiveVideo liveVideo = data.liveVideo;
        String date = data.date;
        String cid = data.cid;
        String icon = data.icon;
        if (liveVideo == null || date == null) {
            return -1;
        }
        // The row's day ("yyyy-MM-dd") plus the program's clock times gives full timestamps
        // matching the pattern handed to getLiveStatus.
        String playTimeStart = date + " " + parade.getBeginTime();
        String playTimeEnd = date + " " + parade.getEndTime();
        String statusText = LiveStatusHelper.getLiveStatus(playTimeStart, playTimeEnd, "yyyy-MM-dd HH:mm:ss");
        // The state is read from a static field that the getLiveStatus call just before it sets,
        // so these two lines must stay together and in this order.
        state = LiveStatusHelper.liveStatus;
        // 查询本地数据库，判断是否有预约过
        LiveAlarmDao dao = LiveAlarmDao.getInstance(context);
        // The alarm lookup keys on the vid as a string plus the full start timestamp; the same
        // playTimeStart string is passed to the reserve and cancel listeners below.
        Boolean isAlarmed = dao.hasAlarm("" + liveVideo.getVid(), playTimeStart);
        // Only state 0, the one that offers a reserve click, is raised to state 1 when an alarm
        // exists; other states keep the status text LiveStatusHelper returned.
        if (state == 0) {
            if (isAlarmed) {// 如果已经预订了
                state = 1;
                statusText = "已预订";
            }
        }
        // Each branch sets text, colors and listener again because the TextView is recycled
        // between rows: 0 reserves on click, 1 cancels, 2 gets a no-op listener, 4 is plain text,
        // and any other value blanks the label.
        switch (state) {
            case 0:
                textView.setText(statusText);
                textView.setTextColor(context.getResources().getColor(R.color.tv_station_reserve_text));
                textView.setBackgroundResource(R.drawable.bg_tv_station_not_reverse_dp_2);
                textView.setOnClickListener(new StationReserveClickListener(this,
                        context, liveVideo, parade, playTimeStart, playTimeEnd, icon, cid, textView));
                break;
            case 2:
                textView.setText(statusText);
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.bg_tv_station_playing_dp_2);
                textView.setOnClickListener(new StationNoopClickListener(this));
                break;
            case 4:
                textView.setText(statusText);
                textView.setTextColor(context.getResources().getColor(R.color.tv_station_reserve_text));
                textView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                textView.setOnClickListener(null);
                break;
            case 1:
                textView.setText(statusText);
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.bg_tv_station_reverse_dp_2);
                textView.setOnClickListener(new StationCancelReserveListener(this, context,
                        liveVideo, playTimeStart, textView, parade));
                break;
            default:
                textView.setText("");
                textView.setOnClickListener(null);
                break;
        }
        return state;
    }

    /**
     * The title shows only when the row is flagged showTitle and the title is non-empty; INVISIBLE
     * rather than GONE keeps the header's height the same either way.
     */
    private void bindTitle(TextView view, TitleAndDateData data) {
        if (view == null || data == null || data.liveVideo == null) {
            return;
        }
        if (!TextUtils.isEmpty(data.liveVideo.getTitle()) && data.showTitle) {
            view.setText(data.liveVideo.getTitle());
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Splits the "yyyy-MM-dd" string and drops leading zeros through parseInt, so a month of 03
     * and a day of 07 become "3月7日". It then appends 今天 or 明天 when DateUtils.isWhatToday returns 0
     * or 1. The view's text is only set when the split gives three parts and parseDate succeeds.
     */
    private void bindDate(TextView view, TitleAndDateData data) {
        if (view == null || data == null || data.date == null) {
            return;
        }
        String date = "";
        String[] values = data.date.split("-");
        if (values.length == 3) {
            date = ParseUtil.parseInt(values[1]) + "月" + ParseUtil.parseInt(values[2]) + "日";
            Date time = ParseUtil.parseDate(data.date, "yyyy-MM-dd");
            if (time != null) {
                switch (DateUtils.isWhatToday(time.getTime())) {
                    case 0:
                        date += " 今天";
                        break;
                    case 1:
                        date += " 明天";
                        break;
                }
                view.setText(date);
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView is taken to match this row's type, because ListView recycles
        // views within the pool chosen by getItemViewType.
        View view = convertView;
        int type = getItemViewType(position);
        switch (type) {
            case 1:
                StationTextHolder holder1;
                if (view == null) {
                    holder1 = new StationTextHolder(this);
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tv_station_item_title, parent, false);
                    holder1.titleView = (TextView) view.findViewById(R.id.title);
                    holder1.subtitleView = (TextView) view.findViewById(R.id.parade_date);
                    view.setTag(holder1);
                } else {
                    holder1 = (StationTextHolder) view.getTag();
                }
                bindTitle(holder1.titleView, (TitleAndDateData) getItemData(position));
                bindDate(holder1.subtitleView, (TitleAndDateData) getItemData(position));
                break;
            case 2:
                StationViewHolder holder;
                if (view == null) {
                    holder = new StationViewHolder(this);
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tv_station_item_parade, parent, false);
                    holder.titleView = (TextView) view.findViewById(R.id.parade_time);
                    holder.subtitleView = (TextView) view.findViewById(R.id.parade_title);
                    holder.timeView = (TextView) view.findViewById(R.id.parade_status);
                    view.setTag(holder);
                } else {
                    holder = (StationViewHolder) view.getTag();
                }
                ParadeData parade = (ParadeData) getItemData(position);
                if (parade != null && parade.parade != null) {
                    // In the program layout, titleView shows the begin time, subtitleView shows
                    // the program title, and timeView is the status label.
                    holder.titleView.setText(parade.parade.getBeginTime());
                    holder.subtitleView.setText(parade.parade.getTitle());
                    bindParadeState(parent.getContext(), parade, holder.timeView);
                }
                break;
            default:
                if (view == null) {
                    // Rows of unknown type get a bare LinearLayout so getView never returns null.
                    view = new LinearLayout(parent.getContext());
                }
                break;
        }
        return view;
    }
}
