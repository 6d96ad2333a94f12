/*
 * Holds the ppi string and user type read from the ppi JSON response; both stay null until set.
 */
package com.zalnera.android.data.handler;

public class PpiInfo {

    private String ppi;
    private String userType;


    public PpiInfo() {
        super();
    }

    public String getPpi() {
        return ppi;
    }

    public void setPpi(String ppi) {
        this.ppi = ppi;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
