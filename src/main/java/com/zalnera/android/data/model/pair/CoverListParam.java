package com.zalnera.android.data.model.pair;

public class CoverListParam {
    public int coverType;

    public CoverListParam(int arg0, int arg1, int arg2, int arg3, int arg4) {
    }

    public CoverListParam() {
    }

}
