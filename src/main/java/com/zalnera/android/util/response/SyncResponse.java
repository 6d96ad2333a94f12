package com.zalnera.android.util.response;

import com.zalnera.android.data.model.SyncData;
import com.zalnera.android.data.user.ApiResponse;

/**
 * The reply of a fetch of one of the user's cloud sync lists: the list ("Recent", "Favorites"),
 * whose it is, and the records with the list's new etag. errorCode is "0" when the server sent the
 * list (an unchanged list, asked with its etag, comes back without records).
 */
public class SyncResponse extends ApiResponse {
    public String type;
    public String username;
    public SyncData data;
}
