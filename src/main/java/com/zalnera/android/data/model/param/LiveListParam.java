package com.zalnera.android.data.model.param;

public class LiveListParam {

    public LiveListParam(int arg0, int arg1) {
    }

    public LiveListParam(int arg0, int arg1, int arg2) {
    }

    public LiveListParam() {
    }

}
