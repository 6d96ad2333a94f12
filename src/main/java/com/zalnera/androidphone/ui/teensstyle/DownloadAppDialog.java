/*
 * A two-button dialog that forwards the user's choice to a DownloadAppListener. The constructor
 * inflates the layout and then wires a ConfirmClickListener and a CancelClickListener. Both read
 * the package-private listener field and dismiss the dialog. show centres the window and widens it
 * to the screen width before displaying it.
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

public class DownloadAppDialog extends Dialog {

    /**
     * ContentView
     */
    private View contentView;
    /**
     * 稍后下载的Button
     */
    private View downloadAfterButton;
    /**
     * Cancel的按钮
     */
    private View downloadButton;
    /**
     * Context上下文
     */
    private Context context;
    /**
     * Listener
     */
    DownloadAppListener listener;

    /**
     * 构造方法
     * @param context 上下文
     */
    public DownloadAppDialog(Context context, DownloadAppListener listener) {
        super(context, R.style.dim_back_dialog);
        this.context = context;
        this.listener = listener;
        // initView must run before bindListeners, because bindListeners needs the button views
        // that initView finds.
        initView();
        bindListeners();
    }

    /**
     * 初始化View
     */
    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.lauout_dialog_downloadapp, null);
        downloadAfterButton = contentView.findViewById(R.id.tv_download_after);
        downloadButton = contentView.findViewById(R.id.tv_download);
        setContentView(contentView);
    }

    /**
     * 绑定事件监听
     */
    private void bindListeners() {
        downloadAfterButton.setOnClickListener(new ConfirmClickListener(this));
        downloadButton.setOnClickListener(new CancelClickListener(this));
    }

    @Override
    public void show() {
        // Touches outside the window do not close this dialog. The window layout is reapplied on
        // every show: centred, full screen width, with height wrapping the content.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.getAttributes().width = DisplayUtil.screenWidthPx(getContext());
        window.getAttributes().height = LayoutParams.WRAP_CONTENT;
        super.show();
    }

}
