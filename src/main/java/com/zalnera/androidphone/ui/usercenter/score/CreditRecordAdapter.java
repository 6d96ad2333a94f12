/*
 * Backs a list view with credit point records: setRecords replaces the whole list, getCount and
 * getItem read from it, and getView binds one record's date, title and value into a row. Rows are
 * recycled through a RecordViewHolder kept as the row view's tag, so the three text views are
 * looked up only when a row is first inflated. After setRecords, the caller must call
 * notifyDataSetChanged for the list to redraw.
 */
package com.zalnera.androidphone.ui.usercenter.score;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.data.model.userpoints.CreditRecord;
import com.zalnera.android.network.DateUtils;
import com.zalnera.androidpad.R;

import java.util.ArrayList;
import java.util.List;

class CreditRecordAdapter extends BaseAdapter {


    /**
     * Owned by the adapter; setRecords copies entries into it rather than keeping the caller's
     * list.
     */
    private List<CreditRecord> records = new ArrayList<CreditRecord>();
    private Context context;

    public CreditRecordAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns null for a position at or past the end instead of throwing; with 3 records, position
     * 3 gives null.
     */
    public CreditRecord getRecord(int position) {
        if (position >= records.size()) {
            return null;
        }
        return records.get(position);
    }

    /**
     * A null list is ignored and the current records stay; a non-null empty list clears them.
     */
    public void setRecords(List<CreditRecord> list) {
        if (list != null) {
            records.clear();
            records.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return getRecord(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

       RecordViewHolder holder;
        // A null convertView means no row is available to reuse, so a new one is inflated and its
        // holder is attached as the tag for later reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.credit_point_record_item, null);
            holder = new RecordViewHolder(this);
            holder.dateText = (TextView) convertView.findViewById(R.id.date);
            holder.titleText = (TextView) convertView.findViewById(R.id.title);
            holder.valueText =  (TextView) convertView.findViewById(R.id.io);
            convertView.setTag(holder);
        } else {
            holder = (RecordViewHolder) convertView.getTag();
        }

        CreditRecord record = records.get(position);
        if (record != null) {
            // Recycled rows still show the previous record's text, so all three fields are blanked
            // before the present values are set.
            holder.dateText.setText("");
            holder.titleText.setText("");
            holder.valueText.setText("");
            String timeStr = record.getDate();
            if (!TextUtils.isEmpty(timeStr)) {
                // Reformats the stored timestamp to keep only its year-month-day part for display.
                timeStr = DateUtils.stringToString(timeStr, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
                holder.dateText.setText(timeStr);
            }
            String title = record.getTitle();
            if (!TextUtils.isEmpty(title)) {
                holder.titleText.setText(title);
            }
            String value = record.getValue();
            if (!TextUtils.isEmpty(value)) {
                holder.valueText.setText(value);
                // The value color depends only on whether operate equals "Add" exactly; any other
                // operate, including null, gets the second color.
                holder.valueText.setTextColor("Add".equals(record.getOperate()) ? 0xfffaa519 : 0xff25ba00);
            }
        }
        return convertView;
    }
}
