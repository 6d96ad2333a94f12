/*
 * Tests how TaskAdapter orders tasks and lays them out two to a row, each row a LinearLayout of
 * two cells. The sortKey decides the group: "0" is a reward to claim, "-" is a task to do, and "1"
 * or an empty key shows as finished. Groups are ordered claim, then to do, then finished. The
 * reward text is built from the desc spec: "pt:" and "vip:" parts map to their string resources,
 * joined by " + ". The second test also checks that compareTo ranks missing or unknown keys as
 * equal in both directions.
 */
package com.zalnera.androidphone.ui.usercenter.task;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.node.NodeItem;
import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaskAdapterTest {

    /**
     * Builds a NodeItem whose id is the name shown in the cell, whose sortKey picks the group and
     * whose desc holds the reward spec.
     */
    private static NodeItem task(String name, String sortKey, String reward) {
        NodeItem item = new NodeItem();
        item.id = name;
        item.sortKey = sortKey;
        item.desc = reward;
        return item;
    }

    /**
     * Reads the text of the TextView with the given id inside a cell.
     */
    private static String text(View cell, int id) {
        return ((TextView) cell.findViewById(id)).getText().toString();
    }

    @Test
    public void listsRewardsToClaimFirstTwoARowWithTheirRewardsSpelledOut() {
        Context context = RuntimeEnvironment.getApplication();
        TaskAdapter adapter = new TaskAdapter(context);
        List<NodeItem> tasks = new ArrayList<NodeItem>();
        tasks.add(task("Watch", "1", "pt:5"));
        tasks.add(task("Share", "-", "vip:3"));
        tasks.add(task("Sign in", "0", "pt:20+vip:1"));
        adapter.setTasks(tasks);

        // Three tasks at two per row need two rows, and the last row is half filled.
        assertEquals(2, adapter.getCount());
        LinearLayout first = (LinearLayout) adapter.getView(0, null, null);
        View claim = first.getChildAt(0);
        assertEquals("Sign in", text(claim, R.id.task_name_tv));
        // The spec "pt:20+vip:1" becomes the point string for 20 and the VIP string for 1, with "
        // + " between them.
        assertEquals(context.getString(R.string.task_award_point, "20") + " + "
                + context.getString(R.string.task_award_vip, "1"), text(claim, R.id.task_reward_tv));
        assertEquals(context.getString(R.string.task_receive_reward), text(claim, R.id.task_status_tv));
        View todo = first.getChildAt(1);
        assertEquals(context.getString(R.string.task_award_vip, "3"), text(todo, R.id.task_reward_tv));
        assertEquals(context.getString(R.string.do_task), text(todo, R.id.task_status_tv));

        // the odd task out keeps its half of the last row
        LinearLayout last = (LinearLayout) adapter.getView(1, null, null);
        // Watch, with key "1", sorts after the claim and to-do tasks, shows as finished and keeps
        // its "pt:5" reward.
        assertEquals(context.getString(R.string.task_finished), text(last.getChildAt(0), R.id.task_status_tv));
        assertEquals(context.getString(R.string.task_award_point, "5"), text(last.getChildAt(0), R.id.task_reward_tv));
        // INVISIBLE rather than GONE, so the empty half still takes its space and the lone cell
        // keeps half the row's width.
        assertEquals(View.INVISIBLE, last.getChildAt(1).getVisibility());
    }

    @Test
    public void listsATaskWithoutASortKeyWithTheFinishedOnesAfterTheTasksToDo() {
        Context context = RuntimeEnvironment.getApplication();
        TaskAdapter adapter = new TaskAdapter(context);
        List<NodeItem> tasks = new ArrayList<NodeItem>();
        tasks.add(task("Old", "", "pt:1"));
        tasks.add(task("Share", "-", "vip:3"));
        adapter.setTasks(tasks);

        LinearLayout row = (LinearLayout) adapter.getView(0, null, null);
        // Share, with key "-", comes first, ahead of Old, whose empty key places it with the
        // finished tasks.
        assertEquals("Share", text(row.getChildAt(0), R.id.task_name_tv));
        assertEquals(context.getString(R.string.task_finished), text(row.getChildAt(1), R.id.task_status_tv));
        // two tasks without keys, or with two unknown keys, rank alike whichever is asked
        assertEquals(0, task("A", null, "").compareTo(task("B", null, "")));
        // "2" is not one of the keys the adapter uses; comparing it with an empty key in both
        // orders checks that the ranking is symmetric.
        assertEquals(0, task("A", "2", "").compareTo(task("B", "", "")));
        assertEquals(0, task("B", "", "").compareTo(task("A", "2", "")));
    }
}
