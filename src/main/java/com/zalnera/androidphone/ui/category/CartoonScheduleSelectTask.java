/*
 * Reselects a weekday after a list load failed. It first tries the given index; if selectWeek
 * returns false, it falls back to the first key of the activity's weekPositions map. Both calls
 * pass false as the second argument.
 */
package com.zalnera.androidphone.ui.category;

import java.util.Set;

/**
 * 选择某一周下面的列表加载失败，默认选择已经选中的一周
 */
class CartoonScheduleSelectTask implements Runnable {

    final CartoonScheduleActivity activity;
    final int index;

    CartoonScheduleSelectTask(CartoonScheduleActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        //加载失败之后，重新选到当前星期
        if (!activity.selectWeek(index, false)) {
            //如果默认选择当前日的列表也不存在的时候，选择第一个可用的周某数据
            Set<Integer> keys = activity.weekPositions.keySet();
            if (keys != null) {
                // Which key comes first depends on the iteration order of the map type in use.
                int weekPos = keys.iterator().next();
                activity.selectWeek(weekPos, false);
            }
        }
    }
}
