/*
 * Click handler that dismisses its SwitchPerspectiveDialog; setupViews attaches it to the dialog's
 * root layout, so a tap on that view closes the dialog.
 */
package com.zalnera.androidphone.ui.fans.views;

import android.view.View;

class DialogDismissListener
    implements android.view.View.OnClickListener
{
    DialogDismissListener(SwitchPerspectiveDialog switchPerspectiveDialog)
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
