/*
 * Reuses SyncClient's background fetch for the "Favorites" list. The base fetch calls getList and
 * request, so these overrides choose the list whose etag is read and the call that is made.
 */
package com.zalnera.android.data.sync.query;

import android.content.Context;

import com.zalnera.android.data.model.SyncData;
import com.zalnera.android.data.sync.SyncRequestHelper;
import com.zalnera.android.data.sync.client.SyncClient;

/** The sync client of the user's favourites ("Favorites"). */
public class SyncQueryClient extends SyncClient {

    public SyncQueryClient(Context context, String username, String token) {
        super(context, username, token);
    }

    @Override
    protected String getList() {
        return "Favorites";
    }

    @Override
    protected SyncData request(String etag) {
        return SyncRequestHelper.fetchFavorite(context, etag);
    }
}
