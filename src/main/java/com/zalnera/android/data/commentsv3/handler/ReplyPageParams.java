/*
 * Paging holder with ref, cursor, sort key and an int page size; sortKey has no setter, and
 * pageSize defaults to 0.
 */
package com.zalnera.android.data.commentsv3.handler;

public final class ReplyPageParams {
    String refName;
    String cursor;
    String sortKey;
    int pageSize;

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRefName(String refName) {
        this.refName = refName;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }
}
