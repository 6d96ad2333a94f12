package com.zalnera.android.data.model.node;

import android.content.Context;

public class AwardRequest {
    public String format;
    public String label;
    public String loginToken;
    public String name;
    public String taskLabel;
    public String taskName;
    public String token;
    public String username;

    public AwardRequest(Context arg0) {
    }

    public AwardRequest() {
    }

}
