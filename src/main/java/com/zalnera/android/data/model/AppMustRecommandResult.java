package com.zalnera.android.data.model;

import java.util.ArrayList;

public class AppMustRecommandResult extends BaseModel {
    private static final long serialVersionUID = 1L;

    private String position;
    private String result;
    public ArrayList list;

    public String getPosition() {
        return position;
    }

    public String getResult() {
        return result;
    }

}
