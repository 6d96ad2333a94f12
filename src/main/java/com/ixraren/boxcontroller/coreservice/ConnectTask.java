/*
 * Runs one connection attempt to a RemoteDevice off the main thread and reports the outcome
 * through CoreManager's handler. The background step posts message 108, opens the socket through
 * the manager's SocketConnector and starts its session, mapping exceptions to a ConnectionStatus.
 * The result step then posts 107 on success or a delayed 109 on a creation failure. A cancelled
 * task returns no result, so nothing is posted afterwards.
 */
package com.ixraren.boxcontroller.coreservice;

import android.os.AsyncTask;

import com.ixraren.boxcontroller.coreservice.CoreManager.ConnectionStatus;

import java.io.IOException;
import java.net.Socket;
import java.security.GeneralSecurityException;

import javax.net.ssl.SSLException;

class ConnectTask extends AsyncTask {
	final CoreManager manager;
	private Socket socket;

	ConnectTask(CoreManager coreManager, CoreManager coreManager2) {
		manager = coreManager;
	}

	private ConnectionStatus connect(RemoteDevice device) {
	    if (device == null) {
	      return ConnectionStatus.ERROR_CREATE;
	    }

	    try {
	      socket = manager.connection.connect(device);
	      // A socket that failed to connect comes back unconnected instead of throwing, so
	      // isConnected is the success test.
	      if (socket != null && socket.isConnected()) {
	        CoreManager.lastAddress = manager.connection.getLastAddress();
	        manager.connection.startSession(socket, CoreManager.instance);
	      } else {
	        return ConnectionStatus.ERROR_CREATE;
	      }
	    } catch (SSLException|GeneralSecurityException e) {
	      return ConnectionStatus.ERROR_HANDSHAKE;
	    } catch (IOException e) {
	      // Handshake failures can also arrive as a plain IOException; the message prefix
	      // separates them from other creation errors.
	      if (e.getMessage() != null && e.getMessage().startsWith("SSL handshake")) {
	        return ConnectionStatus.ERROR_HANDSHAKE;
	      } else {
	        return ConnectionStatus.ERROR_CREATE;
	      }
	    }
	    // A cancel that lands during the blocking connect turns even a started session into a
	    // failure.
	    if (this.isCancelled()) {
	      return ConnectionStatus.ERROR_CREATE;
	    }

	    return ConnectionStatus.OK;
	}

	protected ConnectResult runConnect(RemoteDevice... params) {
	    // Exactly one device is expected; any other count gives no result.
	    if (params.length != 1) {
	      return null;
	    }
	    manager.sendMessage(108, null);
	    socket = null;

	    if (!this.isCancelled()) {
	      ConnectionStatus status = this.connect(params[0]);

	      if (!this.isCancelled()) {
	        switch (status) {
	          case OK:
	          case ERROR_CREATE:
	          case ERROR_HANDSHAKE:
	            return new ConnectResult(status);
	          default:
	            return new ConnectResult(ConnectionStatus.ERROR_CREATE);
	        }
	      }
	    }
	    return null;
	}

	protected void onResult(ConnectResult result) {
	    if (result == null) {
	      return;
	    }
	    super.onPostExecute(result);
	    switch (result.status) {
	      case OK:
	    	// Clearing every pending message drops any delayed 109 failure queued by
	    	// CoreManager.connect before 107 marks the device connected.
	    	manager.coreHandler.removeCallbacksAndMessages(null);
	    	manager.sendMessage(107, null);

	        if (manager.scanner != null) {
	        	manager.titleText = manager.scanner.getTitle();
	        }
	        break;
	      case ERROR_CREATE:
	    	  if (manager.coreHandler != null) {
	  	        // Creation failures are reported as 109 after one second; handshake failures post
	  	        // nothing at all.
	  	        manager.coreHandler.sendEmptyMessageDelayed(109, 1000);
	  	      }
	        break;
	      case ERROR_HANDSHAKE:
		  default:
	        break;
	    }
	}

	@Override
	protected Object doInBackground(Object ... params) {
		// The cast holds because CoreManager passes a RemoteDevice array, which Java uses directly
		// as the varargs array.
		return this.runConnect((RemoteDevice[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		this.onResult((ConnectResult)result);
	}

}
