/*
 * A mutable pair of an int id and a name. The id is 0 and the name is null until they are set.
 */
package com.zalnera.android.data.model.sports;

/** 赛事列表筛选组里的一项：id 和显示的名字 */
public class FilterItem {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
