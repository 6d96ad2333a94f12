/*
 * Runs CoreManager's state machine on the handler's thread, reacting to numbered messages from
 * discovery, connection tasks and the manager itself. Each case updates the manager's flags and
 * title and forwards events to the static listeners that CoreManager holds. The codes chain
 * together: 106 tears down and posts 105 one second later, 105 calls connect, and that task sends
 * 108, then 107 on success or 109 on failure.
 */
package com.ixraren.boxcontroller.coreservice;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ixraren.boxcontroller.utils.RUtil;

class CoreHandler extends Handler{
	
	final CoreManager manager;
	
	CoreHandler(CoreManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void handleMessage(Message msg) {
      
      // With no ConnectionStateListener registered, every message is dropped, including connection
      // results.
      if(CoreManager.managerCallback == null) return;
      
      switch (msg.what) {
        case 100: // device found
          if (manager.listenForDevices && CoreManager.eventListener != null) {
              CoreManager.eventListener.onDeviceFound((DiscoveredDevice)msg.obj);
            }

          // Until a device is connected, the title asks the user to choose one.
          if (!manager.deviceFound) {
        	  manager.setDeviceName(RUtil.getString(CoreManager.appContext, "title_choose"));
          }
          break;
        case 101: // device lost
        	manager.stopScan();
          if (CoreManager.eventListener != null) {
            CoreManager.eventListener.onDeviceLost();
          }
          break;
        case 105: // begin connecting
        	// Connecting is skipped while a scan runs, and the message is not queued again.
        	if (!manager.scanning) {
        		manager.connect();
            }          
          break;
          
        case 106: // reconnect
        	manager.deviceFound = false;
        		manager.cancelConnect();
              manager.closeConnection();
              sendEmptyMessageDelayed(105, 1000);
        	break;
        	
        case 107: // connected
        	// Pending failure reports from timeouts or earlier attempts are cancelled first.
        	removeMessages(109);
      	  
          manager.connecting = false;
          manager.deviceFound = true;
          if (manager.currentDevice != null) {
            // The "name:" prefix marks a device title that getDeviceName strips, so name TV with
            // index 2 shows as "TV - 2", and index 0 adds no suffix.
            String info = "name:" + manager.currentDevice.getName();
            if (manager.currentDevice.getIndex() != 0) {
                info += " - " + manager.currentDevice.getIndex();
            }

            // Only a session whose address was recorded is marked connected, saved and announced.
            if (CoreManager.lastAddress != null) {
            	manager.setDeviceName(info);
            	manager.currentDevice.setConnected(true);
              manager.saveDevice(manager.currentDevice);
              if (CoreManager.deviceListener != null) {
                CoreManager.deviceListener.onConnected(manager.currentDevice);
              }
            }
          }else {
        	  // A success with no current device is turned into a failure one second later.
        	  sendEmptyMessageDelayed(109, 1000);
          }
          break;
        case 108: // connecting
        	if (CoreManager.deviceListener != null) {
                CoreManager.deviceListener.onConnecting();
            }
        	
          break;
        case 109: // connection failed
        	manager.connecting = false;
            manager.deviceFound = false;
            
            manager.setCurrentDevice(null);
            manager.cancelConnect();
            manager.closeConnection();
            // The failure title tells a network that allows connecting apart from one that does
            // not.
            if (manager.connectable) {
            	manager.setDeviceName(RUtil.getString(CoreManager.appContext, "title_nofound"));
            } else {
            	manager.setDeviceName(RUtil.getString(CoreManager.appContext, "title_nowifi"));
            }
            CoreManager.lastAddress = null;

            if (CoreManager.deviceListener != null) {
              CoreManager.deviceListener.onConnectFailed();
            }
          break;
          
        case 110: // device renamed
          String deviceName = msg.getData().getString("deviceName");
          String ipAddress = msg.getData().getString("ipAddress");
          // The rename applies only to the current device, matched by its host address string.
          if (manager.currentDevice != null && manager.currentDevice.getAddress() != null &&
              ipAddress.equals(manager.currentDevice.getAddress().getHostAddress())) {
        	  // The title changes only while connected; the listener hears of the rename either
        	  // way.
        	  if (manager.deviceFound) {
        		  manager.setDeviceName(deviceName);
        	  }
            if (CoreManager.eventListener != null) {
              Log.d("CoreManager", "handleMessage(): new device name [" +
            		  deviceName + "][" +
                      ipAddress + "]");
              CoreManager.eventListener.onDeviceNameChanged(msg);
            }
          }
          break;
      }
    }
}
