/*
 * A serializable BaseModel for one app's module page: an id and title, three Module lists (header,
 * module and overlap) and a more link.
 */
package com.zalnera.android.data.model.category;

import com.zalnera.android.data.model.BaseModel;
import java.util.ArrayList;

public class AppModulesObject extends BaseModel {
    private static final long serialVersionUID = 1L;

    /**
     * errorCode and message have setters but no getters here, so this class writes them and never
     * reads them.
     */
    private  int errorCode;
    private  String message;
    public  String appId;
    public  String appTitle;
    public  ArrayList<Module> headerLists;
    public  ArrayList<Module> moduleLists;
    public  String moreUrl;
    public  ArrayList<Module> overlapLists;

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
