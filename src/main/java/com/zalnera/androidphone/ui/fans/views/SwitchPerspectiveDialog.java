/*
 * Bottom dialog that lists video perspectives for the user to pick from. The constructor builds
 * the views and wires DialogDismissListener, DialogCancelListener, PerspectiveItemClickListener
 * and PerspectiveListAdapter, all of which read or write this dialog's package-private fields.
 * setData replaces the list and the selected id and refreshes the adapter, and a pick is reported
 * through PerspectiveSelectListener.
 */
package com.zalnera.androidphone.ui.fans.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.zalnera.android.data.fans.model.LiveVideoItem;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidpad.R;

import java.util.ArrayList;

public class SwitchPerspectiveDialog extends Dialog
{

    public SwitchPerspectiveDialog(Context context)
    {
        super(context, R.style.detail_popup_dialog_style);
        this.context = context;
        // An empty starting list lets the adapter report zero rows before setData is called.
        perspectives = new ArrayList<LiveVideoItem>();
        setupViews();
    }

    private void setupViews()
    {
        setContentView(R.layout.switch_perspective_dialog);
        findViewById(R.id.switch_perspective_dialog_root).setOnClickListener(new DialogDismissListener(this));
        cancelButton = findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new DialogCancelListener(this));
        listView = (ListView)findViewById(R.id.fans_dialog_listview);
        listView.setOnItemClickListener(new PerspectiveItemClickListener(this));
        adapter = new PerspectiveListAdapter(this);
        listView.setAdapter(adapter);
    }

    public void setOnSelectListener(PerspectiveSelectListener perspectiveSelectListener)
    {
        listener = perspectiveSelectListener;
    }

    public void setData(ArrayList<LiveVideoItem> perspectives, long selectedId)
    {
        // The list is kept by reference, so later changes made by the caller show up at the next
        // adapter refresh.
        this.perspectives = perspectives;
        this.selectedId = selectedId;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void show()
    {
        super.show();
        // A touch outside the dialog window cancels the dialog as well.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // BOTTOM and WRAP_CONTENT together place the dialog at the bottom at its content height.
        window.setGravity(Gravity.BOTTOM);
        // The window attributes are changed after super.show(), while the dialog is already on
        // screen.
        window.getAttributes().width = DisplayUtil.screenHeightPx(getContext());
        window.getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setWindowAnimations(R.style.detail_popwindow_anim_style);
    }

    PerspectiveSelectListener listener;
    PerspectiveListAdapter adapter;
    /**
     * Id of the checked perspective, compared against each item's title parsed as a long.
     */
    long selectedId;
    Context context;
    ArrayList<LiveVideoItem> perspectives;
    private View cancelButton;
    private ListView listView;
}
