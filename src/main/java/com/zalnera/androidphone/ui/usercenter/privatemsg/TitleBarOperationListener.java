package com.zalnera.androidphone.ui.usercenter.privatemsg;

import com.zalnera.androidphone.layout.MeTitleBar;
import com.zalnera.androidphone.layout.MeTitleBar$OperationListener;

/**
 * Routes title-bar actions to the MessageFragment.
 */
class TitleBarOperationListener implements MeTitleBar$OperationListener {
    final MessageFragment fragment;

    TitleBarOperationListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancelEdit() {
        // onCancelEdit passes true and onEdit passes false to toggleEditAction.
        fragment.toggleEditAction(true);
    }

    @Override
    public void onEdit() {
        fragment.toggleEditAction(false);
    }

    @Override
    public void onSelectAll() {
        fragment.setAllSelected(true);
    }

    @Override
    public void onDeselectAll() {
        fragment.setAllSelected(false);
    }

    @Override
    public void onDelete() {
        // Tab 0 deletes from the activity list. Any other tab deletes from the system list.
        if (fragment.currentTab == 0) {
            fragment.activityFragment.deleteSelected();
        } else {
            fragment.systemFragment.deleteChecked();
        }
    }
}
