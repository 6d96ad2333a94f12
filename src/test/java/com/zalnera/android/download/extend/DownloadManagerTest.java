package com.zalnera.android.download.extend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zalnera.android.data.database.DownloadDatabaseHelper;
import com.zalnera.android.data.database.Downloads;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.download.provider.DownloadThread;
import com.zalnera.android.util.AdUtils;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.host.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

	private HttpServer server;

	@After
	public void stop() {
		if (server != null) server.stop(0);
	}

	private final byte[] body = new byte[300 * 1024];
	private final int[] result = { 0, 0 };
	private Application app;
	private DownloadManager manager;

	/** A server on this machine (a port it picks) serving the ad video, and the bound download service. */
	@Before
	public void start() throws Exception {
		new Random(7).nextBytes(body);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/ad.mp4", exchange -> {
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		app = RuntimeEnvironment.getApplication();
		for (String dir : new String[] { DirectoryManager.DOWNLOAD_DIR, DirectoryManager.VAST_AD_DIR }) {
			new File(dir).mkdirs();
			ShadowStatFs.registerStats(new File(dir), 200000, 100000, 100000);
		}
		DownloadManagerService service = Robolectric.buildService(DownloadManagerService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, DownloadManagerService.class), service.onBind(null));
		manager = DownloadManager.getInstance(app);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Adds an ad material download as the VAST ad manager does and waits for its end. */
	private DownloadInfo download(String path) throws Exception {
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
		DownloadInfo info = new DownloadInfo();
		info.mHint = AdUtils.getMtrFileCacheNameForVastAd(url, "video/mp4");
		info.mMimeType = "vas_ad";
		info.appLink = url;
		manager.addTask(info, new IDownloadListener.SimpleOnDownloadListener() {
			@Override
			public void onSuccess(int id) {
				result[0] = id;
			}

			@Override
			public void onFailure(int id, int reason) {
				result[1] = id;
			}
		});
		StandIn.waitFor(() -> result[0] != 0 || result[1] != 0);
		// and no download thread still runs to post its last progress after the test
		assertTrue(StandIn.waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof DownloadThread)));
		return info;
	}

	/** An ad's video, fetched from the local server, lands whole under its cache name. */
	@Test
	public void downloadsAdMaterialFromALocalServer() throws Exception {
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ad.mp4";
		assertFalse(AdUtils.hadLocalMaterial(url, "video/mp4"));
		DownloadInfo info = download("/ad.mp4");

		assertTrue("the download finished", result[0] > 0);
		File file = new File(DirectoryManager.VAST_AD_DIR, info.mHint);
		DownloadInfo row = DownloadHelper.getTask(app, result[0]);
		assertEquals(3, row.mControl);
		assertEquals(file.getAbsolutePath(), row.mFileName);
		assertArrayEquals(body, Files.readAllBytes(file.toPath()));
		assertFalse(new File(file.getPath() + ".pdd").exists());
		assertTrue(AdUtils.hadLocalMaterial(url, "video/mp4"));
	}

	/** A server that has no such file: the download fails and no material counts as local. */
	@Test
	public void missingFileFailsAndLeavesNoMaterial() throws Exception {
		DownloadInfo info = download("/gone.mp4");

		assertTrue("the download failed", result[1] > 0);
		assertEquals(0, result[0]);
		assertFalse(new File(DirectoryManager.VAST_AD_DIR, info.mHint).exists());
	}

	/** A line of the local index that cannot be read costs that line only: the entries after it stay. */
	@Test
	public void anUnreadableIndexLineKeepsTheEntriesAfterIt() throws Exception {
		File dir = Files.createTempDirectory("local").toFile();
		File video = new File(dir, "kept.mp4");
		Files.write(video.toPath(), body);
		String entry = "{\"hint\":\"" + video.getPath() + "\",\"title\":\"kept\",\"mimetype\":\"video/mp4\"}";
		File index = new File(dir, ".downloads.index");
		Files.write(index.toPath(), ("not json\n" + entry + "\n").getBytes("UTF-8"));

		DownloadHelper.verifyLocal(app, dir.getPath());

		assertEquals(Collections.singletonList(entry), Files.readAllLines(index.toPath()));
		// verifyLocal also listed the file in the download store, which outlives this test.
		DownloadDatabaseHelper.getInstance(app).delete(Downloads.COLUMN_FILE_NAME_HINT + " = ? OR " + Downloads.DATA + " = ?",
				new String[] { video.getPath(), video.getCanonicalPath() });
	}

	/** An action queued just as the update thread finds the queue empty still runs, not at the next queued one. */
	@Test
	public void anActionQueuedAsTheUpdateThreadFindsTheQueueEmptyStillRuns() throws Exception {
		DownloadManagerService service = Robolectric.buildService(DownloadManagerService.class).get();
		service.pendingActions = new ConcurrentLinkedQueue<Runnable>();
		DownloadManagerService$UpdateThread thread = new DownloadManagerService$UpdateThread(service);
		thread.setDaemon(true);
		service.updateThread = thread;
		AtomicBoolean ran = new AtomicBoolean();
		synchronized (thread) {
			thread.start();
			// the thread has found the queue empty and waits for the monitor its wake-up comes on
			assertTrue(StandIn.waitFor(() -> thread.getState() == Thread.State.BLOCKED));
			service.pendingActions.add(() -> ran.set(true));
			service.wakeUpdateThread();
		}
		assertTrue("the queued action ran", StandIn.waitFor(ran::get));
		service.pendingActions.add(thread::stopUpdate);
		service.wakeUpdateThread();
		assertTrue(StandIn.waitFor(() -> !thread.isAlive()));
	}

	/** Actions queued from the main thread while the update thread drains the queue all run, once each. */
	@Test
	public void actionsQueuedWhileTheUpdateThreadDrainsAllRun() throws Exception {
		DownloadManagerService service = Robolectric.buildService(DownloadManagerService.class).create().get();
		AtomicInteger ran = new AtomicInteger();
		for (int i = 0; i < 100000; i++) {
			service.pendingActions.add(ran::incrementAndGet);
			service.wakeUpdateThread();
		}
		assertTrue(StandIn.waitFor(() -> ran.get() == 100000));
		service.pendingActions.add(service.updateThread::stopUpdate);
		service.wakeUpdateThread();
	}

	/** Ad downloads starting on the update thread while others end on the main thread leave no slot counted. */
	@Test
	public void slotsTakenAndFreedOnBothThreadsAddUp() throws Exception {
		DownloadManagerService service = Robolectric.buildService(DownloadManagerService.class).create().get();
		DownloadInfo ad = new DownloadInfo();
		ad.mMimeType = "vas_ad";
		ClassParameter<DownloadInfo> task = ClassParameter.from(DownloadInfo.class, ad);
		AtomicBoolean done = new AtomicBoolean();
		service.pendingActions.add(() -> {
			for (int i = 0; i < 200000; i++) {
				ReflectionHelpers.callInstanceMethod(service, "acquireSlot", task);
				ReflectionHelpers.callInstanceMethod(service, "releaseSlot", task);
			}
			done.set(true);
		});
		service.wakeUpdateThread();
		for (int i = 0; i < 200000; i++) {
			ReflectionHelpers.callInstanceMethod(service, "acquireSlot", task);
			ReflectionHelpers.callInstanceMethod(service, "releaseSlot", task);
		}
		assertTrue(StandIn.waitFor(done::get));
		assertEquals(0, (int) ReflectionHelpers.getField(service, "vasAdCount"));
	}
}
