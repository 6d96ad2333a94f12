/*
 * Opens TCP sockets to remote devices and passes key, text, start and stop calls on to the one
 * SocketSession built from the core and UI handlers. connect throws no exception when the
 * connection fails, so callers check isConnected before starting a session.
 */
package com.ixraren.boxcontroller.coreservice;

import android.os.Handler;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.security.GeneralSecurityException;

public class SocketConnector {
	public SocketSession session;
	
	public static InetSocketAddress lastAddress;

	public SocketConnector(Handler coreHandler, Handler uiHandler) {
	    session = new SocketSession(coreHandler, uiHandler);
	}

	public Socket connect(RemoteDevice device) throws GeneralSecurityException, IOException {
	    // create a socket
	    Socket socket = new Socket();
	    socket.setKeepAlive(true);
	    socket.setTcpNoDelay(true);
	    // A negative port closes the unused socket and returns null, which ConnectTask treats as a
	    // creation error.
	    if (device.getPort() < 0) {
	      socket.close();
	      socket = null;
	      return socket;
	    } else {
	      InetSocketAddress addr = new InetSocketAddress(device.getAddress(), device.getPort());
	      try {
	        // Waits at most 3000 ms; on failure the unconnected socket is still returned.
	        socket.connect(addr, 3000);
	      } catch (SocketTimeoutException stex) {
	      } catch (IOException ioex) {
	      }
	      // The address is stored in the static field even when the connect failed; ConnectTask
	      // reads it only after a successful connect.
	      lastAddress = addr;
	      return socket;
	    }
	}

	public void closeSession() {
	    if (session != null) {
	    	session.close();
	    }
	}

	public void sendKey(int key) {
		if(session !=null) {
			session.sendKey(key);
		}
	}

	public void sendText(String text) {
		if(session !=null) {
			session.sendText(text);
		}
	}
	
	public void startSession(Socket socket, CoreManager manager) {
		if(session !=null) {
			session.start(socket, manager);
		}
	}

	public void stop() {
		if(session !=null) {
			session.stop();
		}
		
	}

	public InetSocketAddress getLastAddress() {
		return lastAddress;
	}
}
