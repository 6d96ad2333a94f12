/*
 * Builds a themed dialog from the shared dialog layout, fills its title, HTML content and button
 * texts from an optional bundle, and hands both buttons to click listeners that are given this
 * dialog.
 */
package com.zalnera.androidphone.layout;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalnera.androidpad.R;

/**
 * The confirm/cancel dialog of the phone screens, shown in place (SimpleDialogActivity is its
 * Activity form, with the same layout). The bundle takes that activity's extra keys and
 * extra_cancel_text; the listener hears which button closed it.
 */
public class SimpleDialog extends Dialog {

    public interface OnCustomDialogListener {
        void onConfirm();

        void onCancel();
    }

    final OnCustomDialogListener listener;
    private final Bundle data;

    public SimpleDialog(Context context, OnCustomDialogListener listener, Bundle data) {
        super(context, R.style.Theme_NoTitleBarDialog);
        this.listener = listener;
        this.data = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the findViewById calls below, or each of them finds
        // nothing.
        setContentView(R.layout.simple_dialog_activity);

        View titleLayout = findViewById(R.id.simple_dialog_title_layout);
        TextView titleView = (TextView) findViewById(R.id.simple_dialog_title);
        TextView confirmView = (TextView) findViewById(R.id.simple_dialog_confirm);
        TextView cancelView = (TextView) findViewById(R.id.simple_dialog_cancel);
        TextView contentView = (TextView) findViewById(R.id.simple_dialog_content);
        View dividerLine = findViewById(R.id.simple_dialog_divide_line);

        // With no bundle, the layout's own texts and visibility stay as they are, and the dialog
        // stays cancelable as a Dialog is by default.
        if (data != null) {
            // As in SimpleDialogActivity, outside taps and back close the dialog unless the
            // extra says false.
            setCancelable(data.getBoolean("extra_touch_out_side", true));

            String title = data.getString("title");
            // A missing title hides the whole title row, not just its text.
            if (title != null) {
                titleLayout.setVisibility(View.VISIBLE);
                titleView.setText(title);
            } else {
                titleLayout.setVisibility(View.GONE);
            }
            String content = data.getString("content");
            // The content is parsed as HTML, so tags in it show as styling; without content the
            // layout's text stays.
            if (content != null) {
                contentView.setText(Html.fromHtml(content));
            }
            // With "cancel" false, both the cancel button and the divider beside it go, leaving
            // confirm alone; a missing key counts as true.
            if (!data.getBoolean("cancel", true)) {
                cancelView.setVisibility(View.GONE);
                dividerLine.setVisibility(View.GONE);
            }
            String confirmText = data.getString("extra_confirm_text");
            // Empty or missing button texts keep the labels the layout gives.
            if (!TextUtils.isEmpty(confirmText)) {
                confirmView.setText(confirmText);
            }
            String cancelText = data.getString("extra_cancel_text");
            if (!TextUtils.isEmpty(cancelText)) {
                cancelView.setText(cancelText);
            }
        }
        // The buttons get their listeners outside the bundle branch, so they respond even when no
        // bundle was given.
        confirmView.setOnClickListener(new DialogConfirmClickListener(this));
        cancelView.setOnClickListener(new DialogCancelClickListener(this));
    }
}
