/*
 * Holds the fields of one request. They are fixed at construction and read back through getters.
 */
package com.zalnera.android.data.model.livecenter;

/**
 * 直播中心合集的请求：合集 id、平台、筛选条件（可为 null），以及调用方另外给出的几项查询值（按给出的顺序）
 */
public class CollectionRequest {
    private final String id;
    private final String platform;
    private final String filter;
    private final String[] options;

    public CollectionRequest(String id, String platform, String filter, String... options) {
        this.id = id;
        this.platform = platform;
        this.filter = filter;
        // A null options array becomes an empty one, so getOptions never returns null. Otherwise
        // the caller's array itself is kept, not copied.
        this.options = options == null ? new String[0] : options;
    }

    public String getId() {
        return id;
    }

    public String getPlatform() {
        return platform;
    }

    public String getFilter() {
        return filter;
    }

    public String[] getOptions() {
        return options;
    }

}
