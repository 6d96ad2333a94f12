/*
 * Holds the one shared state of device discovery and connection and serves as the entry point for
 * the user interface. init must run first: it stores the context and UI handler, registers a
 * connectivity receiver, loads the saved device and creates the SocketConnector that later calls
 * use. startScan runs a DeviceScanner and connect starts a ConnectTask; both send results back as
 * numbered messages to CoreHandler, which updates the flags here. The listener fields are static,
 * so all callers share one set until clearListeners or destroy resets them.
 */
package com.ixraren.boxcontroller.coreservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.ixraren.boxcontroller.utils.RUtil;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;

public class CoreManager  {
	/**
	 * ConnectTask also reads this, so sessions are started with the shared manager.
	 */
	static CoreManager instance = null;
	
	static Context appContext;
	private Handler uiHandler;
	RemoteDevice currentDevice;
	private RemoteDevice savedDevice;
	private boolean vibrateEnabled;
    public Handler coreHandler;
    private String deviceName = "";
    
	private BroadcastReceiver connectivityReceiver;
	/**
	 * scanning, connecting and deviceFound are read and changed by CoreHandler as messages arrive.
	 */
	boolean scanning = false;
	boolean connecting = false;
	boolean deviceFound = false;
	/**
	 * connect refuses to start while this is false; on failure it also chooses between the
	 * not-found and no-network titles.
	 */
	boolean connectable = false;
	
	SocketConnector connection;
	DeviceScanner scanner;
	
	String titleText = null;
	
	boolean listenForDevices = true;

	/**
	 * Address from the last successful socket; the 107 case requires it and the 109 case clears
	 * it.
	 */
	static InetSocketAddress lastAddress;
	private ConnectTask connectTask;

	static DeviceEventListener eventListener;
	static DeviceCallback deviceListener;
	static ConnectionStateListener managerCallback;

	private CoreManager() {
		coreHandler = new CoreHandler(this);
		connectivityReceiver = new ConnectivityReceiver(this);
	} 
	
	public static CoreManager getInstance() {
		if (instance == null) {   
		   synchronized (CoreManager.class) {  
			   if (instance == null) {   
				   instance = new CoreManager();   
			   }  
		   }
		}
		return instance;
	}

	final void saveDevice(RemoteDevice device) {
		String name = device.getName(); 
		InetAddress address = device.getAddress();
		int port = device.getPort();
		String mac = device.getMac();
		SharedPreferences sp = appContext.getSharedPreferences("TVInfo", Context.MODE_PRIVATE);
	    sp.edit().putString("name", name).commit();
	    // InetAddress.toString() gives "host/address", and with no host name it starts with the
	    // slash that substring(1) drops, leaving the form loadSavedDevice resolves.
	    sp.edit().putString("address", address.toString().substring(1)).commit();
	    sp.edit().putInt("port", port).commit();
	    sp.edit().putString("mac", mac).commit();
	    // A missing field, or port -1, which loadSavedDevice also uses as its not-found default,
	    // leaves no saved device.
	    if (name == null || address == null || port == -1 || mac == null) {
	    	savedDevice = null; 
	    	return;
	    } 
	    savedDevice = new RemoteDevice(name, address, port, mac);
	}
	
	public static void clearListeners() {
		managerCallback = null;
		eventListener = null;
		deviceListener = null;
	}
	
	final void closeConnection() {
		connection.closeSession();
	}

	final void cancelConnect() {
		// The UI handler is told first, then the running task is cancelled with interruption; a
		// cancelled task delivers no result.
		uiHandler.sendEmptyMessage(13004);
		if (connectTask != null) {
			connectTask.cancel(true);
			connectTask = null; 
		}
	}
		
