package com.zalnera.androidpad.ui.cloud.task;

/** The cloud request under the name some screens import it by; see ui.cloud.request.CloudRequest. */
public class CloudRequest extends com.zalnera.androidpad.ui.cloud.request.CloudRequest {

	public CloudRequest(String name) {
		super(name);
	}
}
