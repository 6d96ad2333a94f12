/*
 * A title bar inflated from a layout, holding a back button, a title and three text buttons: edit,
 * select and delete. An integer state decides how the three buttons look. Clicks on edit and
 * select notify the registered listener and then move to a new state, and setState re-styles the
 * three buttons for that state. State 1 hides them, 2 shows only edit, 3 shows cancel and
 * select-all with delete disabled, 4 enables delete with a count, and 5 swaps select-all for
 * deselect-all. The count in the delete label is read only inside setState.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.androidpad.R;

public class MeTitleBar extends RelativeLayout implements View.OnClickListener
{
    private BackButton backButton;
    private TextView titleView;
    private TextView editView;
    private TextView selectView;
    private TextView deleteView;
    private MeTitleBar$OperationListener operationListener;
    /**
     * Starts at 1, but setState is not called during construction, so the buttons keep the
     * layout's initial visibility until the first setState.
     */
    private int state = 1;
    /**
     * Read only when setState formats the delete label for states 4 and 5.
     */
    private int selectedNum;

    public MeTitleBar(Context context)
    {
        super(context);
        initViews();
    }

    public MeTitleBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews();
    }

    public MeTitleBar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews()
    {
        // Inflates with this view as the parent, so the children are added to the bar. The lookups
        // that follow expect the layout to define these ids, and only edit, select and delete get
        // this class as their click handler.
        this.inflate(getContext(), R.layout.me_title_bar_layout, this);
        this.backButton = ((BackButton)findViewById(R.id.back));
        this.titleView = ((TextView)findViewById(R.id.title));
        this.editView = ((TextView)findViewById(R.id.edit));
        this.editView.setOnClickListener(this);
        this.selectView = ((TextView)findViewById(R.id.select));
        this.selectView.setOnClickListener(this);
        this.deleteView = ((TextView)findViewById(R.id.delete));
        this.deleteView.setOnClickListener(this);
    }

    public BackButton getBack()
    {
        return this.backButton;
    }

    public TextView getDelete()
    {
        return this.deleteView;
    }

    public int getState()
    {
        return this.state;
    }

    public TextView getTitle()
    {
        return this.titleView;
    }

    @Override
    public void onClick(View v)
    {
        // Without a listener, clicks on edit and select do nothing, and the state stays unchanged
        // as well.
        switch(v.getId()) {
            default:
                return;
            case R.id.edit:
                if(this.operationListener != null) {
                    // In state 2 a click cancels editing and moves to 3; in any other state it
                    // calls onEdit and moves to 2.
                    if (this.state == 2) {
                        operationListener.onCancelEdit();
                        this.setState(3);
                        return;
                    }
                    operationListener.onEdit();
                    this.setState(2);
                }
                return;
            case R.id.select:
                if(this.operationListener != null) {
                    // In state 5 a click deselects everything and moves to 3; in any other state
                    // it selects all and moves to 5.
                    if (this.state == 5) {
                        operationListener.onDeselectAll();
                        this.setState(3);
                        return;
                    }
                    operationListener.onSelectAll();
                    this.setState(5);
                }
                return;
            case R.id.delete:
                if(this.operationListener != null) {
                    // Delete only notifies the listener and leaves the state unchanged. In state 3
                    // the view is made non-clickable, so clicks on it are not handled.
                    this.operationListener.onDelete();
                    return;
                }
                return;
        }
    }

    public void setBackVisibility(int visibility)
    {
        this.backButton.setVisibility(visibility);
    }

    public void setOperationListener(MeTitleBar$OperationListener operationListener)
    {
        this.operationListener = operationListener;
    }

    /**
     * Only stores the count. Call setState again afterwards to refresh the delete label; for
     * example, 3 is shown in the formatted label for states 4 and 5.
     */
    public void setSelectedNum(int selectedNum) {
        this.selectedNum=selectedNum;
    }

    /**
     * The value is stored first, so getState reflects it even for numbers outside 1 to 5. Such
     * numbers leave the buttons as they are.
     */
    public void setState(int state)
    {
        this.state = state;
        switch(this.state) {
            default:
                return;
            // Same as state 4, except that select offers deselect-all.
            case 5://全选
                editView.setTextColor(getResources().getColorStateList(R.color.me_title_bar_text_selector_1));
                editView.setText(getResources().getString(R.string.me_title_bar_cancel_tip));
                editView.setVisibility(VISIBLE);
                selectView.setTextColor(getResources().getColorStateList(R.color.me_title_bar_text_selector_2));
                selectView.setText(getResources().getString(R.string.me_title_bar_deselect_all_tip));
                selectView.setVisibility(VISIBLE);
                deleteView.setTextColor(getResources().getColorStateList(R.color.me_title_bar_text_selector_2));
                String deleteText = String.format(getResources().getString(R.string.me_title_bar_delete_tip_2), selectedNum);
                deleteView.setText(deleteText);
                deleteView.setClickable(true);
                deleteView.setVisibility(VISIBLE);
                return;
            // The edit button shows the cancel text, select offers select-all, and delete is
            // clickable with the selected count formatted into its label.
            case 4:
                editView.setTextColor(getResources().getColorStateList(R.color.me_title_bar_text_selector_1));
                editView.setText(getResources().getString(R.string.me_title_bar_cancel_tip));
                editView.setVisibility(VISIBLE);
                selectView.setTextColor(getResources().getColorStateList(R.color.me_title_bar_text_selector_2));
                selectView.setText(getResources().getString(R.string.me_title_bar_select_all_tip));
                selectView.setVisibility(VISIBLE);
                deleteView.setTextColor(getResources().getColorStateList(R.color.me_title_bar_text_selector_2));
                deleteView.setText(String.format(getResources().getString(R.string.me_title_bar_delete_tip_2), selectedNum));
                deleteView.setClickable(true);
                deleteView.setVisibility(VISIBLE);
                return;
            // Like state 4, but delete uses the disabled colour and plain text and is not
            // clickable.
            case 3:
                editView.setTextColor(getResources().getColorStateList(R.color.me_title_bar_text_selector_1));
                editView.setText(getResources().getString(R.string.me_title_bar_cancel_tip));
                editView.setVisibility(VISIBLE);
                selectView.setTextColor(getResources().getColorStateList(R.color.me_title_bar_text_selector_2));
                selectView.setText(getResources().getString(R.string.me_title_bar_select_all_tip));
                selectView.setVisibility(VISIBLE);
                deleteView.setTextColor(getResources().getColor(R.color.me_title_bar_unable_delete_text));
                deleteView.setText(getResources().getString(R.string.me_title_bar_delete_tip_1));
                deleteView.setClickable(false);
                deleteView.setVisibility(VISIBLE);
                return;
            case 1://默认
                editView.setVisibility(GONE);
                selectView.setVisibility(GONE);
                deleteView.setVisibility(GONE);
                return;
            // Only edit is shown, with the edit text; select and delete are hidden.
            case 2:
                editView.setTextColor(getResources().getColorStateList(R.color.me_title_bar_text_selector_1));
                editView.setText(getResources().getString(R.string.me_title_bar_edit_tip));
                editView.setVisibility(VISIBLE);
                selectView.setVisibility(GONE);
                deleteView.setVisibility(GONE);
        }
    }

    public void setTitleText(String title)
    {
        this.titleView.setText(title);
    }

    public void setTitleVisibility(int visibility)
    {
        this.titleView.setVisibility(visibility);
    }
}
