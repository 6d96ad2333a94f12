/*
 * Base type for the entries of a module's items list; each subclass fills itself from JSON through
 * parse.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.data;

import java.io.Serializable;

import org.json.JSONObject;

public abstract class LiveModuleData implements Serializable {
    
    public abstract void parse(JSONObject json);

}
