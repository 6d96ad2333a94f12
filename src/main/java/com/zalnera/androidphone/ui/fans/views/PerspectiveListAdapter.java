package com.zalnera.androidphone.ui.fans.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.data.fans.model.LiveVideoItem;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidpad.R;

/**
 * Lists the dialog's perspectives, reading the dialog's list on every call. setData followed by
 * notifyDataSetChanged refreshes it.
 */
class PerspectiveListAdapter
    extends BaseAdapter
{
    PerspectiveListAdapter(SwitchPerspectiveDialog switchperspectivedialog)
    {
        dialog = switchperspectivedialog;
    }

    @Override
    public int getCount()
    {
        return dialog.perspectives.size();
    }

    @Override
    public Object getItem(int i)
    {
        return dialog.perspectives.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        return (long)i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        PerspectiveItemHolder perspectiveitemholder;
        // A recycled row keeps its holder in the tag, so the view lookups run only on inflation.
        if(view == null)
        {
            view = LayoutInflater.from(dialog.context).inflate(R.layout.switch_perspective_list_item, null);
            perspectiveitemholder = new PerspectiveItemHolder(dialog);
            perspectiveitemholder.description = (TextView)view.findViewById(R.id.description);
            perspectiveitemholder.checkIcon = view.findViewById(R.id.icon);
            view.setTag(perspectiveitemholder);
        } else
        {
            perspectiveitemholder = (PerspectiveItemHolder)view.getTag();
        }
        LiveVideoItem livevideoitem = dialog.perspectives.get(i);
        // The row text comes from the item's url field.
        perspectiveitemholder.description.setText(livevideoitem.url);
        // A row is checked when its parsed title equals selectedId. INVISIBLE keeps the icon's
        // space, so the text does not shift.
        if(dialog.selectedId == ParseUtil.parseLong(livevideoitem.title, -1L))
            perspectiveitemholder.checkIcon.setVisibility(View.VISIBLE);
        else
            perspectiveitemholder.checkIcon.setVisibility(View.INVISIBLE);
        return view;
    }

    final SwitchPerspectiveDialog dialog;
}
