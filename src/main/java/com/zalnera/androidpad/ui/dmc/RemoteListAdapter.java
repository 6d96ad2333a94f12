/*
 * Turns a raw list of DLNADevice objects into rows showing each device's name, reusing row views
 * through a tag holder. A null list counts as empty, and setItems swaps the list and notifies
 * observers.
 */
package com.zalnera.androidpad.ui.dmc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.androidpad.R;

import java.util.ArrayList;

public class RemoteListAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    /**
     * Untyped list; every element must be a DLNADevice because getView casts it.
     */
    private ArrayList items;

    public RemoteListAdapter(Context context, ArrayList remoteList) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = remoteList;
    }

    public void setItems(ArrayList items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Has no null guard and relies on getCount returning 0 for a null list, so no position is
        // requested.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RemoteListItemWrapper wrapper = null;
        // A new row is inflated once and its TextView cached in the tag. Recycled rows reuse the
        // cached view without another lookup.
        if (convertView == null) {
            wrapper = new RemoteListItemWrapper(this);
            convertView = this.inflater.inflate(R.layout.dmc_remote_item, null);
            wrapper.textView = (TextView) convertView.findViewById(R.id.textView1);
            convertView.setTag(wrapper);
        } else {
            wrapper = (RemoteListItemWrapper) convertView.getTag();
        }
        wrapper.textView.setText(((DLNADevice) getItem(position)).name);
        return convertView;
    }
}
