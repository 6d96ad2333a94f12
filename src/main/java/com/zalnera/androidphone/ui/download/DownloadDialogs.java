/*
 * Shows the confirmation dialogs around deleting, cancelling and starting downloads, and removes
 * download records and local files. Delete and cancel confirmations share one pattern: a titled
 * AlertDialog whose confirm button runs a supplied or built listener and whose cancel button only
 * dismisses. showDownloadConfirm first asks the download helper whether downloading is allowed; if
 * so, checkMobileNetworkDownload chooses, from network type, configuration and operator state,
 * whether to show a dialog, show a toast and proceed, or call the first listener straight away.
 */
package com.zalnera.androidphone.ui.download;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalnera.android.data.operator.util.OperatorUtil;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.unicom.UnicomDialogHelper;

import java.io.File;
import java.util.HashMap;

public class DownloadDialogs {
    
    static void deleteDownloadById(Context context, long id, String url, String playlinkProvider) {
        DownloadHelper.delete(context, id);
    }
    
    public static void confirmDeleteDownload(Context context, long id, String url, String playlinkProvider) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.dialog_title);
        builder.setMessage(R.string.download_delete_downloaded_msg);
        // Nothing is deleted here; the confirm button gets a listener holding the id, url and
        // provider.
        builder.setPositiveButton(R.string.confirm, new DownloadDeleteListener(context, id, url, playlinkProvider));
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }
    
    public static void confirmDeleteDownloadPrompt(Context context, android.content.DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.dialog_title);
        builder.setMessage(R.string.download_delete_downloaded_prompt);
        builder.setPositiveButton(R.string.confirm, listener);
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }
    
    public static void showDownloadConfirm(Context context, DialogInterface.OnClickListener listener1, DialogInterface.OnClickListener listener2, boolean showtip) {
        // The builder is only shown on the forbidden path; when downloads are allowed the network
        // check shows its own dialogs.
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.dialog_title);
        if (DownloadHelper2.getInstance(context).isDownloadAllowed()) {
            checkMobileNetworkDownload(context, listener1, listener2, showtip);
        } else {
            builder.setMessage(R.string.download_forbid_3g);
            builder.setPositiveButton(R.string.confirm, null);
            builder.show();
        }
    }
    
    public static void confirmBatchDelete(Context context, Long[] selectids, HashMap<Long, HashMap<String, Object>> infoset) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.dialog_title);
        builder.setMessage(R.string.download_delete_downloaded_msg);
        // The selected ids and their info maps go to the confirm listener; cancel dismisses
        // without deleting anything.
        builder.setPositiveButton(R.string.confirm, new DownloadBatchDeleteListener(selectids, infoset, context));
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    public static void deleteDownload(Context context, long id, String url, String playlinkProvider) {
        // Only when url equals the local mp4 marker is playlinkProvider treated as a file path and
        // deleted first; for any other url, or an empty path, the method goes straight to the
        // record delete.
        if ("video/mp4-local".equals(url)) {
            if (!TextUtils.isEmpty(playlinkProvider)) {
                File file = new File(playlinkProvider);
                // File.delete reports failure by returning false, which is only logged, so the
                // record below is removed either way.
                LogUtils.verbose(playlinkProvider + " delete " + file.delete());
            }
        }
        DownloadHelper.deleteDownloadByChannel(context, id);
    }
    
    public static void confirmCancelDownload(Context context, android.content.DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.dialog_title);
        builder.setMessage(R.string.download_cancel_msg);
        builder.setPositiveButton(R.string.confirm, listener);
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    // Decides how a download goes ahead on a mobile network; does nothing otherwise.
    private static void checkMobileNetworkDownload(final Context context,
            DialogInterface.OnClickListener listener1, DialogInterface.OnClickListener listener2, boolean showtip) {
        // Outcomes are a dialog, a toast followed by listener1, or a bare listener1 call;
        // listener2 reaches only the direct and choice dialogs.
        if (NetworkUtils.isMobileNetwork(context)) {
            // A disabled mobile-download setting takes precedence over every operator check below.
            if (!ConfigUtil.isMobileDownloadEnabled(context)) {
                UnicomDialogHelper.showMobileDownloadDisabledDialog(context);
            } else if (NetworkUtils.isTelecomNet(context)) {
                // Without showtip the download proceeds at once: listener1 is called with a null
                // dialog and which 0, so it must cope with a null dialog argument.
                if (showtip)
                    UnicomDialogHelper.showVirtualDownloadDialog(context, R.string.telecom_virtual_download);
                else if (listener1 != null)
                    listener1.onClick(null, 0);
            } else {
                int apntype = NetworkUtils.getAPNType(context);
                // Any APN type other than 3 is decided only by whether the operator allows direct
                // download.
                if (apntype != 3) {
                    if (OperatorUtil.canDownloadDirectly(context)) {
                        UnicomDialogHelper.showDirectDownloadDialog(context, listener1, listener2);
                    } else {
                        UnicomDialogHelper.showDownloadChoiceDialog(context, listener1, listener2);
                    }
                } else {
                    int name = OperatorUtil.getOperatorType(context);
                    // Only operator types 1 and 99 go on to the phone number and order checks; for
                    // example type 2 falls to the choice dialog below.
                    if (name == 1 || name == 99) {
                        String number = OperatorUtil.getPhoneNumber(context);
                        // An empty number skips the order-status check and offers the choice
                        // dialog.
                        if (TextUtils.isEmpty(number)) {
                            UnicomDialogHelper.showDownloadChoiceDialog(context, listener1, listener2);
                        } else {
                            int type = OperatorUtil.getOrderStatus(context);
                            // Order status 1 or 2 lets the download go ahead with a regional or
                            // general notice; other statuses, such as 0, get the choice dialog.
                            if (type == 1
                                    || type == 2) {
                                // showtip picks a dialog carrying the notice; otherwise a long
                                // toast shows it and listener1 runs, if set.
                                if (showtip) {
                                    if (OperatorUtil.isHunanUnicom(context))
                                        UnicomDialogHelper.showVirtualDownloadDialog(context, R.string.hunan_unicom_download);
                                    else
                                        UnicomDialogHelper.showVirtualDownloadDialog(context, R.string.unicom_virtual_download);
                                } else {
                                    if (OperatorUtil.isHunanUnicom(context))
                                        ChannelDetailToastUtil.showCustomToast(context, UnicomDialogHelper.getHunanToastText(context), Toast.LENGTH_LONG, true);
                                    else
                                        ChannelDetailToastUtil.showCustomToast(context, UnicomDialogHelper.getUnicomToastText(context), Toast.LENGTH_LONG, true);
                                    if (listener1 != null)
                                        listener1.onClick(null, 0);
                                }
                            } else {
                                UnicomDialogHelper.showDownloadChoiceDialog(context, listener1, listener2);
                            }
                        }
                    } else {
                        UnicomDialogHelper.showDownloadChoiceDialog(context, listener1, listener2);
                    }
                }
            }
        }
    }
}
