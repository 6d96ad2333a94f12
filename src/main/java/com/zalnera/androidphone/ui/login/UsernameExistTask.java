/*
 * Asks DataService in the background whether params[0] is an existing username and passes the
 * answer to the callback in onPostExecute on the UI thread. Any error code other than "0" counts
 * as existing, and a null result counts as not existing.
 */
package com.zalnera.androidphone.ui.login;

import android.os.AsyncTask;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.ResultStatus;

class UsernameExistTask extends AsyncTask {
    final BoundPhoneActivity activity;
    final UsernameExistCallback callback;

    UsernameExistTask(BoundPhoneActivity activity, UsernameExistCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    protected ResultStatus queryUsernameExists(String... params) {
        return DataService.get(activity).getUsernameExistResult(params[0]);
    }
    
    protected void notifyResult(ResultStatus result) {
    	callback.onResult(result != null && !"0".equals(result.getErrorCode()));
    }
    
    @Override
    protected Object doInBackground(Object[] params) {
		return queryUsernameExists((String[]) params);
	}
    
    @Override
    protected void onPostExecute(Object result) {
		notifyResult( (ResultStatus) result);
	}
}
