/*
 * Pairs a code with a long weight. Both can only be read; the class has no setters or constructor
 * that assigns them.
 */
package com.zalnera.android.data.model.cloudplay.privatecloud.remotefolder;

/**
 * 某个渠道的usercode
 *
 */
public class UserCodeEntry {
    //code权重，选值较大者
    private long weight;
    private String code;

    public long getWeight(){
        return weight;
    }

    public String getCode(){
        return code;
    }

}
