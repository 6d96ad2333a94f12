/*
 * Drives an expandable list in LiveSportActivity with a pinned header. groups holds mixed objects:
 * each SportGroupItem is type 1 and carries five radio choices, while anything else is type 0 and
 * has no children. Every type-1 group lists the whole items schedule as its children, so
 * childPosition indexes items directly. The chosen radio lives in SportGroupItem.checkedId.
 * getGroupView and configureHeader copy it onto the group row and the pinned header, and
 * onHeaderClick writes a new choice back and reports it to the activity. Child rows get the same
 * status-driven button styling as the channel list, plus a check icon for status 2.
 */
package com.zalnera.androidpad.ui.live;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalnera.android.data.model.program.ProgramItem;
import com.zalnera.android.data.model.program.ReserveInfo;
import com.zalnera.android.data.model.status.LiveStatusHelper;
import com.zalnera.android.data.database.LiveAlarmDao;
import com.zalnera.android.util.DateUtils;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.common.ScreenUtils;
import com.zalnera.androidpad.layout.LiveQQListView.QQHeaderAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class LiveCenterAdapter2 extends BaseExpandableListAdapter implements QQHeaderAdapter {

    /**
     * Replaced wholesale by setGroups. getGroup returns null for positions outside this list, and
     * null counts as type 0 everywhere.
     */
    public ArrayList<Object> groups = new ArrayList<Object>();
    /**
     * Holds checkedId values as decimal strings. A sport group counts as selected only if its
     * checkedId is in this set, and getHeaderState needs that before it returns a non-zero state.
     */
    public Set<String> selectedIds = new HashSet<String>();

    final LiveSportActivity activity;
    private ArrayList<ProgramItem> items;
    /**
     * Static and replaced by each new adapter, so all instances share the most recently built
     * store.
     */
    static LiveAlarmDao alarmStore;

    public LiveCenterAdapter2(LiveSportActivity activity, ArrayList<ProgramItem> programs) {
        this.activity = activity;

        items = programs;
        alarmStore = new LiveAlarmDao(activity);
    }

    /**
     * The check icon starts invisible so that only status 2 shows it. An alarmed status-0 program
     * is promoted to status 1 with a cancel-reservation label and SportWatchClickListener.
     */
    private void bindChildItem(TextView replayBtn, ImageView checkIcon, int position) {
        ProgramItem item = items.get(position);
        checkIcon.setVisibility(View.INVISIBLE);

        String timeText = LiveStatusHelper.format(item.startTime, item.endTime, "yyyy-MM-dd HH:mm:ss");

        int status = LiveStatusHelper.state;

        Boolean hasAlarm = false;
        ReserveInfo reserve = item.getReserveInfo();
        if (reserve != null) {
            hasAlarm = alarmStore.hasAlarm(reserve.vid, item.startTime);
        }

        // show cancel button if has alarmed
        if (status == 0 && hasAlarm) {
            status = 1;
            timeText = "取消预定";
        }

        switch (status) {
        case 0:
            // liveType is compared with activity.cid here.
            if (item.type == 0 && ScreenUtils.liveType.equals(activity.cid)) {
                replayBtn.setVisibility(View.INVISIBLE);
            } else {
                replayBtn.setVisibility(View.VISIBLE);
                replayBtn.setText(timeText);
                replayBtn.setTextColor(Color.WHITE);
                replayBtn.setBackgroundResource(R.drawable.press_fullbtn_red);
                replayBtn.setOnClickListener(new SportReserveClickListener(this, reserve, item, replayBtn));
            }
            break;
        case 1:
            if (item.type == 0 && ScreenUtils.liveType.equals(activity.cid)) {
                replayBtn.setVisibility(View.INVISIBLE);
            } else {
                replayBtn.setVisibility(View.VISIBLE);
                replayBtn.setText(timeText);
                replayBtn.setTextColor(activity.getResources().getColor(2131230803));
                replayBtn.setBackgroundResource(R.drawable.selector_program_gray);
                replayBtn.setOnClickListener(new SportWatchClickListener(this, reserve, item, replayBtn));
            }
            break;
        case 2:
            // check icon
            checkIcon.setVisibility(View.VISIBLE);

            // Each case sets visibility itself because there is no reset before the switch and
            // rows are recycled.
            replayBtn.setVisibility(View.VISIBLE);
            replayBtn.setText(timeText);
            replayBtn.setTextColor(activity.getResources().getColor(2131230804));
            replayBtn.setBackgroundColor(activity.getResources().getColor(2131230780));
            replayBtn.setClickable(false);
            break;
        case 3:
            replayBtn.setVisibility(View.VISIBLE);
            replayBtn.setText(timeText);
            replayBtn.setTextColor(activity.getResources().getColor(2131230805));
            replayBtn.setBackgroundColor(activity.getResources().getColor(2131230780));
            replayBtn.setOnClickListener(null);
            break;
        case 4:
            replayBtn.setVisibility(View.VISIBLE);
            replayBtn.setText(timeText);
            replayBtn.setTextColor(activity.getResources().getColor(2131230805));
            replayBtn.setBackgroundColor(activity.getResources().getColor(2131230780));
            replayBtn.setOnClickListener(null);
            break;
        }
    }

    /**
     * Returns false for out-of-range positions, non-sport groups and checkedIds missing from
     * selectedIds. For example, a group whose checkedId is radio2 is selected only if selectedIds
     * holds that id as a string.
     */
    private boolean isSelectedGroup(int groupPosition) {
        boolean bRet = false;
        if (groupPosition >= getGroupCount()) {
            return bRet;
        }

        if (getGroupType(groupPosition) != 1) {
            return bRet;
        }

        if (getGroupType(groupPosition) == 1) {
            SportGroupItem item = (SportGroupItem) getGroup(groupPosition);
            if (item != null && selectedIds.contains(item.checkedId + ""))
                bRet = true;
        }

        return bRet;
    }

    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        // Inside a selected group the last child gets 2 and the others get 1. With 5 items,
        // children 0 to 3 get 1 and child 4 gets 2. Any other group or position gets 0.
        if (groupPosition >= 0 && groupPosition < getGroupCount() && isSelectedGroup(groupPosition)) {
            return childPosition == getChildrenCount(groupPosition) - 1 ? 2 : 1;
        } else {
            return 0;
        }
    }

    @Override
    public View getHeaderView(ExpandableListView parent) {
        // Builds a fresh header on every call. The checked-change listener is cleared after
        // RadioGroupCheckHelper is applied, so configureHeader's setChecked calls reach no
        // listener on this header.
        SportGroupHolder holder = new SportGroupHolder(this);
        final LayoutInflater inflater = LayoutInflater.from(activity);
        final View view = inflater.inflate(R.layout.sports_center_list_group, parent, false);

        holder.radioGroup = (RadioGroup) view.findViewById(R.id.radio_group);
        new RadioGroupCheckHelper(holder.radioGroup).apply();
        holder.radioGroup.setOnCheckedChangeListener(null);

        holder.radio1 = (RadioButton) view.findViewById(R.id.radio1);
        holder.radio2 = (RadioButton) view.findViewById(R.id.radio2);
        holder.radio3 = (RadioButton) view.findViewById(R.id.radio3);
        holder.radio4 = (RadioButton) view.findViewById(R.id.radio4);
        holder.radio5 = (RadioButton) view.findViewById(R.id.radio5);

        view.setTag(holder);

        return view;
    }

    @Override
    public void configureHeader(View header, int groupPosition, int childPosition, int alpha) {
        // This mirrors checkedId onto the header and records selectedIndex 1..5, which
        // onHeaderClick compares against. An unmatched checkedId leaves selectedIndex unchanged.
        SportGroupItem data = (SportGroupItem) getGroup(groupPosition);

        if (data != null) {
            SportGroupHolder holder = (SportGroupHolder) header.getTag();

            switch (data.checkedId) {
            case R.id.radio1:
                holder.radio1.setChecked(true);
                data.selectedIndex = 1;
                break;
            case R.id.radio2:
                holder.radio2.setChecked(true);
                data.selectedIndex = 2;
                break;
            case R.id.radio3:
                holder.radio3.setChecked(true);
                data.selectedIndex = 3;
                break;
            case R.id.radio4:
                holder.radio4.setChecked(true);
                data.selectedIndex = 4;
                break;
            case R.id.radio5:
                holder.radio5.setChecked(true);
                data.selectedIndex = 5;
                break;
            }
        }
    }

    public void setGroups(ArrayList<Object> groups) {
        this.groups = groups;
        this.notifyDataSetChanged();
    }

    @Override
    public boolean isFixedPosition(int groupPosition) {
        return true;
    }

    @Override
    public boolean onHeaderClick(View groupView, int checkedGroupNumber, int groupPosition, int childPostion) {

        // checkedGroupNumber counts radios from 1 to 5 and is compared with selectedIndex, which
        // configureHeader sets. For example, with selectedIndex 2, a click on 4 sets checkedId to
        // radio4 and passes it to the activity; selectedIndex catches up on the next
        // configureHeader. A number outside 1 to 5 leaves checkedId unchanged but still
        // invalidates the view and reports the old id.
        if (groupView != null) {
            SportGroupItem data = (SportGroupItem) getGroup(groupPosition);

            if (data != null) {
                if (checkedGroupNumber != data.selectedIndex) {
                    // update data
                    switch (checkedGroupNumber) {
                    case 1:
                        data.checkedId = R.id.radio1;
                        break;
                    case 2:
                        data.checkedId = R.id.radio2;
                        break;
                    case 3:
                        data.checkedId = R.id.radio3;
                        break;
                    case 4:
                        data.checkedId = R.id.radio4;
                        break;
                    case 5:
                        data.checkedId = R.id.radio5;
                        break;
                    }

                    groupView.invalidate();
                    activity.setCheckedId(data.checkedId);
                }
            }
        }

        // Always reports the click as handled, whatever the inputs.
        return true;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Children are not modeled as objects. Rows are built from items by position, so getChild
        // is null and child ids are 0.
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // The child type follows its group's type, matching the type count of 2, so recycled sport
        // rows are only handed back to sport groups.
        return getGroupType(groupPosition);
    }

    @Override
    public int getChildTypeCount() {
        return 2;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        int viewType = getGroupType(groupPosition);
        View view = convertView;
        // Only type-1 groups inflate and fill a program row. For type 0, convertView is returned
        // exactly as passed in.
        if (view == null && viewType == 1) {
            view = activity.getLayoutInflater().inflate(R.layout.program_list_item, parent, false);
        }

        // getChildrenCount returns items.size(), so when items is non-empty, childPosition stays
        // within items.
        if (viewType == 1 && items != null && !items.isEmpty()) {
            TextView startView = (TextView) view.findViewById(R.id.item_program_time_1);
            startView.setText(DateUtils.convertFormat(items.get(childPosition).startTime, "yyyy-MM-dd HH:mm:ss", "HH:mm"));

            TextView dateView = (TextView) view.findViewById(R.id.item_program_time_2);
            TextView dayView = (TextView) view.findViewById(R.id.item_program_day);
            String displayTime = items.get(childPosition).displayTime;
            dayView.setText("");
            try {
                int spliteridx = displayTime.indexOf(" ");
                if (spliteridx > -1) {
                    dayView.setText(displayTime.substring(0, spliteridx));
                    dateView.setText(displayTime.substring(spliteridx).trim());
                } else {
                    dateView.setText(displayTime);
                }
            } catch (Exception e) {
                Logger.e(e.toString());
            }

            TextView replayBtn = (TextView) view.findViewById(R.id.item_program_replay);
            ImageView checkIcon = (ImageView) view.findViewById(R.id.item_program_selected);

            bindChildItem(replayBtn, checkIcon, childPosition);

            // Reads the shared state, not bindChildItem's promoted local status, so an alarmed
            // status-0 item keeps the normal text color.
            int status = LiveStatusHelper.state;
            if (status == 3 || status == 4) {
                startView.setTextColor(activity.getResources().getColor(2131230805));
                dateView.setTextColor(activity.getResources().getColor(2131230805));
                dayView.setTextColor(activity.getResources().getColor(2131230805));
            } else {
                startView.setTextColor(activity.getResources().getColor(2131230802));
                dateView.setTextColor(activity.getResources().getColor(2131230802));
                dayView.setTextColor(activity.getResources().getColor(2131230802));
            }
        }
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (getGroupType(groupPosition) == 1) {
            // A sport group has one child per schedule item. Type-0 and out-of-range groups have
            // none, and so does any group while items is null.
            return ((SportGroupItem) getGroup(groupPosition)) != null && items != null ? items.size() : 0;
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupCount() > groupPosition && groupPosition >= 0 ? groups.get(groupPosition) : null;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public int getGroupType(int groupPosition) {
        // A null group from an out-of-range position is not a SportGroupItem, so it is type 0.
        return getGroup(groupPosition) instanceof SportGroupItem ? 1 : 0;
    }

    @Override
    public int getGroupTypeCount() {
        return 2;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView;
        SportGroupHolder holder;
        if (view == null) {
            holder = new SportGroupHolder(this);
            final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the layout params of the XML root are not applied.
            view = inflater.inflate(R.layout.sports_center_list_group, null);

            holder.radioGroup = (RadioGroup) view.findViewById(R.id.radio_group);

            holder.radio1 = (RadioButton) view.findViewById(R.id.radio1);
            holder.radio2 = (RadioButton) view.findViewById(R.id.radio2);
            holder.radio3 = (RadioButton) view.findViewById(R.id.radio3);
            holder.radio4 = (RadioButton) view.findViewById(R.id.radio4);
            holder.radio5 = (RadioButton) view.findViewById(R.id.radio5);

            new RadioGroupCheckHelper(holder.radioGroup).apply();

            view.setTag(holder);

        } else {
            holder = (SportGroupHolder) view.getTag();
        }

        int viewType = getGroupType(groupPosition);

        // set data
        if (viewType == 1) {
            // The activity's listener is attached before the saved choice is checked again, so
            // setChecked can notify it when the check changes on a recycled row. Type-0 rows keep
            // whatever listener they already had.
            holder.radioGroup.setOnCheckedChangeListener(activity.checkedChangeListener);

            SportGroupItem data = (SportGroupItem) getGroup(groupPosition);

            if (data != null) {
                switch (data.checkedId) {
                case R.id.radio1:
                    holder.radio1.setChecked(true);
                    break;
                case R.id.radio2:
                    holder.radio2.setChecked(true);
                    break;
                case R.id.radio3:
                    holder.radio3.setChecked(true);
                    break;
                case R.id.radio4:
                    holder.radio4.setChecked(true);
                    break;
                case R.id.radio5:
                    holder.radio5.setChecked(true);
                    break;
                }
            }
        }

        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Uses the same start ≤ now ≤ end window as the flat adapter, looking up items by
        // childPosition whatever the group is.
        if (items != null && !items.isEmpty()) {

            Date start = items.get(childPosition).getStartDate();
            Date end = items.get(childPosition).getEndDate();
            Date now = new Date();
            if (start != null && end != null) {
                return start.compareTo(now) > 0 ? false : end.compareTo(now) >= 0;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
