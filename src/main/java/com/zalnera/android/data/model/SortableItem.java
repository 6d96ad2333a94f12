/*
 * Sorts by order and then by id through the raw Comparable interface.
 */
package com.zalnera.android.data.model;

public class SortableItem implements Comparable {
    int id;
    String name;
    int order;

    public int getId() {
        return id;
    }

    /**
     * A null argument yields -1; orders 2 and 5 give -3, and equal orders fall back to ids, so ids
     * 7 and 4 give 3.
     */
    public int compareWith(SortableItem other) {
        if (other == null) {
            return -1;
        } else if (order == other.order) {
            // 如果顺序相同，按id排序
            return this.id - other.id;
        } else {
            return this.order - other.order;
        }
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getOrder() {
        return this.order;
    }

    /**
     * Casts its argument, so comparing with anything but a SortableItem throws ClassCastException.
     */
    @Override
    public int compareTo(Object other) {
        return compareWith((SortableItem) other);
    }

}
