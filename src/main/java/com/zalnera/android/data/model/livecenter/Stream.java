package com.zalnera.android.data.model.livecenter;

import com.zalnera.android.data.model.BaseModel;

public class Stream extends BaseModel {
    private static final long serialVersionUID = 1L;

    public String channelID;

}
