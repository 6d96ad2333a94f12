/*
 * Serializable image record with four int fields, plus a format template that takes one string
 * followed by four ints.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;

public class BoxPlay2$Image implements Serializable {
    
    public static final String IMAGE_URL = "http://panoimage.ixraren.com/0/%s_%d_%dx%d_0_%d.jpg";
    
    public int c;
    
    public int i;
    
    public int r;
    
    public int h;
}
