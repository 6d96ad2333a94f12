package com.example.slidingdraglayout;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

public class TokenBuilder {
    private String appId;
    private String versionCode = "0";
    private String deviceId;
    private String firstBlank;
    private String secondBlank;
    private String thirdBlank;
    private String deviceInfo;
    private String osVersion;//操作系统版本
    private String extraInfo;
    private String timestamp;


    /**
     * Device fields are read once here. Only the timestamp changes between builds.
     */
    public TokenBuilder(String appId, Context context) {
        this.appId = appId;
        this.deviceId = DeviceUtils.getDeviceId(context);
        firstBlank = "-";
        secondBlank = "-";
        thirdBlank = "-";
        this.deviceInfo = DeviceUtils.getDeviceInfo(context);
        osVersion = Build.VERSION.RELEASE;
        extraInfo = DeviceUtils.getExtraInfo(context);
    }

    public String buildToken() {
        timestamp = System.currentTimeMillis() + "";
        String temp;
        StringBuilder sb = new StringBuilder();
        // Fields are joined by '^' in fixed order, so a value containing '^' shifts every later
        // field.
        sb.append(versionCode).append("^")
          .append(appId).append("^")
          .append(deviceId).append("^")
          .append(firstBlank).append("^")
          .append(secondBlank).append("^")
          .append(timestamp).append("^")
          .append(thirdBlank).append("^")
          .append(deviceInfo).append("^")
          .append(osVersion).append("^")
          .append(extraInfo);

        temp = sb.toString();
        String signString = temp + "slide";
        // The signature covers the payload plus the suffix "slide", and the result is
        // "signature_payload".
        temp = DeviceUtils.sign(signString) + "_" + temp;
        // getBytes uses the platform charset. Base64.DEFAULT inserts line breaks and a trailing
        // newline.
        return new String(Base64.encode(temp.getBytes(),Base64.DEFAULT));
    }

}
