/*
 * Plain data for one category: seven public String fields, with getters only for id and name.
 */
package com.zalnera.android.data.model;

public class Category {
    public String id;
    public String name;
    public String value;
    public String filterKey;
    public String groupId;
    public String identifier;
    public String param;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
