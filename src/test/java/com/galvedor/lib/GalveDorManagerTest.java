/*
 * Calls GalveDorManager.appInfoYXGather with a receiver that queues each result as "ok:" or
 * "failed:" plus its text. A null app info must fail with "invalid YXAppInfo". In debug mode, a
 * full info must be posted to a LocalReplyServer, whose JSON reply with result "success" comes
 * back as success. Debug mode is switched off again in finally.
 */
package com.galvedor.lib;

import com.galvedor.lib.bean.YXAppInfo;
import com.zalnera.androidtv.LocalReplyServer;
import com.zalnera.host.StandIn;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

/**
 * The push library's device report: the app's info goes to the gather server, whose answer comes
 * back to the app's receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class GalveDorManagerTest {

	@Test
	public void theAppInfoIsPostedAndTheServersAnswerReported() throws Exception {
		// Room for two results; ArrayBlockingQueue.add throws if a third arrives.
		final BlockingQueue<String> results = new ArrayBlockingQueue<String>(2);
		GalveDorGatherInfoReceiver receiver = new GalveDorGatherInfoReceiver() {
			@Override
			public void onGatherInfoSuccess(String gatherInfo) {
				results.add("ok:" + gatherInfo);
			}

			@Override
			public void onGatherInfoFailure(String msg) {
				results.add("failed:" + msg);
			}
		};
		GalveDorManager.appInfoYXGather(RuntimeEnvironment.getApplication(), null, receiver);
		// A poll without a timeout: the failure must already be queued when the call returns.
		assertEquals("failed:invalid YXAppInfo", results.poll());

		GalveDorManager.setIsDebug(true);
		try (LocalReplyServer server = new LocalReplyServer("{\"result\":\"success\"}")) {
			YXAppInfo info = new YXAppInfo("phone", "app-code", "1.0", "", "0", "1", "token");
			GalveDorManager.appInfoYXGather(RuntimeEnvironment.getApplication(), info, receiver);
			// The success may be delivered later, so the wait lasts up to StandIn.DEADLINE_MS.
			assertEquals("ok:success", results.poll(StandIn.DEADLINE_MS, TimeUnit.MILLISECONDS));
			// The body the server received must carry the info's app code under "appCode".
			assertEquals("app-code", new JSONObject(server.bodyWith("appCode")).getString("appCode"));
		} finally {
			GalveDorManager.setIsDebug(false);
		}
	}
}
