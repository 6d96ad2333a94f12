package com.zalnera.androidphone.ui.barcode;

import android.os.AsyncTask;

import com.zalnera.android.data.model.ApiResponse;

/**
 * Signs the device whose login code was scanned in with this account (status 2: confirmed), off
 * the main thread, and tells the login handler how it went (15 done, 16 with the reason).
 */
class RemoteLoginTask extends AsyncTask<String, Void, ApiResponse> {

    final BarcodeResultHandler owner;

    RemoteLoginTask(BarcodeResultHandler owner) {
        this.owner = owner;
    }

    @Override
    protected ApiResponse doInBackground(String... params) {
        return owner.sendLoginRequest(2);
    }

    @Override
    protected void onPostExecute(ApiResponse response) {
        if (response != null && "0".equals(response.getErrorCode())) {
            owner.loginHandler.sendEmptyMessage(15);
        } else {
            owner.loginHandler.sendMessage(owner.loginHandler.obtainMessage(16,
                    response == null ? "请求失败" : response.getMessage()));
        }
    }
}
