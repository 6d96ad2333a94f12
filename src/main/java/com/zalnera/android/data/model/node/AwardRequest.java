/*
 * Adds five public string fields to AccountRequest. The constructor only passes the Context up and
 * sets none of them, leaving all five null.
 */
package com.zalnera.android.data.model.node;

import android.content.Context;

import com.zalnera.android.data.user.AccountRequest;

/**
 * 领取任务/签到奖励的请求：账号和 token（见 AccountRequest），任务的 name 和 label（或 taskName、taskLabel），
 * 以及返回的格式
 */
public class AwardRequest extends AccountRequest {
    public String format;
    public String label;
    public String name;
    public String taskLabel;
    public String taskName;

    public AwardRequest(Context context) {
        super(context);
    }

}
