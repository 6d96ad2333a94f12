/*
 * List adapter over the owning dialog's devices list. Each row shows a device name, coloured
 * new_blue when its uuid matches the dialog's selectedUuid. Every data change also triggers the
 * dialog's one-shot list height adjustment.
 */
package com.zalnera.androidphone.ui.detail.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.androidpad.R;

class DeviceAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    final RenderDeviceDialog owner;

    public DeviceAdapter(RenderDeviceDialog owner) {
        this.owner = owner;
        inflater = LayoutInflater.from(owner.context);
    }

    @Override
    public int getCount() {
        // A null list, as before the first refresh, counts as empty.
        return owner.devices == null ? 0 : owner.devices.size();
    }

    @Override
    public Object getItem(int position) {
        return owner.devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View render_view;
        if (convertView != null) {
            render_view = convertView;
        } else {
            render_view = inflater.inflate(R.layout.video_dlna_list_item, parent, false);
        }
        TextView name = (TextView) render_view.findViewById(R.id.render_name);
        render_view.setTag(owner.devices.get(position));
        // Both branches set the colour, so a recycled row that was highlighted loses it. With a
        // null selectedUuid, no row is highlighted.
        if (owner.selectedUuid != null && owner.selectedUuid.equals(owner.devices.get(position).uuid)) {
            name.setTextColor(owner.getContext().getResources().getColor(R.color.new_blue));
        } else {
            name.setTextColor(owner.getContext().getResources().getColor(R.color.detail_black));
        }
        name.setText(owner.devices.get(position).name);

        return render_view;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Runs after the base notification. adjustListHeight resizes only once per refresh because
        // of the dialog's heightAdjusted flag.
        owner.adjustListHeight();
    }
}
