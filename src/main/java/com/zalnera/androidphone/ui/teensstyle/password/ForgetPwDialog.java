/*
 * Dialog opened by the password screens' forget button, offering a phone row, a mail row and a
 * cancel row. The constructor inflates the layout, keeps the three rows, sets the content view and
 * then attaches listeners; initViews must run first or bindListeners would find null views.
 * Tapping a copy row puts text on the clipboard, shows a toast and closes the dialog.
 */
package com.zalnera.androidphone.ui.teensstyle.password;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidpad.R;

public class ForgetPwDialog extends Dialog {

    private View rootView;
    private View kefuPhoneView;
    private View kefuMailView;
    private View cancelView;

    private Context context;

    public ForgetPwDialog(Context context) {
        super(context, R.style.dim_back_dialog);

        this.context = context;

        initViews();

        bindListeners();
    }

    private void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_teens_forget, null);
        kefuPhoneView = rootView.findViewById(R.id.teens_kefu_phone);
        kefuMailView = rootView.findViewById(R.id.teens_kefu_mail);
        cancelView = rootView.findViewById(R.id.text_cancel);

        setContentView(rootView);
    }

    /**
     * Stores the text as a plain-text clip, replacing the clipboard's current primary clip, then
     * shows a long custom toast and dismisses, so every copy ends the dialog.
     */
    final void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("simple text", text);
        clipboard.setPrimaryClip(clip);
        ChannelDetailToastUtil.showCustomToast(context, "", Toast.LENGTH_LONG, true);
        dismiss();
    }

    private void bindListeners() {
        cancelView.setOnClickListener(new DismissDialogListener(this));
        kefuPhoneView.setOnClickListener(new CopyPhoneListener(this));
        kefuMailView.setOnClickListener(new CopyMailListener(this));
    }

    /**
     * Outside touches do not close the dialog; the window is centred, full screen width and as
     * tall as its content, with its attribute object edited in place before super.show().
     */
    @Override
    public void show() {
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DisplayUtil.screenWidthPx(getContext());
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        super.show();
    }
}
