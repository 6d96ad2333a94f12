/*
 * Feeds TransferUIReceiver broadcasts straight through onReceive and reads the outcome back
 * through TransferManager. Each broadcast carries an int key and a Bundle value; the bundle's uuid
 * ties a message to a sender, and a sender must first be announced under key 125 before its files
 * under key 126 are recorded. Later messages for the same transportId update or remove that
 * record.
 */
package com.zalnera.androidpad.ui.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.zalnera.androidpad.ui.download.provider.DownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransferUIReceiverTest {

	/**
	 * Builds a broadcast with the action the receiver handles, the message kind as key and its
	 * fields as value.
	 */
	private static Intent mt(int key, Bundle value) {
		return new Intent("com.zalnera.dlna.DLNASdkUIReceiver.ACTION_MT").putExtra("key", key).putExtra("value", value);
	}

	@Test
	public void aFileFromAConnectedSenderIsKeptFollowedToTheEndAndDroppedWhenCancelled() {
		Application context = RuntimeEnvironment.getApplication();
		TransferUIReceiver receiver = new TransferUIReceiver();

		Bundle unknown = new Bundle();
		unknown.putString("uuid", "stranger");
		unknown.putString("transportId", "t0");
		unknown.putString("filepath", "/sdcard/x.mp4");
		receiver.onReceive(context, mt(126, unknown));
		// The uuid stranger was never announced, so its file path is not stored.
		assertNull(TransferManager.getLocalFilePath(context, "t0"));

		Bundle connect = new Bundle();
		connect.putString("uuid", "pad-2");
		connect.putString("requestName", "Tablet");
		receiver.onReceive(context, mt(125, connect));
		Bundle file = new Bundle();
		file.putString("uuid", "pad-2");
		file.putString("transportId", "t1");
		file.putString("filename", "clip.mp4");
		file.putString("filepath", "/sdcard/clip.mp4");
		receiver.onReceive(context, mt(126, file));
		// Once pad-2 has been announced, its file t1 is recorded with its local path.
		assertEquals("/sdcard/clip.mp4", TransferManager.getLocalFilePath(context, "t1"));

		Bundle running = new Bundle();
		running.putString("uuid", "pad-2");
		running.putString("transportId", "t1");
		running.putInt("TransportState", 1);
		running.putString("TransportTotalSize", "100");
		running.putString("TransportReceiveSize", "40");
		receiver.onReceive(context, mt(124, running));
		// A key 124 message with state 1 and 40 of 100 received makes t1 the current download,
		// titled with its filename and control 1.
		DownloadInfo current = TransferManager.getCurrentDownload(context);
		assertEquals("clip.mp4", current.title);
		assertEquals(1, current.control);

		Bundle cancel = new Bundle();
		cancel.putString("uuid", "pad-2");
		cancel.putString("transportId", "t1");
		// Key 127 for t1 removes both the stored path and the current download.
		receiver.onReceive(context, mt(127, cancel));
		assertNull(TransferManager.getLocalFilePath(context, "t1"));
		assertNull(TransferManager.getCurrentDownload(context));
	}
}
