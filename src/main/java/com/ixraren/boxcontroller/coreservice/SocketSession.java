package com.ixraren.boxcontroller.coreservice;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The control connection to one box. Each message, either way, is one modified-UTF-8 string
 * (DataOutputStream.writeUTF framing).
 * <p>To the box: "key:CODE" (a full key press), "keydown:CODE" / "keyup:CODE" (a held key), and
 * the text lines of the input box ("for_IME:TEXT", "IME_enter_key").
 * <p>From the box: "ime_show:IMEOPTIONS[:LABEL]" (an editor got focus; UI message 13003),
 * "ime_hide" (13004), "name:NEWNAME" (the box was renamed; core message 110).
 * <p>Writes go through one background thread, in order. When the box closes the connection or a
 * write fails, the device listener hears onDisconnected and the core handler is asked to
 * reconnect (106).
 */
public class SocketSession {
	private static final String TAG = "SocketSession";

	private final Handler coreHandler;
	private final Handler uiHandler;
	private Socket socket;
	private DataOutputStream output;
	private ExecutorService writer;
	private CoreManager manager;

	public SocketSession(Handler coreHandler, Handler uiHandler) {
		this.coreHandler = coreHandler;
		this.uiHandler = uiHandler;
	}

	public synchronized void start(final Socket socket, CoreManager manager) {
		close();
		this.manager = manager;
		try {
			this.socket = socket;
			output = new DataOutputStream(socket.getOutputStream());
			final DataInputStream input = new DataInputStream(socket.getInputStream());
			writer = Executors.newSingleThreadExecutor();
			Thread reader = new Thread("SocketSession-reader") {
				@Override
				public void run() {
					try {
						for (;;) {
							handleMessage(input.readUTF(), socket);
						}
					} catch (IOException e) {
						onConnectionLost(socket);
					}
				}
			};
			reader.start();
		} catch (IOException e) {
			onConnectionLost(socket);
		}
	}

	private void handleMessage(String message, Socket from) {
		if (message.startsWith("ime_show:")) {
			String[] parts = message.substring("ime_show:".length()).split(":", 2);
			int imeOptions;
			try {
				imeOptions = Integer.parseInt(parts[0]);
			} catch (NumberFormatException e) {
				Log.w(TAG, "bad ime_show message: " + message);
				return;
			}
			String label = parts.length > 1 && parts[1].length() > 0 ? parts[1] : null;
			if (uiHandler != null) {
				uiHandler.obtainMessage(13003, new InputActionMessage(imeOptions, label)).sendToTarget();
			}
		} else if (message.equals("ime_hide")) {
			if (uiHandler != null) {
				uiHandler.sendEmptyMessage(13004);
			}
		} else if (message.startsWith("name:")) {
			if (coreHandler != null) {
				Message msg = coreHandler.obtainMessage(110);
				Bundle data = new Bundle();
				data.putString("deviceName", message.substring("name:".length()));
				data.putString("ipAddress", from.getInetAddress().getHostAddress());
				msg.setData(data);
				coreHandler.sendMessage(msg);
			}
		} else {
			Log.w(TAG, "unknown message: " + message);
		}
	}

	/**
	 * Reports a loss only for the socket that is still current: a socket closed by close() or
	 * replaced by a new start() says nothing.
	 */
	private void onConnectionLost(Socket lost) {
		synchronized (this) {
			if (lost != socket) {
				return;
			}
			close();
		}
		if (uiHandler != null) {
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					if (CoreManager.deviceListener != null) {
						CoreManager.deviceListener.onDisconnected();
					}
				}
			});
		}
		if (coreHandler != null && manager != null) {
			coreHandler.sendEmptyMessage(106);
		}
	}

	private void send(final String message) {
		final Socket current;
		final DataOutputStream out;
		synchronized (this) {
			current = socket;
			out = output;
			if (out == null || writer == null) {
				return;
			}
			writer.execute(new Runnable() {
				@Override
				public void run() {
					try {
						out.writeUTF(message);
						out.flush();
					} catch (IOException e) {
						onConnectionLost(current);
					}
				}
			});
		}
	}

	public void sendKey(int keyCode) {
		send("key:" + keyCode);
	}

	public void sendKeyEvent(int action, int keyCode) {
		send((action == KeyEvent.ACTION_DOWN ? "keydown:" : "keyup:") + keyCode);
	}

	public void sendText(String text) {
		send(text);
	}

	/**
	 * Closes the socket; writes still queued then fail quietly.
	 */
	public synchronized void close() {
		if (writer != null) {
			writer.shutdown();
			writer = null;
		}
		output = null;
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				Log.w(TAG, "close: " + e);
			}
			socket = null;
		}
	}

	/**
	 * Ends the session for good (CoreManager.destroy): closes it and forgets the manager, so no
	 * reconnect is asked for afterwards.
	 */
	public synchronized void stop() {
		manager = null;
		close();
	}
}
