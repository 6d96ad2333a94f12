/*
 * Holds a group member's id, names and icon as plain serializable fields, with no behaviour.
 */
package com.zalnera.android.data.fans.model;

import java.io.Serializable;

/** A member of a group. */
public class StarGroupMember implements Serializable {
    private static final long serialVersionUID = 1L;
    public int id;
    public String name;
    public String foreignName;
    public String icon;
}
