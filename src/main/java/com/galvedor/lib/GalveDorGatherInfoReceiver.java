/*
 * Callbacks for the outcome of appInfoYXGather and its posting step.
 */
package com.galvedor.lib;

public interface GalveDorGatherInfoReceiver {

	public void onGatherInfoSuccess(String gatherInfo);

	public void onGatherInfoFailure(String msg);
}
