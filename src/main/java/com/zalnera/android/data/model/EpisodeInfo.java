/*
 * Serializable season entry with public fields only. pay and playType are strings, not booleans.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;

/**
 * 一个节目的一季（分集组）：id 为这一季的节目 id，index 为它在季列表里的位置
 */
public class EpisodeInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public int id;
    public int index;
    public String pay;
    public String playType;
    public String title;

}
