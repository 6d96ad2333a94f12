package com.zalnera.androidphone.ui.unicom;

import android.app.AlertDialog;
import android.content.Context;

import com.zalnera.androidpad.R;

/**
 * The dialogs about the operators' free-traffic plans: an alert under the plan's title.
 */
public class UnicomDialogBuilder extends AlertDialog.Builder {

    public UnicomDialogBuilder(Context context) {
        super(context);
        setTitle(R.string.unicom_order_title);
    }
}
