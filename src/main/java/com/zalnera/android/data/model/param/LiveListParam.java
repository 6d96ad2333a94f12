/*
 * Holds three ints that are fixed at construction and read through getters.
 */
package com.zalnera.android.data.model.param;

/**
 * 直播列表的请求：直播类型、页码和每页条数（不给时为 0，由接口决定）
 */
public class LiveListParam {
    private int type;
    private int page;
    private int pageSize;

    public LiveListParam(int type, int page) {
        // The two-argument form delegates with pageSize 0, so LiveListParam(1, 2) matches
        // LiveListParam(1, 2, 0).
        this(type, page, 0);
    }

    public LiveListParam(int type, int page, int pageSize) {
        this.type = type;
        this.page = page;
        this.pageSize = pageSize;
    }

    public int getType() {
        return type;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

}
