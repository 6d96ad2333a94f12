/*
 * Runs one episode download end to end. DownloadSeriesSelectActivity lists the episodes of channel
 * 3004, and a click on "Episode 1" starts a download through the bound DownloadManagerService.
 * DownloadManageActivity then shows the finished file and deletes it. setUp reports Wi-Fi, gives
 * the download folder's disk free space and binds the service in process. tearDown removes the
 * channel's tasks and the file so each run starts empty.
 */
package com.zalnera.androidphone.ui.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;

import com.zalnera.android.download.extend.DownloadManagerService;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.androidpad.R;
import com.zalnera.host.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class DownloadSeriesSelectActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The episode's file, named after video 300401, the same id control() looks up.
     */
    private final File file = new File(DirectoryManager.DOWNLOAD_DIR, "300401.mp4");

    /** The host: Wi-Fi, room on the download folder's disk, and the download service bound. */
    @Before
    public void setUp() throws Exception {
        StandIn.start();
        // Reports a connected Wi-Fi network as the active one.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        new File(DirectoryManager.DOWNLOAD_DIR).mkdirs();
        // ShadowStatFs reports the folder's disk as 200000 blocks with 100000 free and 100000
        // available, so a free-space check finds room.
        ShadowStatFs.registerStats(new File(DirectoryManager.DOWNLOAD_DIR), 200000, 100000, 100000);
        DownloadManagerService service = Robolectric.buildService(DownloadManagerService.class).create().get();
        // Binding to DownloadManagerService hands back this service's own binder, so the
        // activities talk to the service created just above.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadManagerService.class),
                service.onBind(null));
    }

    @After
    public void tearDown() {
        // Removes the channel's leftover tasks so a rerun does not find the episode already
        // recorded.
        DownloadHelper.deleteDownloadByChannel(app, 3004);
        file.delete();
    }

    @Test
    public void aChosenEpisodeDownloadsFromTheStandInShowsDoneAndDeletingItRemovesTheFile() throws Exception {
        // As a search result's download button opens it.
        Intent intent = new Intent(app, DownloadSeriesSelectActivity.class).putExtra("channel_vid", 3004L);
        DownloadSeriesSelectActivity select = Robolectric.buildActivity(DownloadSeriesSelectActivity.class, intent).setup().get();
        assertTrue(StandIn.waitForText(select, "Episode 1"));
        ((View) StandIn.find(select.getWindow().getDecorView(), "Episode 1").getParent()).findViewById(R.id.container).performClick();
        // The wait ends once control() returns 3 (done); the assertEquals below still fails if the
        // wait ended any other way.
        StandIn.waitFor(() -> control() == 3);
        assertEquals(3, control());
        // The finished episode file is 2048 bytes.
        assertEquals(2048, file.length());

        DownloadManageActivity manage = Robolectric.buildActivity(DownloadManageActivity.class).setup().get();
        // The manage screen's text joins the show title and episode title with no space between
        // them.
        assertTrue(StandIn.waitForText(manage, "River TownEpisode 1"));
        String screen = StandIn.screenText(manage.getWindow().getDecorView());
        // The expected size is built with Formatter.formatFileSize, so the check follows the
        // device's own units rather than a fixed string.
        assertTrue(screen, screen.contains(Formatter.formatFileSize(app, 2048)));
        manage.findViewById(R.id.edit_btn).performClick();
        manage.findViewById(R.id.select_all_button).performClick();
        // Edit mode, then select all, then delete, in that order, since delete acts on the current
        // selection.
        manage.findViewById(R.id.delete_button).performClick();
        // Idling lets the delete's posted work finish before the file and the empty view are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(file.exists());
        assertEquals(View.VISIBLE, manage.findViewById(R.id.list_empty).getVisibility());
    }

    /** The control of the episode's download task (3: done). */
    private int control() {
        // Looks the task up by video 300401, with a null second argument; if there is no task, the
        // method returns -1.
        DownloadInfo task = DownloadHelper.getTask(app, DownloadHelper.getDownloadIDByVideo(app, null, 300401));
        return task == null ? -1 : task.mControl;
    }
}
