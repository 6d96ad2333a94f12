/*
 * Runs CoreManager and DiscoveryTask against a box played by loopback sockets. Before each test
 * the CoreManager singleton is reset, and one Listener is set for both connection and device
 * events. The manager is also given a main-looper handler that copies each UI message, and a
 * connected Wi-Fi network is faked through a broadcast. The box side is a ServerSocket on a free
 * loopback port that exchanges DataInput/DataOutputStream UTF strings, and discovery uses a UDP
 * socket on port 9101.
 */
package com.ixraren.boxcontroller.coreservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalnera.host.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The box controller against a box stood in by a local socket server.
 */
@RunWith(RobolectricTestRunner.class)
public class BoxControllerTest {
	/**
	 * Events as short strings in arrival order, such as "network true", "connecting", "connected
	 * Box", so whole sequences can be compared.
	 */
	private final List<String> events = new ArrayList<String>();
	private final List<Message> uiMessages = new ArrayList<Message>();
	private Context context;
	private ServerSocket server;
	private CoreManager manager;

	private final Handler uiHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// A copy is kept because the looper recycles the message once handleMessage returns.
			uiMessages.add(Message.obtain(msg));
		}
	};

	private class Listener implements ConnectionStateListener, DeviceCallback {
		@Override public void onConnectionChanged(boolean isConnected) { events.add("network " + isConnected); }
		@Override public void onFling() { }
		@Override public void onConnecting() { events.add("connecting"); }
		@Override public void onConnected(RemoteDevice device) { events.add("connected " + device.getName()); }
		@Override public void onDisconnected() { events.add("disconnected"); }
		@Override public void onConnectFailed() { events.add("failed"); }
	}

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		// Port 0 lets the system pick a free port; a backlog of one suffices for the single
		// connection.
		server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		// Clearing the singleton makes getInstance build a new manager rather than reuse one from
		// an earlier test.
		CoreManager.instance = null;
		manager = CoreManager.getInstance();
		Listener listener = new Listener();
		manager.setManagerCallback(listener);
		manager.setEventListener(listener);
		manager.init(context, uiHandler);
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The shadow reports a connected Wi-Fi network; the broadcast tells the manager, and idle
		// runs its receiver before any test starts.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
	}

	@After
	public void tearDown() throws Exception {
		manager.destroy();
		CoreManager.instance = null;
		server.close();
	}

	private static void idle() {
		// Advances the main looper's clock by 10 ms and runs whatever is due then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
	}

	private static void waitFor(BooleanSupplier condition) throws Exception {
		// StandIn.waitFor gives false when its deadline passes; this turns that into a "timed out"
		// failure.
		assertTrue("timed out", StandIn.waitFor(condition));
	}

	private RemoteDevice box() throws Exception {
		// as DiscoveryTask makes it: the address of a reply packet, with no host name
		InetAddress address = InetAddress.getByAddress(new byte[] { 127, 0, 0, 1 });
		return new RemoteDevice("Box", address, server.getLocalPort(), "00:11:22:33:44:55");
	}

	@Test
	public void connectsSendsKeysAndRemembersTheBox() throws Exception {
		assertTrue(events.contains("network true"));
		manager.setCurrentDevice(box());
		// connect answers true before the socket exists, so the box must accept and the connected
		// event must be waited for.
		assertTrue(manager.connect());
		Socket peer = server.accept();
		waitFor(() -> events.contains("connected Box"));
		// The exact order: the network event from setUp, then connecting, then connected.
		assertEquals("[network true, connecting, connected Box]", events.toString());
		assertEquals("Box", manager.getDeviceName());

		manager.getConnection().sendKey(23);
		manager.getConnection().sendText("for_IME:hi");
		DataInputStream in = new DataInputStream(peer.getInputStream());
		// A key goes out as "key:" plus its code; text goes out unchanged.
		assertEquals("key:23", in.readUTF());
		assertEquals("for_IME:hi", in.readUTF());

		SharedPreferences sp = context.getSharedPreferences("TVInfo", Context.MODE_PRIVATE);
		// After connecting, the box's address and port are expected in the "TVInfo" preferences.
		assertEquals("127.0.0.1", sp.getString("address", null));
		assertEquals(server.getLocalPort(), sp.getInt("port", -1));
		peer.close();
	}

	@Test
	public void boxMessagesReachTheScreenAndALostBoxIsReported() throws Exception {
		manager.setCurrentDevice(box());
		manager.connect();
		Socket peer = server.accept();
		waitFor(() -> events.contains("connected Box"));
		// Drops messages from connecting, so the first two left come from the box's lines.
		uiMessages.clear();
		DataOutputStream out = new DataOutputStream(peer.getOutputStream());
		out.writeUTF("ime_show:6:Go");
		// A malformed show line; index 1 must be the hide message, so this line is expected to add
		// nothing.
		out.writeUTF("ime_show:x");
		out.writeUTF("ime_hide");
		out.flush();
		waitFor(() -> uiMessages.size() >= 2);
		// "ime_show:6:Go" becomes message 13003 with imeOptions 6 and label "Go"; "ime_hide"
		// becomes 13004.
		assertEquals(13003, uiMessages.get(0).what);
		InputActionMessage action = (InputActionMessage) uiMessages.get(0).obj;
		assertEquals(6, action.imeOptions);
		assertEquals("Go", action.actionLabel);
		assertEquals(13004, uiMessages.get(1).what);

		out.writeUTF("name:Living room");
		out.flush();
		// A "name:" line renames the connected device.
		waitFor(() -> manager.getDeviceName().equals("Living room"));

		peer.close();
		// Closing the box's side ends the stream, which the manager must report as disconnected.
		waitFor(() -> events.contains("disconnected"));
	}

	@Test
	public void aBoxThatDoesNotAnswerFailsTheConnection() throws Exception {
		RemoteDevice gone = box();
		// With the server closed the connection is refused, yet connect still answers true; the
		// failure arrives as an event and the device is forgotten.
		server.close();
		manager.setCurrentDevice(gone);
		assertTrue(manager.connect());
		waitFor(() -> events.contains("failed"));
		assertNull(manager.getCurrentDevice());
		assertFalse(manager.isDeviceFound());
		assertEquals("No box found", manager.getDeviceName());
	}

	@Test
	public void discoveryKeepsOnlyWellFormedReplies() throws Exception {
		final List<DiscoveredDevice> found = new ArrayList<DiscoveredDevice>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Only message 100 carries a found device.
				if (msg.what == 100) {
					found.add((DiscoveredDevice) msg.obj);
				}
			}
		};
		// The box's port is fixed: another test run on this machine may hold it for a moment.
		DatagramSocket[] bound = new DatagramSocket[1];
		// Retries binding the fixed port until it succeeds or StandIn.waitFor's deadline passes.
		StandIn.waitFor(() -> {
			try {
				bound[0] = new DatagramSocket(9101, InetAddress.getLoopbackAddress());
				return true;
			} catch (SocketException e) {
				return false;
			}
		});
		DatagramSocket box = bound[0];
		DiscoveryTask task = new DiscoveryTask(InetAddress.getLoopbackAddress(), handler);
		// The task runs on its own thread because it waits for replies.
		new Thread(task).start();
		try {
			byte[] buf = new byte[256];
			DatagramPacket request = new DatagramPacket(buf, buf.length);
			// The receive gives up after the deadline instead of blocking forever.
			box.setSoTimeout((int) StandIn.DEADLINE_MS);
			box.receive(request);
			String text = new String(request.getData(), 0, request.getLength());
			assertTrue(text, text.startsWith("discover _anymote._tcp "));
			// One reply names another service, one has a non-numeric port and one has only three
			// fields; only "Hall" on port 9551 with MAC 00:aa is well formed.
			for (String reply : new String[] { "_other._tcp | Tv | 9551 | m1", "_anymote._tcp | Tv | port | m2",
					"_anymote._tcp | Tv | 9551", "_anymote._tcp | Hall | 9551 | 00:aa" }) {
				byte[] data = reply.getBytes();
				box.send(new DatagramPacket(data, data.length, request.getSocketAddress()));
			}
			waitFor(() -> found.size() == 1);
			// The pause and idle let any late device message arrive, so a second kept reply would
			// be counted.
			Thread.sleep(100);
			idle();
			assertEquals(1, found.size());
			assertEquals("Hall", found.get(0).getName());
			assertEquals(9551, found.get(0).getPort());
			assertEquals("00:aa", found.get(0).getMac());
		} finally {
			// Both are closed even on failure, freeing port 9101 for the next run.
			task.close();
			box.close();
		}
	}
}
