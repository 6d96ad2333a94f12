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
        // The title bar reports onCancelEdit as its edit label is tapped (entering edit mode) and
        // onEdit as its cancel label is, as for the other lists.
        MessageFragment.changeEditMode(fragment, true);
    }

    @Override
    public void onEdit() {
        MessageFragment.changeEditMode(fragment, false);
    }

    @Override
    public void onSelectAll() {
        MessageFragment.changeSelectAll(fragment, true);
    }

    @Override
    public void onDeselectAll() {
        MessageFragment.changeSelectAll(fragment, false);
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
