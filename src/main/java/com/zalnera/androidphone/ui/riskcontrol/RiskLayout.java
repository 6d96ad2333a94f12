/*
 * Base view for a captcha step that holds the uuid issued by the server and the code entered by
 * the user. Subclasses fill both, and verify checks them locally before the server check.
 */
package com.zalnera.androidphone.ui.riskcontrol;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zalnera.android.util.ThreadPool;

public abstract class RiskLayout extends RelativeLayout {

    String uuid;

    String code;

    public RiskLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RiskLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract void setUuid(String uuid);

    public abstract void reset();

    public String getCode() {
        return code;
    }

    public String getUuid() {
        return uuid;
    }

    public void verify(RiskVerifyCallback listener) {
        // onVerify fires before validation, even when the check below fails; an empty uuid is
        // reported before an empty code.
        listener.onVerify(uuid, code);
        if (TextUtils.isEmpty(uuid) || TextUtils.isEmpty(code)) {
            listener.onError(100, TextUtils.isEmpty(uuid) ? "验证码初始化失败" : "请输入验证码");
        } else {
            ThreadPool.add(new CorrectnessTask(this, listener));
        }

    }

}
