/*
 * List adapter that reads SwitchPerspectiveDialog's perspectives list and selectedId directly, so
 * it has to be notified after setData or a selection changes them. Rows are recycled, and each one
 * keeps a PerspectiveItemHolder in its tag so its child views are looked up only once.
 */
package com.zalnera.androidphone.ui.fans.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.data.fans.model.LiveVideoItem;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidpad.R;

class PerspectiveListAdapter
    extends BaseAdapter
{
    PerspectiveListAdapter(SwitchPerspectiveDialog switchPerspectiveDialog)
    {
        dialog = switchPerspectiveDialog;
    }

    @Override
    public int getCount()
    {
        return dialog.perspectives.size();
    }

    @Override
    public Object getItem(int position)
    {
        return dialog.perspectives.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return (long)position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        PerspectiveItemHolder perspectiveItemHolder;
        if(view == null)
        {
            // With a null parent, the layout parameters of the row's XML root are not resolved
            // against the ListView.
            view = LayoutInflater.from(dialog.context).inflate(R.layout.switch_perspective_list_item, null);
            perspectiveItemHolder = new PerspectiveItemHolder(dialog);
            perspectiveItemHolder.description = (TextView)view.findViewById(R.id.description);
            perspectiveItemHolder.checkIcon = view.findViewById(R.id.icon);
            view.setTag(perspectiveItemHolder);
        } else
        {
            // A recycled row already carries the holder that was set when it was inflated.
            perspectiveItemHolder = (PerspectiveItemHolder)view.getTag();
        }
        LiveVideoItem liveVideoItem = dialog.perspectives.get(position);
        // The row's description text is taken from the item's url field.
        perspectiveItemHolder.description.setText(liveVideoItem.url);
        // A row is checked when its parsed title equals selectedId. INVISIBLE keeps the icon's
        // space, so the text does not shift.
        if(dialog.selectedId == ParseUtil.parseLong(liveVideoItem.title, -1L))
            perspectiveItemHolder.checkIcon.setVisibility(View.VISIBLE);
        else
            perspectiveItemHolder.checkIcon.setVisibility(View.INVISIBLE);
        return view;
    }

    final SwitchPerspectiveDialog dialog;
}
