/*
 * Shows an exit-page ad as one image taken from the locally cached first material of the current
 * ad, and tells an optional listener what kind of link that ad carries. The constructor inflates
 * the layout and wires the image click to ExitAdClickListener. showAd runs the base check, decodes
 * the bitmap and posts handler message 5 on success or 10 otherwise. It also reports the ad as
 * shown. showAdContent opens the link in a web view with its board, then reports the ad as failed.
 * onAdEnd sends the "end" report.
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

public class ExitPageAdView extends PageAdView {
    private ImageView adImageView;

    /**
     * Optional, and null until setOnAdStatusListener is called; while it is null, notifyAdStatus
     * does nothing.
     */
    private IOnExitAdStatusListener statusListener = null;

    public ExitPageAdView(Context context) {
        super(context);
        prepareAd();
    }

    public interface IOnExitAdStatusListener {
        public enum TYPE {
            GAME,
            HTML5,
            DOWNLOAD, // 下载
            OTHER,
            NONE
        }

        public void onAdShown(View view, TYPE type);


        public void onAdFailed(View view, TYPE type);
    }

    private void notifyAdStatus(boolean success, String url){
        if(statusListener != null){
            IOnExitAdStatusListener.TYPE type = IOnExitAdStatusListener.TYPE.NONE;
            if(!TextUtils.isEmpty(url)){
                if(url.startsWith("http://") || url.startsWith("https://") || url.startsWith("aphone://openweb/")){
                    type = IOnExitAdStatusListener.TYPE.HTML5;
                }else if(url.startsWith("aphone://game/")){
                    type = IOnExitAdStatusListener.TYPE.GAME;
                }else if(url.startsWith("aphone://download/")){
                    type = IOnExitAdStatusListener.TYPE.DOWNLOAD;
                }else{
                    type = IOnExitAdStatusListener.TYPE.OTHER;
                }
            }

            if(success){
                statusListener.onAdShown(adImageView, type);
            }else{
                statusListener.onAdFailed(adImageView, type);
            }
        }
    }

    private void prepareAd() {
        // inflate layout
        LayoutInflater inflater = LayoutInflater.from(context);
        // inflate view
        inflater.inflate(R.layout.exit_ad_view, this, true);

        adImageView = (ImageView) findViewById(R.id.ad_image);
        adImageView.setOnClickListener(new ExitAdClickListener(this));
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
                        // The listener hears about success only here, after the bitmap is on
                        // screen and message 5 is posted; the failure branches do not call it.
                        notifyAdStatus(true, material.getLink());//广告加载成功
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
        // Expects a current ad with at least one material; getCurrentAd returning null would throw
        // a NullPointerException here.
        AdMaterial m = adInfo.getMaterialList().get(0);
        String url = m.getLink();
        // With an empty link, nothing opens and the listener is not notified.
        if(!TextUtils.isEmpty(url)) {
            showWebAd(url, true);
            notifyAdStatus(false, url);//已经展示过广告了，状态改为失败！
        }
    }

    @Override
    protected void onAdStart() {

    }

    @Override
    protected void onAdEnd() {
        // Sends the self-stat with act=1 plus the "end" monitor URLs; see reportEvent.
        reportEvent("end");
    }

    @Override
    protected void onAdClose() {

    }

    public void setOnAdStatusListener(IOnExitAdStatusListener listener){
        statusListener = listener;
    }
}
