/*
 * Serializable logo settings: an align string, with four ALIGN_ names as candidate values; double
 * width, ax and ay; and a string-to-string urlMap that starts empty.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;
import java.util.HashMap;

public class BoxPlay2$Logo implements Serializable {
	
	public static final String URL_EXT_PNG = "png";
	
    public static final String ALIGN_LEFTTOP = "lefttop";
    
    public static final String ALIGN_RIGHTTOP = "righttop";
    
    public static final String ALIGN_RIGHTBOTTOM = "rightbottom";
    
    public static final String ALIGN_LEFTBOTTOM = "left_bottom";
    
    public String align; 
    
    public double width; 
    
    public double ax;
    
    public double ay;
    
    public HashMap<String, String> urlMap = new HashMap<String, String>();
}
