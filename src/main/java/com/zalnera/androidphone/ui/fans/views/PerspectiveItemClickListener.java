/*
 * Item-click handler for the perspective list of SwitchPerspectiveDialog, which stores the choice
 * in the dialog and closes it.
 */
package com.zalnera.androidphone.ui.fans.views;

import android.view.View;
import android.widget.AdapterView;

import com.zalnera.android.network.ParseUtil;

class PerspectiveItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    PerspectiveItemClickListener(SwitchPerspectiveDialog switchPerspectiveDialog)
    {
        dialog = switchPerspectiveDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Each item's id is its title parsed as a long, or -1 when the title does not parse; the
        // adapter applies the same rule to draw the check icon.
        long perspectiveId = ParseUtil.parseLong(dialog.perspectives.get(position).title, -1L);
        // Tapping the item that is already selected only closes the dialog and does not notify the
        // listener.
        if(dialog.selectedId == perspectiveId)
        {
            dialog.dismiss();
        } else
        {
            dialog.selectedId = perspectiveId;
            ((PerspectiveItemHolder)view.getTag()).checkIcon.setVisibility(View.VISIBLE);
            // Redrawing the rows lets the adapter hide the icon on the previously checked row.
            dialog.adapter.notifyDataSetChanged();
            // The listener is optional; the new selection is stored even without one.
            if(dialog.listener != null)
                dialog.listener.onPerspectiveSelected(perspectiveId);
            dialog.dismiss();
        }
    }

    final SwitchPerspectiveDialog dialog;
}
