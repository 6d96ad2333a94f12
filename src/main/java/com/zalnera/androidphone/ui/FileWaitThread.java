/*
 * Polls on its own thread until the file appears or the timeout in milliseconds runs out, then
 * posts the given what code and the file to PickViewHandler. The message is sent in both cases, so
 * its receiver cannot assume the file exists; a null file skips the wait.
 */
package com.zalnera.androidphone.ui;

import android.os.SystemClock;

import com.zalnera.android.util.LogUtils;

import java.io.File;

class FileWaitThread extends Thread {

	private PickViewHandler handler;
	private File file;
	private long timeout;
	private int what;
	
	public FileWaitThread(PickViewHandler handler, File file, long timeout,int what) {
		this.handler = handler;
		this.file = file;
		this.timeout = timeout;
		this.what = what;
	}

	@Override
    public void run() {
	    super.run();
	    long now = SystemClock.elapsedRealtime();
	    while ((SystemClock.elapsedRealtime()-now < timeout) && (file != null)) {
	    	LogUtils.info("janedoe = > detect file " + file.getAbsolutePath());
	    	if (file.exists()) {
	    		LogUtils.info("janedoe = > detect file is exist");
	    		break;
	    	}
	    }
	    if (handler != null) handler.sendMessage(handler.obtainMessage(what,file));
    }
}
