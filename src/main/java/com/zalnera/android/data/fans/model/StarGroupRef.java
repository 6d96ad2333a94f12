/*
 * Holds a group's id, names, icon and short description as plain serializable fields, with no
 * behaviour.
 */
package com.zalnera.android.data.fans.model;

import java.io.Serializable;

/** A group a star belongs to. */
public class StarGroupRef implements Serializable {
    private static final long serialVersionUID = 1L;
    public int id;
    public String name;
    public String foreignName;
    public String icon;
    public String simpleDesc;
}
