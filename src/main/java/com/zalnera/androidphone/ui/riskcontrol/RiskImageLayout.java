/*
 * Shows an image captcha: setUuid downloads the image for the uuid, the user types the code, and
 * the inherited verify sends both. Three views reload the image: tapping the error text calls
 * setUuid again, and tapping the image or the refresh button forwards the click to the error text.
 */
package com.zalnera.androidphone.ui.riskcontrol;

import android.content.Context;
import android.util.AttributeSet;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

public class RiskImageLayout extends RiskLayout {

    RiskImageViews views;

    /**
     * Adds the login scene parameter to the image URL, so it must be set before setUuid, which
     * builds the URL.
     */
    private boolean isLogin;

    public RiskImageLayout(Context context) {
        this(context, null);
    }

    public RiskImageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RiskImageLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.risk_control_image_code, this);
        setBackgroundColor(getResources().getColor(R.color.model_normal_bg));
        setPadding(DisplayUtil.dip2px(context, 19.0), 0, DisplayUtil.dip2px(context, 13.0), 0);
        views = new RiskImageViews(this);
        views.errorText.setOnClickListener(new RefreshClickListener(this));
        views.codeImage.setOnClickListener(new RetryClickListener(this));
        views.refreshButton.setOnClickListener(new ErrorTextClickListener(this));
        views.codeEdit.addTextChangedListener(new CodeTextWatcher(this));
    }

    @Override
    public void reset() {
        views.codeEdit.setText("");
        // Clears the typed code and downloads a new image for the same uuid.
        setUuid(uuid);
    }

    @Override
    public void setUuid(String uuid) {
        this.uuid = uuid;
        String url = "http://vcs.retailer.example/vcs/imageCode.htm?uuid=%s&yys=%s"
                + (isLogin ? "&sceneId=logonImg" : "");
        // The second format argument is the current time in milliseconds, so each load requests a
        // distinct URL.
        AsyncImageView.downloadBitmap(getContext(),
                String.format(url, uuid, System.currentTimeMillis()), new ImageLoadListener(this));
    }

    public void setBackground(int resId) {
        setBackgroundResource(resId);
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

}
