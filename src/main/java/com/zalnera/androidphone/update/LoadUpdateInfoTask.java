package com.zalnera.androidphone.update;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

/**
 * Asks the update server for its list (requestType 1 at start, 2 when the user asks) and hands
 * it to the callback.
 */
public class LoadUpdateInfoTask extends AsyncTask<Context, Void, ArrayList<UpdateInfo>> {
    private final int requestType;
    private final UpdateInfoCallback callback;

    public LoadUpdateInfoTask(int requestType, UpdateInfoCallback callback) {
        this.requestType = requestType;
        this.callback = callback;
    }

    @Override
    protected ArrayList<UpdateInfo> doInBackground(Context... contexts) {
        if (contexts == null || contexts.length == 0 || contexts[0] == null) {
            return null;
        }
        return UpdateManager.requestUpdateList(contexts[0], requestType);
    }

    @Override
    protected void onPostExecute(ArrayList<UpdateInfo> result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
