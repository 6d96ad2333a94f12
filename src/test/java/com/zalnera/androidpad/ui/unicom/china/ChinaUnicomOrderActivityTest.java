/*
 * ChinaUnicomOrderActivity.showHtml takes a page body, and a worker thread reads the JSON inside
 * it and acts on the result. The tests therefore wait for the worker to end and drain the main
 * looper before checking OperatorUtil's stored order and the activity's state.
 */
package com.zalnera.androidpad.ui.unicom.china;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zalnera.android.data.operator.util.OperatorUtil;
import com.zalnera.host.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChinaUnicomOrderActivityTest {

	private static void finishWorker(ChinaUnicomOrderActivity page) throws InterruptedException {
		StandIn.waitFor(() -> !page.worker.isAlive());
		// Idling after the thread ends runs whatever it left queued on the main thread.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theOrderAtThePageEndIsKeptAndThePageClosesDone() throws Exception {
		ChinaUnicomOrderActivity page = Robolectric.buildActivity(ChinaUnicomOrderActivity.class).setup().get();
		page.showHtml("<pre>{\"result\":0,\"orderid\":\"A9\",\"type\":1,\"mode\":3,\"msg\":\"ordered\"}</pre>");
		finishWorker(page);

		// A result of 0 with an orderid stores order status 2 with the given id and type, then
		// closes the page with RESULT_OK.
		assertEquals(2, OperatorUtil.getOrderStatus(page));
		assertEquals("A9", OperatorUtil.getOrderId(page));
		assertEquals(1, OperatorUtil.getOrderType(page));
		assertTrue(page.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
	}

	@Test
	public void aRefusedOrderIsNotKeptAndThePageStays() throws Exception {
		ChinaUnicomOrderActivity page = Robolectric.buildActivity(ChinaUnicomOrderActivity.class).setup().get();
		// A non-zero result leaves the order status at ORDER_NONE and the page open.
		page.showHtml("<body>{\"result\":5,\"msg\":\"no\"}</body>");
		finishWorker(page);

		assertEquals(OperatorUtil.ORDER_NONE, OperatorUtil.getOrderStatus(page));
		assertTrue(!page.isFinishing());
	}
}
