/*
 * Dialog that inflates the teens notice layout, wires its confirm and cancel buttons to
 * DialogConfirmClickListener and DialogCancelClickListener, and sizes itself to the full screen
 * width when shown. The constructor must build the views before binding listeners, because
 * bindListeners uses the buttons that initViews finds.
 */
package com.zalnera.androidphone.ui.teensstyle;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidpad.R;

public class TeensNotifyDialog extends Dialog {

    private Context context;
    private View contentView;

    private View teensButton, cancelButton;
    /**
     * Package-private so the two button listeners can consult it. It may be null, and both
     * listeners handle that case.
     */
    TeensDialogCallback callback;

    public TeensNotifyDialog(Context context, TeensDialogCallback callback) {
        super(context, R.style.dim_back_dialog);
        this.context = context;
        this.callback = callback;
        initViews();
        bindListeners();
    }

    private void initViews() {
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_teens_notify, null);

        teensButton = contentView.findViewById(R.id.text_to_teens);
        cancelButton = contentView.findViewById(R.id.text_cancel);
        setContentView(contentView);
    }

    private void bindListeners() {
        teensButton.setOnClickListener(new DialogConfirmClickListener(this));
        cancelButton.setOnClickListener(new DialogCancelClickListener(this));
    }

    @Override
    public void show() {
        setCanceledOnTouchOutside(true);
        Window win = getWindow();
        win.setGravity(Gravity.CENTER);
        // Centering, full screen width and content height are set on the window attributes just
        // before super.show() displays it.
        win.getAttributes().width = DisplayUtil.screenWidthPx(getContext());
        win.getAttributes().height = LayoutParams.WRAP_CONTENT;
        super.show();
    }

}
