/*
 * Builds the "play" statistics record of one ad position; BaseBipLog.toUrl writes its two counts
 * after the common fields.
 */
package com.zalnera.android.ad.vast.bip;

import java.util.Map;

/** How many of a position's ads played to the end. */
public class AdPlayLog extends BaseBipLog {

	private int adTotalCount;
	private int adFinishCount;

	public void setAdTotalCount(int count) {
		this.adTotalCount = count;
	}

	public void setAdFinishCount(int count) {
		this.adFinishCount = count;
	}

	@Override
	protected String getType() {
		return "play";
	}

	@Override
	protected void putFields(Map<String, String> params) {
		// Since these are ints turned to text, an unset count goes out as "0" instead of being
		// skipped as a null field would be.
		params.put("total", String.valueOf(adTotalCount));
		params.put("finish", String.valueOf(adFinishCount));
	}
}
