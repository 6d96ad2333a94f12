/*
 * Dialog form of the simple prompt. It reads the same Bundle keys as SimpleDialogActivity, plus
 * keys for cancel text and an optional choice row, and builds its views in onCreate. Because
 * Dialog runs onCreate on first show, the Bundle passed to the constructor is read then, not at
 * construction. Confirm, cancel and the choice row are wired to listener classes that receive this
 * dialog and use its package-visible listener fields.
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
 * 简单的提示对话框
 * 
 */
public class TMSSimpleDialog extends Dialog {

    public interface OnCustomDialogListener {
        void onConfirm();

        void onCancel();
    }

    public interface OnDialogChoiceChangedListener {
        void onChoiceChanged(boolean isChecked);
    }


    private TextView titleView;
    private TextView contentView;
    private TextView confirmView;
    private TextView cancelView;
    private View titleLayout;
    private View dividerLine;
    private View choiceLayout;
    private Bundle data;
    Context context;
    /**
     * Set only through the constructor and never checked for null here.
     */
    TMSSimpleDialog.OnCustomDialogListener customListener;
    /**
     * Stays null unless setOnDialogChoiceChangedListener is called; the toggle listener class
     * reads it through this dialog.
     */
    TMSSimpleDialog.OnDialogChoiceChangedListener choiceListener;
    
    public TMSSimpleDialog(Context context, TMSSimpleDialog.OnCustomDialogListener listener, Bundle extra) {
        super(context, R.style.Theme_NoTitleBarDialog);
        this.context = context;
        this.customListener = listener;
        this.data = extra;
    }
    
    public void setOnDialogChoiceChangedListener(TMSSimpleDialog.OnDialogChoiceChangedListener choiceListener) {
        this.choiceListener = choiceListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tms_simple_dialog_activity);

        titleLayout = findViewById(R.id.simple_dialog_title_layout);
        titleView = (TextView) findViewById(R.id.simple_dialog_title);
        confirmView = (TextView) findViewById(R.id.simple_dialog_confirm);
        cancelView = (TextView) findViewById(R.id.simple_dialog_cancel);
        contentView = (TextView) findViewById(R.id.simple_dialog_content);
        dividerLine = findViewById(R.id.simple_dialog_divide_line);
        choiceLayout = findViewById(R.id.simple_dialog_choice_layout);

        Bundle data = this.data;
        // With a null Bundle, every optional part keeps its layout default, and only the two
        // button listeners below are attached.
        if (data != null) {
            // Unlike the activity, a missing key reads as false here, so back-key and
            // outside-touch cancelling are turned off unless the caller sets the key to true.
            boolean touchEventEnabled = data.getBoolean(SimpleDialogActivity.TOUCH_OUT_SIDE);
            if (!touchEventEnabled) {
                setCancelable(false);
            }

            String title = data.getString(SimpleDialogActivity.DATA_TITLE);
            if (title != null) {
                titleLayout.setVisibility(View.VISIBLE);
                titleView.setText(title);
            } else {
                titleLayout.setVisibility(View.GONE);
            }

            String content = data.getString(SimpleDialogActivity.DATA_CONTENT);
            if (content != null) {
                contentView.setText(Html.fromHtml(content));
            }

            // Cancel is shown unless the caller passes false; hiding it also hides the divider
            // next to it.
            boolean showCancel = data.getBoolean(SimpleDialogActivity.CANCEL_ENABLED, true);
            if (!showCancel) {
                cancelView.setVisibility(View.GONE);
                dividerLine.setVisibility(View.GONE);
            }
            
			String confirmText = data
					.getString(SimpleDialogActivity.CONFIRM_TEXT);
			if (!TextUtils.isEmpty(confirmText)) {
				confirmView.setText(confirmText);
			}

            // This key and the choice keys below are plain string literals with no shared
            // constant, so callers must use exactly these spellings.
            String cancelText = data.getString("extra_cancel_text");
            if (!TextUtils.isEmpty(cancelText)) {
                cancelView.setText(cancelText);
            }
            
            String choiceText = data.getString("extra_choice_info");
            // A null or empty choice text hides the whole row, so it takes no click listener.
            if (TextUtils.isEmpty(choiceText)) {
                choiceLayout.setVisibility(View.GONE);
            } else {
                choiceLayout.setVisibility(View.VISIBLE);
                TextView choiceView = (TextView) choiceLayout.findViewById(R.id.simple_dialog_choice_tv); 
                choiceView.setText(choiceText);
                boolean value = data.getBoolean("extra_choice_default_value", false);
                // The row's selected state holds the checked value. It starts from the default
                // extra, which is false when absent.
                choiceLayout.setSelected(value);
                choiceLayout.setOnClickListener(new CheckToggleClickListener(this));
            }
        }

        // Attached whether or not a Bundle was given.
        confirmView.setOnClickListener(new TMSConfirmClickListener(this));
        cancelView.setOnClickListener(new DismissClickListener(this));

    }

}
