/*
 * TransferController.stateOf maps an int hotspot state to one of its STATE_ constants; this plain
 * JUnit test checks the four values 11 to 14.
 */
package com.zalnera.androidpad.ui.transfer.wifi;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TransferControllerTest {

	@Test
	public void hotspotStatesMapToTransferStates() {
		assertEquals(TransferController.STATE_CREATED, TransferController.stateOf(13));
		assertEquals(TransferController.STATE_FAILED, TransferController.stateOf(14));
		assertEquals(TransferController.STATE_CLOSED, TransferController.stateOf(11));
		assertEquals(TransferController.STATE_CREATING, TransferController.stateOf(12));
	}
}
