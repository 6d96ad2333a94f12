/*
 * A list that, when maxSize is positive, evicts its oldest element to make room for each new one.
 * A maxSize of zero or less leaves it unbounded. Every read or change of the backing ArrayList
 * happens while holding one private lock.
 */
package com.zalnera.androidphone.ui.singtoknown.detail;

import com.zalnera.android.util.LogUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class FifoList<T> {

    private Object lock = new Object();

    private ArrayList<T> items = new ArrayList<T>();

    private int maxSize = 0;

    public int getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * 删除指定区间的多个元素
     * 
     * @param fromIndex
     *            起始 包含
     * @param toIndex
     *            结束 不包含
     */
    public void removeRange(int fromIndex, int toIndex) {
        // ArrayList.removeRange is protected, so it is looked up and invoked through reflection.
        // Any failure, including bad indexes surfacing as an invocation exception, is logged and
        // not rethrown.
        Class cl=items.getClass();
        try {
            Method rm=cl.getDeclaredMethod("removeRange", new Class[] {int.class,int.class});  
            rm.setAccessible(true);  
            synchronized (lock) {
                rm.invoke(items,fromIndex,toIndex);
            }
            return;
        } catch (Exception ex) {
            LogUtils.error("Cann't remove elements from FIFOList, because "+ex.toString());
        } 
         
    }

    public void add(T item) {
        synchronized (lock) {
            // Example: with maxSize 3 holding [a, b, c], add(d) drops a and leaves [b, c, d].
            if (size() >= maxSize && maxSize > 0) {
                items.remove(0);
                items.add(item);
            } else {
                items.add(item);
            }
        }

    }

    public int size() {
        synchronized (lock) {
            return items.size();
        }

    }

    public T get(int index) {
        synchronized (lock) {
            // Only the upper bound is checked here. An index at or past the end logs an error and
            // returns null.
            if (index >= size())
            {
                LogUtils.error("Index out of bound");
                return null;
            }
            return items.get(index);
        }
    }
}
