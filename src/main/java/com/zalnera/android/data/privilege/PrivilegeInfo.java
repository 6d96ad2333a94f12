package com.zalnera.android.data.privilege;

/** A VIP privilege of the user: its type (for example "noad"), its value and what it says. */
public class PrivilegeInfo {
    public String type;
    public String value;
    public String text;
}
