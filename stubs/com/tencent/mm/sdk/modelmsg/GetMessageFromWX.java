package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

/** Stand-in for the WeChat SDK's "get a message from the app" request (type 3; not served). */
public class GetMessageFromWX {

	public static final int TYPE = 3;

	public static class Req extends BaseReq {
		@Override
		public int getType() {
			return TYPE;
		}
	}
}
