/*
 * A centred dialog of up to six platform tiles plus a cancel button. platformTypes gives the
 * platform code for each tile slot in order. initViews labels each slot from its code, wires its
 * click handler and hides the unused slots. A tap on a platform tile goes through onClick, which
 * maps the tile back to its code, adjusts shareParam, calls ShareHelper.share and then dismisses.
 * The copy-link and cancel listeners read context, listener and shareParam directly from this
 * dialog.
 */
package com.zalnera.androidphone.ui.share;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidpad.R;

import java.util.ArrayList;

public class ShareDialog extends Dialog implements View.OnClickListener {
    /**
     * Package-visible so CopyLinkClickListener and CancelClickListener can read them.
     */
    Context context;
    ShareListener listener;
    ShareParam shareParam;

    private LayoutInflater inflater;
    /**
     * Read from dimension resources in initViews and written to the window size in show().
     */
    private int dialogWidth;
    private int dialogHeight;
    private int screenHeight;
    private int animDuration = 500;
    private Handler handler;

    // 1 微信，2 微信朋友圈，3 新浪微博，4 QQ好友，5 QQ空间，1000 复制链接
    private int[] platformTypes = new int[]{1, 2, 4, 3, 5, 1000};
    /**
     * Passed to ShareHelper.share as needDac; when true, a share report is sent before the share
     * starts.
     */
    private boolean reportEnabled = false;
    /**
     * Tile containers in slot order; the slot at index i shows platformTypes[i].
     */
    private ArrayList<LinearLayout> platformViews = new ArrayList<LinearLayout>();

    public ShareDialog(Context context) {
        super(context, R.style.dim_back_dialog);
        this.context = context;
        initViews();
    }

    public ShareDialog(Context context, ShareParam shareParam, ShareListener listener) {
        this(context);
        this.shareParam = shareParam;
        this.listener = listener;
    }

    /**
     * A null or empty types array keeps the default order. Fields are assigned before initViews so
     * that the custom types decide tile setup.
     */
    public ShareDialog(Context context, ShareParam shareParam, ShareListener listener, int[] types) {
        super(context, R.style.dim_back_dialog);
        this.context = context;
        this.shareParam = shareParam;
        this.listener = listener;
        if(types != null && types.length > 0){
            this.platformTypes = types;
        }
        initViews();
    }

