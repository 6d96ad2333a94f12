/*
 * Shows a floating page ad as a single image from the current ad's first cached material. It
 * follows the same steps as the exit-page ad: the base showAd check, a bitmap decode, then handler
 * message 5 on success or 10 on any failure. It has no status listener. A click, routed through
 * FloatPageClickListener, opens the material's link with openUrl, which shows the web view without
 * its board. onAdEnd is empty, so no "end" report is sent for this ad.
 */
package com.zalnera.androidphone.ad.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zalnera.android.ad.AdInfo;
import com.zalnera.android.ad.AdMaterial;
import com.zalnera.android.ad.MaterialMode;
import com.zalnera.android.util.AdUtils;
import com.zalnera.androidpad.R;

public class FloatPageAdView extends PageAdView {

    private ImageView adImageView;

    public FloatPageAdView(Context context) {
        super(context);
        prepareAd();
    }

    private void prepareAd() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated into this view so that the ad_image lookup that follows succeeds.
        inflater.inflate(R.layout.float_ad_view, this, true);

        adImageView = (ImageView) findViewById(R.id.ad_image);
        adImageView.setOnClickListener(new FloatPageClickListener(this));
    }

    @Override
    protected boolean showAd() {
        boolean isLoad = false;
        boolean ok = super.showAd();
        if (ok) {
            AdInfo adInfo = adDataManager.getCurrentAd();
            if (adInfo == null) {
                handler.sendMessage(handler.obtainMessage(10, adIndex, 0, null));
            } else {
                AdMaterial material = adInfo.getMaterialList().get(0);
                String localpath = material.localPath;
                int type = material.mtrMode;
                if(type == MaterialMode.IMAGE) {
                    Bitmap bitmap = AdUtils.getBitmapByLocalPath(context, localpath);
                    if (bitmap != null) {
                        adImageView.setVisibility(View.VISIBLE);
                        adImageView.setImageBitmap(bitmap);
                        handler.sendMessage(handler.obtainMessage(5, adIndex, 0, null));
                    } else {
                        handler.sendMessage(handler.obtainMessage(10, adIndex, 0, null));
                    }
                } else{
                    handler.sendMessage(handler.obtainMessage(10, adIndex, 0, null));
                }
            }
            isLoad = true;
        }

        return isLoad;
    }

    @Override
    protected int getAdTotalLoop() {
        return 1;
    }

    @Override
    protected void showAdContent() {
        // 显示广告内容
        AdInfo adInfo = adDataManager.getCurrentAd();
        // Assumes a current ad with a non-empty material list; an empty or missing link opens
        // nothing.
        AdMaterial m = adInfo.getMaterialList().get(0);
        String url = m.getLink();
        if(!TextUtils.isEmpty(url)) {
            openUrl(url);
        }
    }

    @Override
    protected void onAdStart() {

    }

    @Override
    protected void onAdEnd() {

    }

    @Override
    protected void onAdClose() {

    }

}
