package com.zalnera.android.vas.task;

import android.content.Context;
import android.os.AsyncTask;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.vas.model.AdItem;
import com.zalnera.androidpad.ui.app_recommend.GameStoreActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the game store's ads and hands them to the store, which picks one to show (or, with none,
 * or when the load failed, opens its default list).
 */
public class AdTask extends AsyncTask<Void, Void, List<AdItem>> {

    private final GameStoreActivity activity;

    private final Context context;

    public AdTask(GameStoreActivity activity) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
    }

    @Override
    protected List<AdItem> doInBackground(Void... params) {
        List<AdItem> ads = DataProvider.getGameStoreAds(context);
        return ads == null ? new ArrayList<AdItem>() : ads;
    }

    @Override
    protected void onPostExecute(List<AdItem> ads) {
        if (!activity.isFinishing()) {
            activity.showAdDialog(ads);
        }
    }
}
