package com.zalnera.android.data.model;

public class MtbuTVRequest {

    public MtbuTVRequest(String arg0, String arg1) {
    }

    public MtbuTVRequest() {
    }

}
