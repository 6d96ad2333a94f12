/*
 * Serializable holder of a vid with its voteType, dingNum, caiNum and chId fields, without logic.
 */
package com.zalnera.androidphone.ui.detail.model.data;

import java.io.Serializable;

public class ShortDramaSupportModel implements Serializable{
    public long vid;
    public int voteType;
    public long dingNum;
    public long caiNum;
    public long chId;

    private static final long serialVersionUID = 1L;
}
