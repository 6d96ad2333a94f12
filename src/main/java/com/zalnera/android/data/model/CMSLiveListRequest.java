package com.zalnera.android.data.model;

public class CMSLiveListRequest {

    public CMSLiveListRequest(String arg0) {
    }

    public CMSLiveListRequest(String arg0, String arg1) {
    }

    public CMSLiveListRequest() {
    }

}
