package com.zalnera.vascommon.util;

final class FirstOpenCallback implements ResultCallback {
	
	@Override
	public void onSuccess(byte[] buf) {
		
		String x = new String(buf);
		
		if("ok".equalsIgnoreCase(x)){

			VasLog.logDebug("send fst launch success");

		}
		
	}
	
	@Override
	public void onError(int error, String description) {
		
		VasLog.logDebug("send fst launch failed");
		
	}
	
}
