package com.zalnera.androidphone.ui.unicom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zalnera.android.data.operator.util.OperatorUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.unicom.UnicomActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The texts and dialogs of the operators' free-traffic plans (Unicom and the virtual operators)
 * for playing and downloading over mobile data. The player registers while it is shown; the
 * dialogs made for its screen close when it unregisters.
 */
public class UnicomDialogHelper {
    private static final List<Dialog> shown = new ArrayList<Dialog>();
    private static final List<Fragment> registered = new ArrayList<Fragment>();

    public static synchronized void register(Fragment fragment) {
        if (fragment != null && !registered.contains(fragment)) {
            registered.add(fragment);
        }
    }

    /** The fragment's screen no longer shows operator dialogs: those still open are closed. */
    public static synchronized void unregister(Fragment fragment) {
        registered.remove(fragment);
        Activity activity = fragment == null ? null : fragment.getActivity();
        for (Iterator<Dialog> it = shown.iterator(); it.hasNext(); ) {
            Dialog dialog = it.next();
            if (activity == null || dialog.getOwnerActivity() == activity) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                it.remove();
            }
        }
    }

    private static synchronized Dialog keep(Activity activity, Dialog dialog) {
        dialog.setOwnerActivity(activity);
        shown.add(dialog);
        return dialog;
    }

    /** Said when a play starts on mobile data with the plan ordered. */
    public static String getOrderedTip(Context context) {
        return context.getString(R.string.unicom_ordered_tip);
    }

    /** Said when a play starts on mobile data without the plan. */
    public static String getUnorderedTip(Context context) {
        return context.getString(R.string.unicom_unordered_tip);
    }

    public static String getUnicomToastText(Context context) {
        return context.getString(R.string.unicom_download_free_tip);
    }

    public static String getHunanToastText(Context context) {
        return context.getString(R.string.hunan_unicom_download_free_tip);
    }

    /** Offers the plan: ordering opens the order screen. */
    public static Dialog createDialog(final Activity activity) {
        return keep(activity, new UnicomDialogBuilder(activity)
                .setMessage(R.string.unicom_order_hint)
                .setPositiveButton(R.string.unicom_go_order, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(activity, UnicomActivity.class));
                    }
                })
                .setNegativeButton(R.string.unicom_cancel, null)
                .create());
    }

    /** The phone is on a WAP access point, which the plan does not cover. */
    public static Dialog createWapDialog(Activity activity) {
        return keep(activity, new UnicomDialogBuilder(activity)
                .setMessage(R.string.unicom_wap_hint)
                .setPositiveButton(R.string.unicom_i_know, null)
                .create());
    }

    /** The plan's traffic is used up: the listener hears whether to go on at the normal rate. */
    public static Dialog createExchangeDialog(Activity activity, DialogInterface.OnClickListener listener) {
        return keep(activity, new UnicomDialogBuilder(activity)
                .setMessage(R.string.unicom_exchange_hint)
                .setPositiveButton(R.string.confirm, listener)
                .setNegativeButton(R.string.cancel, listener)
                .create());
    }

    /** A virtual operator's card: the message says what it allows. */
    public static Dialog createVirtualDialog(Activity activity, int messageId) {
        return keep(activity, new UnicomDialogBuilder(activity)
                .setMessage(messageId)
                .setPositiveButton(R.string.unicom_i_know, null)
                .create());
    }

    public static void showMobileDownloadDisabledDialog(Context context) {
        new UnicomDialogBuilder(context)
                .setMessage(R.string.prompt_setting_mobile_download_text)
                .setPositiveButton(R.string.unicom_i_know, null)
                .show();
    }

    public static void showVirtualDownloadDialog(Context context, int messageId) {
        new UnicomDialogBuilder(context)
                .setMessage(messageId)
                .setPositiveButton(R.string.unicom_i_know, null)
                .show();
    }

    /** Ordered (free) download over mobile data: start it (listener1) or not (listener2). */
    public static void showDirectDownloadDialog(Context context, DialogInterface.OnClickListener start,
                                                DialogInterface.OnClickListener cancel) {
        new UnicomDialogBuilder(context)
                .setMessage(R.string.unicom_download_free_confirm)
                .setPositiveButton(R.string.confirm, start)
                .setNegativeButton(R.string.cancel, cancel)
                .show();
    }

    /**
     * Download over mobile data without the plan: download anyway (listener1) or wait for wifi
     * (listener2); an operator card may order the plan first.
     */
    public static void showDownloadChoiceDialog(final Context context, DialogInterface.OnClickListener start,
                                                DialogInterface.OnClickListener later) {
        UnicomDialogBuilder builder = new UnicomDialogBuilder(context);
        builder.setMessage(R.string.unicom_download_choice)
                .setPositiveButton(R.string.unicom_download_anyway, start)
                .setNegativeButton(R.string.unicom_download_later, later);
        if (OperatorUtil.isUnicomOperator(context)) {
            builder.setNeutralButton(R.string.unicom_go_order, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(context, UnicomActivity.class);
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
            });
        }
        builder.show();
    }
}
