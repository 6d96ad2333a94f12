package com.zalnera.androidphone.ui.phonebind;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.SimpleDialog;
import com.zalnera.androidphone.ui.login.BoundPhoneActivity;

/**
 * Asks a user whose account has no phone number (a device account with VIP, a player action that
 * needs one) to bind one first; confirming opens the phone binding screen.
 */
public class PhoneBindDialogHelper {

    public static void show(Context context) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        Bundle data = new Bundle();
        data.putString("content", context.getString(R.string.phone_bind_tip));
        data.putString("extra_confirm_text", context.getString(R.string.phone_bind_confirm));
        new SimpleDialog(context, new PhoneBindDialogListener(context), data).show();
    }

    public static void show(Activity activity) {
        show((Context) activity);
    }

    /** Confirm opens the binding screen; cancel only closes the dialog. */
    static final class PhoneBindDialogListener implements SimpleDialog.OnCustomDialogListener {
        private final Context context;

        PhoneBindDialogListener(Context context) {
            this.context = context;
        }

        @Override
        public void onConfirm() {
            Intent intent = new Intent(context, BoundPhoneActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        @Override
        public void onCancel() {
        }
    }
}
