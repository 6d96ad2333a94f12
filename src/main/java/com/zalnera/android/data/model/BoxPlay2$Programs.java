/*
 * Serializable pair of string fields, sectionId and liveEndTime.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;

public class BoxPlay2$Programs implements Serializable {

    public String sectionId;
    
    public String liveEndTime;
}
