/*
 * Binds download rows from a cursor into list items that show the title and formatted file size,
 * with a checkbox shown only in edit mode. Checked rows are tracked in selectedItems by their _id,
 * and each bind restores the checkbox from that map. The holder stored in newView lets bindView
 * reuse child views without looking them up again.
 */
package com.zalnera.androidpad.ui.download;

import android.content.Context;
import android.database.Cursor;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.zalnera.androidpad.R;

import java.util.HashMap;

public class DownloadDMPListAdapter extends ResourceCursorAdapter {

    private Context context;
    /**
     * Column indexes are looked up once in the constructor. getColumnIndexOrThrow makes
     * construction fail if the cursor lacks title, total_bytes, channel_name or video_title.
     */
    private final int titleColumn;
    private final int sizeColumn;
    private final int channelNameColumn;
    private final int videoTitleColumn;
    /**
     * A row counts as checked when get on its _id returns a non-null value.
     */
    public HashMap<Long, HashMap<String, Object>> selectedItems;
    private boolean editMode;

    public DownloadDMPListAdapter(Context context, Cursor c) {
        super(context, R.layout.download_list_item, c);

        selectedItems = new HashMap<Long, HashMap<String, Object>>();
        titleColumn = c.getColumnIndexOrThrow("title");
        sizeColumn = c.getColumnIndexOrThrow("total_bytes");
        channelNameColumn = c.getColumnIndexOrThrow("channel_name");
        videoTitleColumn = c.getColumnIndexOrThrow("video_title");

        this.context = context;
    }

    /**
     * Changes only how rows are drawn; selectedItems is left as it is.
     */
    public void setEditMode(boolean on) {
        editMode = on;
        notifyDataSetChanged();
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder holder = (ViewHolder) view.getTag();

        if (editMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        HashMap<String, Object> map = selectedItems.get(cursor.getLong(cursor
                .getColumnIndexOrThrow("_id")));
        holder.checkBox.setChecked(map != null);

        holder.sizeText.setText(Formatter.formatFileSize(this.context,
                cursor.getLong(sizeColumn)));

        String title = cursor.getString(titleColumn);
        holder.titleText.setText(title);

        // Each bind attaches a new listener built for the current cursor, replacing the one a
        // recycled view carried.
        holder.checkBox.setOnCheckedChangeListener(new ItemCheckedChangeListener(this, cursor));
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = super.newView(context, cursor, parent);
        ViewHolder holder = new ViewHolder();

        holder.titleText = (TextView) view.findViewById(R.id.title_text);
        holder.sizeText = (TextView) view.findViewById(R.id.file_size_text);
        holder.checkBox = (CheckBox) view.findViewById(R.id.item_checkbox);
        view.setTag(holder);

        return view;
    }
}
