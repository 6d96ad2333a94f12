/*
 * Both values are set once in the constructor and only read afterwards, since no setter exists.
 */
package com.zalnera.android.data.model;

/**
 * 电视台节目单的请求：请求类型和频道（或节目）id
 */
public class MtbuTVRequest {
    private String type;
    private String id;

    public MtbuTVRequest(String type, String id) {
        this.type = type;
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

}
