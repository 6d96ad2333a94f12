/*
 * Checks that TaskListRequest.parse reads each task's fields from a JSON task list, and gives an
 * empty list for an object without tasks. TaskFinishRequest.isDone accepts errorcode 0 in either
 * an XML or a JSON reply. When no reply arrives, load returns null and submit returns false.
 */
package com.zalnera.android.data.usercenter.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaskRequestTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theTaskListIsReadIntoTasks() {
        TaskInfo info = TaskListRequest.parse("{\"tasks\": [{\"code\": \"BIND_MAIL\", \"taskId\": \"7\","
                + " \"type\": \"once_security\", \"status\": \"0\", \"reward\": \"pt:20+vip:3\", \"name\": \"Mail\"}]}");
        assertEquals(1, info.tasks.size());
        Task task = info.tasks.get(0);
        assertEquals("BIND_MAIL", task.code);
        assertEquals("7", task.taskId);
        assertEquals("once_security", task.type);
        assertEquals("pt:20+vip:3", task.reward);
        // A reply with no "tasks" key still gives a non-null, empty tasks list.
        assertEquals(0, TaskListRequest.parse("{}").tasks.size());
    }

    @Test
    public void aFinishCountsOnlyWhenTheServiceTookIt() {
        assertTrue(TaskFinishRequest.isDone("<result><errorcode>0</errorcode><message>ok</message></result>"));
        // Any errorcode other than 0, here 3, counts as not done.
        assertFalse(TaskFinishRequest.isDone("<result><errorcode>3</errorcode></result>"));
        assertTrue(TaskFinishRequest.isDone("{\"errorcode\": 0}"));

        TaskListRequest list = new TaskListRequest(app);
        // action is assigned on the field before load, which returns null because no reply
        // arrives.
        list.action = "getTask";
        assertNull("no reply", list.load());
        TaskFinishRequest finish = new TaskFinishRequest(app);
        finish.code = "BIND_MAIL";
        // submit returns false rather than throwing when no reply comes.
        assertFalse("no reply", finish.submit());
    }
}
