/*
 * A dialog showing a loading layout over a dimmed background. It is centred and sized to the full
 * screen width each time it is shown.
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

public class LoadingDialog  extends Dialog{

    /**
     * Context
     */
    private Context context;
    /**
     * ContentView
     */
    private View contentView;

    /**
     * 构造方法
     * @param context 上下文
     */
    public LoadingDialog(Context context) {
        super(context, R.style.dim_back_dialog);
        this.context = context;
        // The layout is inflated without a parent, so its root layout params are ignored and the
        // window attributes set in show decide the width.
        contentView = LayoutInflater.from(this.context).inflate(R.layout.dialog_fission_loading, null, false);
        setContentView(contentView);
    }

    @Override
    public void show() {
        // Unlike DownloadAppDialog, touching outside closes it.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.getAttributes().width = DisplayUtil.screenWidthPx(getContext());
        window.getAttributes().height = LayoutParams.WRAP_CONTENT;
        super.show();
    }
}
