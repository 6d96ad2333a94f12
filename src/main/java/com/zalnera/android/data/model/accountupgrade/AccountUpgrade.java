/*
 * Parses an account-upgrade JSON response into a flat holder of strings plus a force flag, and
 * renders it as text for logging. parseToAccountUpgrade builds a fresh instance from the text.
 * With org.json's optString, a missing key becomes an empty string. force defaults to false. The
 * method returns null only when the text cannot be parsed as a JSON object.
 */
package com.zalnera.android.data.model.accountupgrade;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.util.LogUtils;

import org.json.JSONObject;

public class AccountUpgrade extends BaseModel {
    public String  alertContent;//弹窗内容
    public String  alertURL;//弹窗链接
    public String  deviceId;
    public String  errorCode;
    public String  ip;
    public String  message;
    public String  status;//0代表失败，1代表成功
    public boolean force;//true代表是否强制升级,默认为false
    public String  ppid;//升级使用ppid
    public String  snId;//升级使用SnId

    public static AccountUpgrade parseToAccountUpgrade(String response){
        try {
            JSONObject json = new JSONObject(response);
            AccountUpgrade temp = new AccountUpgrade();
            temp.errorCode = json.optString("errorCode");
            temp.message = json.optString("message");
            temp.status = json.optString("status");
            temp.ip = json.optString("ip");
            temp.deviceId = json.optString("deviceId");
            temp.alertURL = json.optString("alertURL");
            temp.alertContent = json.optString("alertContent");
            // The JSON key read here is "ppId" with a capital I, while the field is ppid, so a
            // response that uses "ppid" leaves this field as an empty string.
            temp.ppid = json.optString("ppId");
            temp.snId = json.optString("snId");
            temp.force = json.optBoolean("force", false);
            return temp;
        }catch (Exception e){
            // Any parse failure, such as malformed text, is logged and turned into a null return
            // rather than thrown, so callers must check for null.
            LogUtils.error("jdoe get account upgrade error: "+e, e);
            return null;
        }
    }

    @Override
    public String toString() {
        // Lists eight fields; ppid and snId are left out of the text.
        return "AccountUpgrade{" +
                "alertContent='" + alertContent + '\'' +
                ", alertURL='" + alertURL + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", ip='" + ip + '\'' +
                ", message='" + message + '\'' +
                ", status='" + status + '\'' +
                ", force=" + force +
                '}';
    }
}
