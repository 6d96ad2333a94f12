/*
 * An empty Serializable base whose serialVersionUID is fixed at 1.
 */
package com.zalnera.android.data.model.cloudplay.privatecloud.remotefolder;

import java.io.Serializable;

/**
 * 云点播回调里 RemoteResult 携带的数据对象的基类
 */
public class ResultObj implements Serializable {
    private static final long serialVersionUID = 1L;
}
