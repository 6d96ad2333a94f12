/*
 * Answers a CommonWebView2's browser-chrome callbacks. Page alert, confirm and prompt calls become
 * native AlertDialogs whose listener objects settle the JsResult. Console output goes to the debug
 * log, page titles are pushed to the webview, and uploads start a system file picker. Each dialog
 * method shows its dialog only while the host Activity is not finishing, and always returns true,
 * telling WebView the app owns the dialog. State is shared through the CommonWebView2 fields it
 * reads and writes: context, loadFailed and fileUploadCallback.
 */
package com.zalnera.androidphone.web;

import android.app.Activity;
import android.app.AlertDialog;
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

class CommonChromeClient extends WebChromeClient {
    final CommonWebView2 webView;

    CommonChromeClient(CommonWebView2 webview) {
        this.webView = webview;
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
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        String msg = consoleMessage.message() + "";
        LogUtils.debug(msg);
        // Returning true marks the message as handled, so WebView does not log it again itself.
        return true;
    }

    @Override
    public void onHideCustomView() {
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
        // A dialog built on a finishing Activity cannot be shown, so nothing is displayed then,
        // though true is still returned.
        if (!((Activity) this.webView.context).isFinishing()) {
            // Dismissing the dialog without pressing the button cancels the result through
            // ConfirmCancelListener, so the script is released either way.
            new AlertDialog.Builder(this.webView.context).setMessage(message).setPositiveButton(
                    "\u786e\u5b9a",
                    new AlertConfirmListener(this, result)
            ).setOnCancelListener(new ConfirmCancelListener(this, result)).create().show();
        }
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView webView, String url, String message, JsResult result) {
        if (!((Activity) this.webView.context).isFinishing()) {
            // Only a positive button exists. A back press or outside touch cancels the result,
            // which the page's confirm call sees as false.
            AlertDialog.Builder confirm = new AlertDialog.Builder(this.webView.context).setMessage(
                    message).setPositiveButton(
                    "\u786e\u5b9a",
                    new ConfirmPositiveListener(this, result)
            );
            confirm.setOnCancelListener(new ConfirmCancelListener(this, result));
            confirm.create().show();
        }
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView webView2, String url, String message, String defaultValue,
            JsPromptResult result) {
        if (!((Activity) this.webView.context).isFinishing()) {
            // The EditText is built from the WebView's own context and prefilled with
            // defaultValue, and setSingleLine keeps the answer to one line.
            EditText editText = new EditText(webView2.getContext());
            editText.setSingleLine();
            editText.setText(defaultValue);
            AlertDialog.Builder prompt = new AlertDialog.Builder(this.webView.context)
                    .setMessage(message)
                    .setView(editText)
                    .setPositiveButton(
                            "\u786e\u5b9a",
                            new PromptConfirmListener(this, result)
                    );
            // Unlike confirm, a prompt has an explicit negative button as well as
            // cancel-on-dismiss, and both cancel the result.
            prompt.setNegativeButton(
                    "\u53d6\u6d88",
                    new PromptCancelListener(this, result)
            );
            prompt.setOnCancelListener(new ConfirmCancelListener(this, result));
            prompt.create().show();
        }
        return true;
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap bitmap) {
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Once onReceivedError has set loadFailed, the error page's title is blanked instead of
        // shown.
        if (webView.loadFailed) {
            title = "";
        }
        webView.updateTitle(title);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        openFileChooser(valueCallback, null);
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
        // The callback is stored on the webview before the picker launches, so it outlives this
        // call; nothing in this class invokes it.
        webView.fileUploadCallback = valueCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        // Without an Activity context there is no startActivityForResult, so no picker opens and
        // the stored callback is left as set.
        if (webView.getContext() != null && (webView.getContext() instanceof Activity)) {
            ((Activity) webView.getContext()).startActivityForResult(Intent.createChooser(intent, "选择文件"), 1);
        }
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType,
            String capture) {
        openFileChooser(valueCallback, acceptType);
    }
}
