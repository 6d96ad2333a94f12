/*
 * Runs ExitAdLoadRunnable on the test thread against a VastAdManager, with the StandIn server
 * answering one exit ad for position 300004, then reads what loadExitAdInfo keeps. Each test first
 * inserts a DownloadDatabaseHelper row for an already downloaded picture, keyed by AdUtils' cache
 * name for the picture URL. tearDown deletes that row and clears the route's answer.
 */
package com.zalnera.androidphone.ad.vast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;

import com.zalnera.android.ad.AdInfo;
import com.zalnera.android.data.database.DownloadDatabaseHelper;
import com.zalnera.android.util.AdUtils;
import com.zalnera.host.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class ExitAdLoadRunnableTest {

	private static final String PICTURE = "http://ad-media.example/exit/night.jpg";

	/** What the ad server answers for the exit position while a test runs (the stand-in answers no ad). */
	private static volatile String exitAds;
	/**
	 * Keeps the route from being added twice in one process; since the handler reads exitAds on
	 * each request, later tests change the answer through that field.
	 */
	private static boolean routed;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Stays -1 until pictureDownloadedBefore inserts a row; tearDown deletes by this id.
	 */
	private long rowId = -1;

	@Before
	public void setUp() throws Exception {
		ContentServer server = StandIn.start();
		if (!routed) {
			routed = true;
			// Answers only while exitAds is set and pos is 300004; otherwise the handler returns
			// null.
			server.route("ad-delivery.example", "/ikandelivery/ipadad", request -> exitAds != null
					&& "300004".equals(request.param("pos", "")) ? ContentServer.Response.json(exitAds) : null);
		}
		exitAds = "[{\"posid\":\"300004\",\"material\":[{\"src\":\"" + PICTURE + "\",\"link\":\"http://www.example/\"}]}]";
	}

	@After
	public void tearDown() {
		exitAds = null;
		// the download table outlives the test (one helper per process): leave it as found
		DownloadDatabaseHelper.getInstance(app).deleteById((int) rowId);
	}

	/** The exit ad's picture as an earlier run left it: downloaded whole into the ad cache. */
	private void pictureDownloadedBefore() throws Exception {
		File picture = tmp.newFile("night.jpg");
		ContentValues values = new ContentValues();
		// hint is AdUtils' cache name for PICTURE, and _data points at an empty temporary file;
		// with mimetype vas_ad and control 3, the row stands for the earlier download that the
		// javadoc above describes.
		values.put("hint", AdUtils.getMtrFileCacheName(PICTURE));
		values.put("mimetype", "vas_ad");
		values.put("control", 3);
		values.put("_data", picture.getPath());
		rowId = DownloadDatabaseHelper.getInstance(app).insert(values);
	}

	@Test
	public void theExitAdIsKeptForTheNextExit() throws Exception {
		pictureDownloadedBefore();
		VastAdManager manager = new VastAdManager(app, null, null);

		// run() is called directly, so loading and keeping the ad are done by the time it returns
		// and loadExitAdInfo is read.
		new ExitAdLoadRunnable(manager).run();

		AdInfo kept = manager.loadExitAdInfo();
		assertNotNull(kept);
		assertEquals(PICTURE, kept.getMaterialList().get(0).getSrc());
	}

	@Test
	public void anExitAdWhosePictureIsInTheCacheAlreadyIsKeptAsReady() throws Exception {
		pictureDownloadedBefore();
		VastAdManager manager = new VastAdManager(app, null, null);

		new ExitAdLoadRunnable(manager).run();

		assertTrue(manager.loadExitAdInfo().isFileDownSuc);
	}
}
