package com.zalnera.android.vas.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.zalnera.android.data.game.GameCategory;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.android.vas.model.AdItem;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.app_recommend.GameStoreActivity;

/**
 * A value-added ad in a dialog: its picture (a GIF plays), and a close button that cancels the
 * dialog. A tap on the picture opens the ad's game in the store's detail page, or else its link,
 * and cancels the dialog too.
 */
public class AdDialog extends Dialog implements View.OnClickListener {

    private AdItem ad;

    private AsyncImageView imageView;

    /** The screen the dialog shows over (the dialog's own context wraps it in its theme). */
    private final Context host;

    public AdDialog(Context context) {
        super(context);
        this.host = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.vas_ad_dialog);
        imageView = (AsyncImageView) findViewById(R.id.vas_ad_image);
        imageView.setOnClickListener(this);
        findViewById(R.id.vas_ad_close).setOnClickListener(this);
        showAd();
    }

    /** The ad to show; the dialog is shown first, or the picture loads once it is. */
    public void setAd(AdItem ad) {
        this.ad = ad;
        showAd();
    }

    private void showAd() {
        if (imageView != null && ad != null && !TextUtils.isEmpty(ad.imageUrl)) {
            imageView.setImageUrl(ad.imageUrl);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vas_ad_image && ad != null) {
            openAd();
        }
        cancel();
    }

    private void openAd() {
        Context context = host;
        boolean opened = false;
        if (!TextUtils.isEmpty(ad.packageName) && context instanceof GameStoreActivity) {
            opened = !((GameStoreActivity) context).openGameDetail(ad.packageName, GameCategory.ALL_GAME.ordinal());
        }
        if (!opened && !TextUtils.isEmpty(ad.link)) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.link)));
            } catch (Exception e) {
                LogUtils.error("ad link not opened: " + e);
            }
        }
    }
}
