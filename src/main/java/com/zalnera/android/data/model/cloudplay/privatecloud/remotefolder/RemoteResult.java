/*
 * Holds a cloud play reply as an error code, a message and a ResultObj payload. getRespModel
 * ignores its JSON argument and returns null, so these values are set only through the setters.
 */
package com.zalnera.android.data.model.cloudplay.privatecloud.remotefolder;

import com.zalnera.android.util.HttpRespModel;

import java.io.Serializable;

/**
 * 云点播的一级回调
 *
 */
public class RemoteResult extends HttpRespModel<RemoteResult> implements Serializable {

    private ResultObj mResultObj;
    private String msg;
    private int errorCode;

    @Override
    public RemoteResult getRespModel(String json)
    {
        return null;
    }

    public ResultObj getObj() {
        return mResultObj;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Writes errorCode, which getErrorCode reads back.
     */
    public void setCode(int code) {
        this.errorCode = code;
    }

    public void setObj(ResultObj obj) {
        this.mResultObj = obj;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


}
