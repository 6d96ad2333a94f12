/*
 * Handles page-driven browser events for a CommonWebView: native dialogs for script alert, confirm
 * and prompt calls, console output to the debug log, page titles to the view's title bar, and a
 * system chooser for file uploads. Each dialog hands the page's JsResult to small listener objects
 * that answer it. The title step reads the view's receivedError flag, and the upload callback
 * waits in the view's uploadMessage field.
 */
package com.zalnera.androidphone.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import com.zalnera.android.util.LogUtils;

class CommonWebChromeClient extends WebChromeClient {

    final CommonWebView webView;

    CommonWebChromeClient(CommonWebView webView) {
        this.webView = webView;
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        return super.getDefaultVideoPoster();
    }

    @Override
    public View getVideoLoadingProgressView() {
        return super.getVideoLoadingProgressView();
    }

    @Override
    public boolean onConsoleMessage(
            ConsoleMessage consoleMessage) {
        // Appending an empty string turns a null message into the text "null" instead of failing;
        // returning true marks the message as handled by this client.
        LogUtils.debug(consoleMessage.message() + "");
        return true;
    }

    @Override
    public void onHideCustomView() {
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message,
                             final JsResult result) {
        Context context = webView.context;
        // webView.context must be an Activity or the cast throws; no dialog is built once that
        // activity is finishing.
        if (!((Activity) context).isFinishing()) {
            AlertDialog.Builder dlg = new AlertDialog.Builder(context);
            dlg.setMessage(message);

            // The positive button confirms the result, which lets the page's blocked alert call
            // return; a back press or outside touch goes to the cancel listener instead.
            dlg.setPositiveButton("确定", new JsAlertClickListener(this, result));
            dlg.setOnCancelListener(new JsConfirmCancelListener(this, result));
            dlg.create().show();
        }
        // Returning true tells WebView this client owns the dialog, so WebView shows none of its
        // own.
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message,
                               final JsResult result) {
        Context context = webView.context;
        if (!((Activity) context).isFinishing()) {
            // Unlike the prompt, there is no negative button: the page's confirm ends only through
            // the positive button or a cancel.
            AlertDialog.Builder dlg = new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setPositiveButton("确定", new JsConfirmClickListener(this, result));
            dlg.setOnCancelListener(new JsConfirmCancelListener(this, result));
            dlg.create().show();
        }
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
                              String defaultValue, final JsPromptResult result) {
        Context context = webView.context;
        if (!((Activity) context).isFinishing()) {
            final EditText et = new EditText(view.getContext());
            et.setSingleLine();
            et.setText(defaultValue);

            AlertDialog.Builder dlg = new AlertDialog.Builder(context)
                    .setMessage(message).setView(et)
                    .setPositiveButton("确定", new JsPromptConfirmListener(this, result));
            dlg.setNegativeButton("取消", new JsPromptCancelListener(this, result));
            dlg.setOnCancelListener(new JsConfirmCancelListener(this, result));

            dlg.create().show();
        }
        return true;
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // While the view is flagged with a load error, the title is blanked instead of showing the
        // error page's title.
        webView.setTitleText(webView.receivedError ? "" : title);
    }

    @Override
    public void onShowCustomView(View view,
                                 android.webkit.WebChromeClient.CustomViewCallback callback) {
    }

    /**
     * Every overload funnels into the two-argument form; acceptType and capture are not used, so
     * the chooser always offers every file type.
     */
    public void openFileChooser(ValueCallback<Uri> uploadFile) {
        openFileChooser(uploadFile, null);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        webView.uploadMessage = uploadMsg;

        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");

        // Without an Activity context no chooser starts and the callback just stays stored;
        // otherwise the result comes back to that activity with request code 1.
        if (webView.getContext() != null && webView.getContext() instanceof Activity) {
            ((Activity) webView.getContext()).startActivityForResult(Intent.createChooser(i, "选择文件"), 1);

        }
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsgs, String acceptType, String capture) {
        openFileChooser(uploadMsgs, acceptType);
    }

}
