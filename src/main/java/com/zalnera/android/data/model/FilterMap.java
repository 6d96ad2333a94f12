/*
 * Owns one untyped HashMap that starts empty and is never replaced.
 */
package com.zalnera.android.data.model;

import java.util.HashMap;

public class FilterMap {
    private final HashMap map = new HashMap();

    /**
     * Returns the live map itself, so entries a caller adds land in this object.
     */
    public HashMap getMap() {
        return map;
    }

}
