/*
 * Click handler that dismisses the SwitchPerspectiveDialog given to its constructor; setupViews
 * attaches it to the dialog's cancel button.
 */
package com.zalnera.androidphone.ui.fans.views;

import android.view.View;

class DialogCancelListener
    implements android.view.View.OnClickListener
{
    DialogCancelListener(SwitchPerspectiveDialog switchPerspectiveDialog)
    {
        dialog = switchPerspectiveDialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
    }

    final SwitchPerspectiveDialog dialog;
}
