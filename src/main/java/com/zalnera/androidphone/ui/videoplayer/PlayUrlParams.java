/*
 * Gathers the parameters of a play URL. The seek time and service type come from the caller, and
 * the operator values are read once from the context at construction. toString renders them as
 * "&key=value" pairs, each starting with an ampersand, ready to append after an existing query.
 */
package com.zalnera.androidphone.ui.videoplayer;

import android.content.Context;

import com.zalnera.android.data.operator.util.OperatorUtil;

public class PlayUrlParams {

    private String seekTime;
    private String if5x;
    private String telephoneNumber;
    private String userIp;
    private String spid;
    private String pid;
    private String preview;
    private String portalId;
    private String svcType;
    private String encKey;
    private String unicomBackupIp = null;

    public PlayUrlParams(Context context, String seekTime, String svcType) {
        super();
        this.seekTime = seekTime;

        this.if5x = OperatorUtil.getIf5x(context);
        this.telephoneNumber = OperatorUtil.getTelephoneNumber(context);
        this.userIp = OperatorUtil.getUserIp(context);
        this.spid = OperatorUtil.getSpid(context);
        this.pid = OperatorUtil.getPid(context);

        this.preview = OperatorUtil.getPreview(context);
        this.portalId = OperatorUtil.getPortalId(context);

        this.svcType = svcType;

        this.encKey = OperatorUtil.getEncKey(context);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Only unicomBackupIP, seekTime and svctp are skipped when null. The other values are
        // always appended, and a null one is written as the text "null". With seekTime "30" and no
        // svcType, the result starts "&seekTime=30&if5x=" and ends with the enkey pair.
        if (unicomBackupIp != null) {
            stringBuilder.append("&unicomBackupIP=").append(unicomBackupIp);
        }
        if (seekTime != null) {
            stringBuilder.append("&seekTime=").append(seekTime);
        }
        stringBuilder.append("&if5x=").append(if5x);
        stringBuilder.append("&telephoneNumber=").append(telephoneNumber);
        stringBuilder.append("&userip=").append(userIp);
        stringBuilder.append("&spid=").append(spid);
        stringBuilder.append("&pid=").append(pid);
        stringBuilder.append("&preview=").append(preview);
        stringBuilder.append("&portalid=").append(portalId);
        if (svcType != null) {
            stringBuilder.append("&svctp=").append(svcType);
        }
        stringBuilder.append("&enkey=").append(encKey);

        return stringBuilder.toString();
    }
}
