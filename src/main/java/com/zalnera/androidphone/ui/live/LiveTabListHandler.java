/*
 * Applies worker results to a tab's schedule list. Messages 2 and 3 deliver a day from nextState
 * or prevState: the handler updates the page links held in urls, sets the list's loading state,
 * adds schedules through addSchedules, and clears that state's loading flag and data. Messages 5
 * and 6 are the matching failures. Message 7 merges pendingData into initialData, then tells the
 * callback whether the tab was synced or newly added. Every path except 7 and a missing day ends
 * by hiding loadingView.
 */
package com.zalnera.androidphone.ui.live;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.sports.model.CompetitionDay;
import com.zalnera.android.data.sports.model.CompetitionSchedule;
import com.zalnera.android.util.LogUtils;

class LiveTabListHandler extends Handler {
    final LiveTabListBuilder builder;

    LiveTabListHandler(LiveTabListBuilder builder) {
        super();
        this.builder = builder;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 2 || msg.what == 3) {
            CompetitionDay day = msg.what == 2 ? builder.nextState.data : builder.prevState.data;
            // A message with no data in the matching state is logged and dropped, and loadingView
            // is left as it is.
            if (day == null) {
                LogUtils.error("~~~Fix me in live list handler!!!");
                return;
            }
            int sum = 0;
            // Captured before addSchedules changes the list, for the selection restore below.
            int top = builder.listView.getFirstVisiblePosition();
            // The first delivered day becomes initialData and sets both page links, with
            // nextState.data supplying them even for message 3.
            boolean isInitial = builder.initialData == null;
            if (isInitial) {
                builder.initialData = builder.nextState.data;
                builder.urls.name = builder.nextState.data.nextPage;
                builder.urls.id = builder.nextState.data.prePage;
                // Here and in the branches below, a third argument of true pairs with the nextPage
                // link in urls.name and false with the prePage link in urls.id; the first argument
                // is true only when that link is non-empty.
                if (TextUtils.isEmpty(builder.urls.name)) {
                    builder.listView.setLoadingState(false, false, true);
                } else {
                    builder.listView.setLoadingState(true, false, true);
                }
                if (TextUtils.isEmpty(builder.urls.id)) {
                    builder.listView.setLoadingState(false, false, false);
                } else {
                    builder.listView.setLoadingState(true, false, false);
                }
            } else if (msg.what == 2) {
                builder.urls.name = builder.nextState.data.nextPage;
                if (TextUtils.isEmpty(builder.urls.name)) {
                    builder.listView.setLoadingState(false, false, true);
                } else {
                    builder.listView.setLoadingState(true, false, true);
                }
            } else {
                builder.urls.id = builder.prevState.data.prePage;
                if (TextUtils.isEmpty(builder.urls.id)) {
                    builder.listView.setLoadingState(false, false, false);
                } else {
                    builder.listView.setLoadingState(true, false, false);
                }
            }

            int size = builder.dates.size();
            builder.addSchedules(isInitial, day);
            // sum counts the date rows addSchedules added; for example, 5 dates before and 6 after
            // gives 1.
            sum = builder.dates.size() - size;
            builder.refreshList();

            if (msg.what == 2) {
                builder.nextState.loading = false;
                builder.nextState.data = null;
            } else if (msg.what == 3) {
                builder.prevState.loading = false;
                builder.prevState.data = null;

                if (day.schedules != null && day.schedules.size() > 0) {
                    try {
                        // Moves the selection past the added rows: top 2, sum 1, four schedules
                        // and one header select row 8; out-of-range positions are caught and
                        // ignored.
                        builder.listView.setSelection(top + sum + day.schedules.size() + builder.listView.getHeaderViewsCount());
                    } catch (Exception ex) {
                        // prevent index out of boundary error;
                    }
                }
            }

            if (isInitial) {
                // Passes true only for the first delivered day.
                builder.scrollToLive(true);
            } else {
                builder.scrollToLive(false);
            }
        } else if (msg.what == 5 || msg.what == 6) {
            // The failure view shows only when no schedules are held at all, so dates already
            // loaded stay visible.
            if (builder.schedulesByDate.size() == 0) {
                builder.failView.setVisibility(View.VISIBLE);
            }
            if (msg.what == 5) {
                builder.nextState.loading = false;
                builder.nextState.data = null;
                // Before any day has loaded, the list's loading state is left alone; afterwards
                // the second argument is true, unlike the success calls, at the same end (true for
                // nextState, false for prevState).
                if (builder.initialData != null) {
                    builder.listView.setLoadingState(false, true, true);
                }
            } else {
                builder.prevState.loading = false;
                builder.prevState.data = null;
                if (builder.initialData != null) {
                    builder.listView.setLoadingState(false, true, false);
                }
            }
        } else if (msg.what == 7) {
            builder.requested = false;
            // Captured before pendingData is cleared; it is true whenever pendingData existed,
            // even if the merge below is skipped.
            boolean sync = builder.pendingData != null;
            if (builder.initialData != null && builder.initialData.schedules != null && builder.pendingData != null
                    && builder.pendingData.schedules != null) {
                for (CompetitionSchedule schedule : builder.initialData.schedules) {
                    // Each current schedule is updated from the pending match found by its id and
                    // first id.
                    schedule.copyFrom(builder.pendingData.findSchedule(schedule.id, schedule.getFirstId()));
                }
                builder.pendingData = null;
            }

            builder.refreshList();
            if (builder.callback != null) {
                if (sync) {
                    builder.callback.onTabChanged(builder.channel.id);
                } else {
                    builder.callback.onTabAdded(builder.channel.id);
                }
            }
            // Returns early, so this message never touches loadingView.
            return;
        }

        builder.loadingView.setVisibility(View.GONE);
    }
}