	private void loadSavedDevice(){
		SharedPreferences sp = appContext.getSharedPreferences("TVInfo",Context.MODE_PRIVATE);
		String name = sp.getString("name", null);
		String hostName = sp.getString("address", null);
		int port = sp.getInt("port", -1);
		String mac = sp.getString("mac", null);
		InetAddress address = null;
		try {
			// A stored literal address resolves without a name lookup; a failed lookup leaves
			// address null and no saved device, while mac may be null here.
			address = InetAddress.getByName(hostName);
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		 if (name == null || hostName == null || port == -1 || address == null) {
		    savedDevice = null;
		    return;
		  }
		savedDevice = new RemoteDevice(name, address, port, mac);
	}
	
	//-------------------------public ----------------------
	public void sendMessage(int msg, Object obj) {
		if (coreHandler != null) {
			// The object travels in Message.obj, as the 100 case of CoreHandler expects for
			// discovered devices.
			Message m = coreHandler.obtainMessage(msg);
		    m.obj = obj;
		    coreHandler.sendMessage(m);
		}
	}
	
	public void init(Context context, Handler handler) {
	     appContext = context;
	     uiHandler = handler;
	     IntentFilter filter = new IntentFilter();
	     filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
	     // The receiver stays registered until destroy unregisters it.
	     appContext.registerReceiver(connectivityReceiver, filter);
	     loadSavedDevice();
	     // The connector is created only here, so closeConnection, connect and destroy need init
	     // to have run.
	     connection = new SocketConnector(coreHandler, uiHandler);
	     listenForDevices = true;
	     // The ready callback fires only if setManagerCallback was called before init.
	     if (managerCallback != null) {
	    	 managerCallback.onReady();
	     }
	}

	public void setCurrentDevice(RemoteDevice device) {
		currentDevice = device;
	}

	public void setManagerCallback(ConnectionStateListener listener) {
		managerCallback = listener;
	}

	public void setEventListener(Object object) {
		// One object that implements both interfaces fills both listener slots.
		if (object instanceof DeviceEventListener) {
		      eventListener = (DeviceEventListener) object;    
		    }
		if (object instanceof DeviceCallback) {
			deviceListener = (DeviceCallback) object;    
		}
	}

	public void setDeviceName(String name) {
		deviceName = name;
	}

	public void setVibrateEnabled(boolean flag) {
		vibrateEnabled = flag;
	}
	
	public void destroy() {
		if (connectivityReceiver != null) {
			appContext.unregisterReceiver(connectivityReceiver);
		}
		
		stopScan();
		
		clearListeners();
		
		if (coreHandler != null) {
			// Queued reconnects and failure reports are dropped so they no longer run after
			// destroy.
			coreHandler.removeCallbacksAndMessages(null);
		}
		connection.stop();
	}

	public SocketConnector getConnection() {
		return this.connection;
	}

	public RemoteDevice getCurrentDevice() {
		return this.currentDevice;
	}
	
	public void updateTitle() {
		if (currentDevice != null) {
			// Same "name:" format as the connected case in CoreHandler.
			String title = "name:" + currentDevice.getName();
			if (currentDevice.getIndex() != 0) {
				title = title + " - " + currentDevice.getIndex();
			}

			setDeviceName(title);
		}
	}
	
	public void startScan() {
		if (!scanning) {
		      scanning = true;
		      // Without a connected device, the title shows the not-found text while scanning.
		      if (!isDeviceFound()) {
		    	  setDeviceName(RUtil.getString(appContext, "title_nofound"));
		      }

		      // Every start creates a new scanner that posts to coreHandler.
		      scanner = new DeviceScanner(appContext, coreHandler);
		      scanner.start();
	    }
	}
	
	public boolean isScanning() {
		return scanning;
	}
	
	public boolean isConnectable() {
		return connectable;
	}
	
	public void stopScan() {
		if (scanner != null) {
		      scanner.stop();
		    }
		scanning = false;
	}

	public boolean connect() {
		if(!connectable || currentDevice == null) {
			return false;
		}
		
		if(connecting) {
			// a connection attempt is already running: report failure later if it does not finish
			coreHandler.sendEmptyMessageDelayed(109, 5000);
			return true;
		}
		
		// The flag stays set until CoreHandler handles 107 or 109.
		connecting = true;
		// Any earlier task, the scan and the old session are shut down before a fresh task runs,
		// since an AsyncTask can execute only once.
		cancelConnect();
		stopScan();
		closeConnection();
		connectTask = new ConnectTask(this, this);
		connectTask.execute(new RemoteDevice[]{currentDevice});

		return true;
	}
	
	public boolean isDeviceFound() {
		return deviceFound;
	}
	
	public RemoteDevice getSavedDevice() {
		return savedDevice;
	}

	public String getDeviceName() {
		// "name:TV" comes back as "TV"; resource titles have no prefix and pass through unchanged.
		return deviceName.startsWith("name:")?deviceName.substring(5):deviceName;
	}
	
	public boolean isVibrateEnabled() {
		return vibrateEnabled;
	}

	enum ConnectionStatus {
		OK,
		ERROR_CREATE,
		ERROR_HANDSHAKE
	}
}
