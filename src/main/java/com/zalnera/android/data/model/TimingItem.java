/*
 * Only two constructors, both delegating unchanged to TimeRecorder's.
 */
package com.zalnera.android.data.model;

/**
 * 从给定时刻开始的计时，和 TimeRecorder 相同。
 */
public class TimingItem extends TimeRecorder {

    public TimingItem() {
    }

    public TimingItem(long startTime) {
        super(startTime);
    }
}
