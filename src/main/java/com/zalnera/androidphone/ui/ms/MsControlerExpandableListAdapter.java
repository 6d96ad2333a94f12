/*
 * Expandable list adapter for the device screen. setData swaps in parallel lists of group titles
 * and per-group device lists, and rows are built from them on demand. Group rows show a title, and
 * child rows use a layout chosen by device type. Type 13 rows carry an unbind button that reports
 * the device to the registered DeviceActionListener through UnbindClickListener. Group and child
 * IDs are their positions.
 */
package com.zalnera.androidphone.ui.ms;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.ms.dmc.Device;

import java.util.ArrayList;

public class MsControlerExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context = null;
    private ArrayList<String> groupTitles = null;
    /**
     * Index i of groupTitles names the device list at index i of childDevices. Both stay null
     * until setData is called, and the count methods then report zero.
     */
    private ArrayList<ArrayList<Device>> childDevices = null;

    private LayoutInflater inflater = null;
    /**
     * Package-visible so UnbindClickListener can read it at click time; if it stays null, unbind
     * clicks do nothing.
     */
    DeviceActionListener actionListener = null;

    // 构造函数, 进行一些初始化
    public MsControlerExpandableListAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setActionListener(DeviceActionListener l) {
        actionListener = l;
    }

    // 设置数据
    public void setData(ArrayList<String> groupTitles, ArrayList<ArrayList<Device>> childDevices) {
        // The lists are kept by reference, not copied; notifyDataSetChanged makes the list view
        // ask for its rows again.
        this.groupTitles = groupTitles;
        this.childDevices = childDevices;
        this.notifyDataSetChanged();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return super.areAllItemsEnabled();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // A group index past the end returns null, but a child index past the end of a valid group
        // throws IndexOutOfBoundsException.
        if (this.childDevices != null && this.childDevices.size() > groupPosition) {
            // 获取 childDevices 中第 groupPosition 组的第 childPosition 个设备
            return this.childDevices.get(groupPosition).get(childPosition);
        }
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        View ret = convertView;
        Device device = (Device) getChild(groupPosition, childPosition);
        // Every call inflates a new row and ignores convertView, because the two types use
        // different layouts. For any type other than 13 or 11, convertView is returned as given.
        if (device.type == 13) {
            ret = inflater.inflate(R.layout.dlna_dmc_settings_exlist_item2, null);
            ((TextView) ret.findViewById(R.id.dmc_linked_device_button)).setText(device.name);
            ret.findViewById(R.id.dmc_unbind).setOnClickListener(new UnbindClickListener(this, device));
        } else if (device.type == 11) {
            ret = inflater.inflate(R.layout.dlna_dmc_settings_exlist_item1, null);
            ((TextView) ret.findViewById(R.id.dmc_playing_device_name)).setText(device.name);
            // The last child of a group hides its divider, so no separator line follows the
            // group's final row.
            if (isLastChild) {
                ret.findViewById(R.id.dmc_settings_divide).setVisibility(View.GONE);
            }
        }
        return ret;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Uses the same bounds check as getChild; a group past the end reports zero children.
        if (this.childDevices != null && this.childDevices.size() > groupPosition) {
            return this.childDevices.get(groupPosition).size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        return this.groupTitles != null ? groupTitles.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        // Group rows all share one layout, so a recycled view is reused as is.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dlna_dmc_settings_exlist_title, null);
        }
        TextView title = (TextView) convertView.findViewById(R.id.dmc_settings_exlist_title);
        title.setText(groupTitles.get(groupPosition));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Position-based IDs change when a group appears or disappears, so the IDs are not stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
