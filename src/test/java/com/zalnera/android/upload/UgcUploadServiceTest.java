/*
 * Queues an upload through AbstractUploadService.addUploadRequest, which is expected to start
 * UgcUploadService and set the uploading flag, then runs the service's intent handler by hand
 * while no network is active. The result is read from the last broadcast and from the
 * UploadRecordStore singleton, which both tests reach through the same application. The second
 * test checks that a record is looked up and deleted by an exact path match.
 */
package com.zalnera.android.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.zalnera.android.upload.UploadRequest.UPLOAD_STATUS;
import com.zalnera.android.upload.ugc.UgcUploadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UgcUploadServiceTest {

	/** An added request starts the upload service; run with no network, it marks the request failed and tells so. */
	@Test
	public void addedRequestIsTakenUpAndFailsWithoutNetwork() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The filePath in this JSON is the key used later to look the record up in the store.
		UploadRequest request = UploadRequest.fromJson("{\"filePath\":\"/sdcard/clip.mp4\",\"nickName\":\"clip\",\"size\":1024}");
		AbstractUploadService.addUploadRequest(app, request, UgcUploadService.class);

		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(UgcUploadService.class.getName(), started.getComponent().getClassName());
		assertEquals(AbstractUploadService.ACTION_UGC_UPLOAD, started.getAction());
		assertTrue(AbstractUploadService.isUploading());

		// Cleared before the handler runs, so the service finds no active connection and takes its
		// failure branch.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		UgcUploadService service = Robolectric.buildService(UgcUploadService.class, started).create().get();
		// Called directly because Robolectric only records the started intent and does not deliver
		// it to the service.
		service.onHandleIntent(started);

		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// The last broadcast carries the final status; earlier broadcasts are not examined.
		Intent last = sent.get(sent.size() - 1);
		assertEquals(AbstractUploadService.BROADCAST_ACTION_UGC_UPLOAD, last.getAction());
		assertEquals(UPLOAD_STATUS.ERROR, last.getSerializableExtra(AbstractUploadService.EXTRA_UPLOAD_FILE_STATUS));
		UploadRequest stored = UploadRecordStore.getInstance(app).getUploadRequest("/sdcard/clip.mp4", null);
		// The status is a bit set, so only the ERROR bit is tested, not the whole value.
		assertTrue((stored.getUploadStatus() & UPLOAD_STATUS.ERROR.intValue()) != 0);
		assertFalse(AbstractUploadService.isUploading());
	}

	/** A record is found and deleted by its own path only, not with another file's path that a pattern would match. */
	@Test
	public void aRecordIsDeletedByItsOwnPathOnly() throws Exception {
		UploadRecordStore store = UploadRecordStore.getInstance(RuntimeEnvironment.getApplication());
		// The two paths differ only where the first has an underscore, so a pattern match in which
		// underscore stands for any one character would catch both records.
		store.saveUploadInfo(UploadRequest.fromJson("{\"filePath\":\"/sdcard/my_clip.mp4\",\"nickName\":\"a\",\"size\":1}"));
		store.saveUploadInfo(UploadRequest.fromJson("{\"filePath\":\"/sdcard/myXclip.mp4\",\"nickName\":\"b\",\"size\":1}"));

		store.deleteUploadRecord("/sdcard/my_clip.mp4");

		assertNull(store.getUploadRequest("/sdcard/my_clip.mp4", null));
		assertEquals("b", store.getUploadRequest("/sdcard/myXclip.mp4", null).getNickName());
		// Removes the second record so the shared store is left without these entries.
		store.deleteUploadRecord("/sdcard/myXclip.mp4");
	}
}