    /**
     * Makes the first platformTypes.length tiles visible, at most six; the slots hidden in
     * initViews stay hidden.
     */
    private void showPlatformViews() {
        int[] typesTmp;
        new ArrayList<Integer>();
        typesTmp = platformTypes;
        for (int i = 0; i < typesTmp.length && i < platformViews.size(); i++) {
            platformViews.get(i).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any code other than 1 to 5 or 1000 leaves the tile's image and label as they were inflated.
     */
    private void setupPlatform(LinearLayout platformView, int platform) {
        ImageView temp = (ImageView) platformView.findViewById(R.id.platform_img);
        TextView sharePlatform = (TextView) platformView.findViewById(R.id.platform_text);
        switch (platform) {
            case 1:
                temp.setImageResource(R.drawable.share_weixin_bg);
                sharePlatform.setText(getContext().getString(R.string.share_weixin));
                break;
            case 2:
                temp.setImageResource(R.drawable.share_wechatfriend__bg);
                sharePlatform.setText(getContext().getString(R.string.weixin_to_timeline));
                break;
            case 3:
                temp.setImageResource(R.drawable.share_weibo_background);
                sharePlatform.setText(getContext().getString(R.string.share_sina));
                break;

            case 4:
                temp.setImageResource(R.drawable.share_qq_background_two);
                sharePlatform.setText(getContext().getString(R.string.share_qq));
                break;

            case 5:
                temp.setImageResource(R.drawable.share_qzone_background);
                sharePlatform.setText(getContext().getString(R.string.share_qzone));
                break;

            case 1000:
                temp.setImageResource(R.drawable.share_copy__bg);
                sharePlatform.setText("复制链接");
                break;
        }
    }

    private void initViews() {
        dialogWidth = context.getResources().getDimensionPixelOffset(R.dimen.dp_312);
        dialogHeight = context.getResources().getDimensionPixelOffset(R.dimen.dp_317);
        getWindow().setDimAmount(0.0F);// 蒙版去掉
        inflater = LayoutInflater.from(getContext());
        setContentView(inflater.inflate(R.layout.share_dialog_view_two, null));
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        handler = new Handler();
        platformViews.add((LinearLayout) findViewById(R.id.first_platform));
        platformViews.add((LinearLayout) findViewById(R.id.second_platform));
        platformViews.add((LinearLayout) findViewById(R.id.third_platform));
        platformViews.add((LinearLayout) findViewById(R.id.forth_platform));
        platformViews.add((LinearLayout) findViewById(R.id.fifth_platform));
        platformViews.add((LinearLayout) findViewById(R.id.sixth_platform));
        // Codes beyond the sixth are ignored; with fewer codes, the remaining slots get no click
        // listener and no setup.
        for (int i = 0; i < platformTypes.length && i < platformViews
                .size(); i++) {
            if (platformTypes[i] != 1000) {
                platformViews.get(i).setOnClickListener(this);
            } else {
                platformViews.get(i).setOnClickListener(new CopyLinkClickListener(this));
            }
            setupPlatform(platformViews.get(i), platformTypes[i]);
        }
        // Cases fall through. Length 1 hides slots 1 and 2 plus the bottom half, length 2 hides
        // slot 2 plus the bottom half, and length 3 hides only the bottom half. Length 4 makes
        // slots 4 and 5 invisible while keeping their space, and length 5 does this only for slot
        // 5. Length 6 or more changes nothing.
        switch (platformTypes.length) {
            case 1:
                platformViews.get(1).setVisibility(View.GONE);
            case 2:
                platformViews.get(2).setVisibility(View.GONE);
            case 3:
                findViewById(R.id.share_dialog_bottom_half).setVisibility(View.GONE);
                break;
            case 4:
                platformViews.get(4).setVisibility(View.INVISIBLE);
            case 5:
                platformViews.get(5).setVisibility(View.INVISIBLE);
                break;
        }
        findViewById(R.id.cancel_button).setOnClickListener(new CancelClickListener(this));

    }

    public void setReportEnabled(boolean value) {
        this.reportEnabled = value;
    }

    @Override
    public void onClick(View v) {
        // platform stays -1 for an unknown view id. shareTitle is set only by the second tile, and
        // shareLiveContent only by the third.
        int platform = -1;
        boolean shareTitle = false, shareLiveContent = false;
        switch (v.getId()) {
            case R.id.first_platform:
                // Only slots below platformTypes.length get this listener, so each index used here
                // is in range.
                platform = platformTypes[0];
                break;
            case R.id.second_platform:
                platform = platformTypes[1];
                shareTitle = true;
                break;
            case R.id.third_platform:
                platform = platformTypes[2];
                shareLiveContent = true;
                break;
            case R.id.forth_platform:
                platform = platformTypes[3];
                break;
            case R.id.fifth_platform:
                platform = platformTypes[4];
                break;
            case R.id.sixth_platform:
                platform = platformTypes[5];
                break;
        }
        // Share type 1 requires getVideoExtras() to be non-null here. Non-live video uses the
        // title variant only from the second tile, and live video uses the live content only from
        // the third tile.
        if (shareParam.getShareType() == 1 && !shareParam.getVideoExtras().isLive) {
            shareParam.selectVideoShareTitle(shareTitle);
        }
        if (shareParam.getShareType() == 1
                && shareParam.getVideoExtras().isLive) {
            shareParam.selectLiveShareContent(shareLiveContent);
        }
        if (shareParam.isJsShare()) {
            //如果是js设定的数据，分享的时候再设定普通分享的数据
            shareParam.setJsShareInfo(platform);
        }
        // The share is handed off before dismiss, so listener and shareParam remain referenced by
        // the share task after the dialog closes.
        ShareHelper.share(context, platform, shareParam, listener, reportEnabled);
        dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that no view in the dialog consumes also closes it, in addition to
        // setCanceledOnTouchOutside in show().
        dismiss();
        return super.onTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Tiles are made visible again each time the window regains focus.
        if (hasFocus) {
            showPlatformViews();
        }

    }

    @Override
    public void show() {
        // The size is written into the window's attribute object before super.show() displays the
        // window.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.getAttributes().width = dialogWidth;
        window.getAttributes().height = dialogHeight;
        super.show();
    }
}
