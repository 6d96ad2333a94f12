package com.tencent.tmsecurelite.commom;

import java.util.ArrayList;

import android.os.RemoteException;

/** Stand-in for the Tencent phone-manager SDK's result callback (not served). */
public interface ITmsCallback {
	void onResultGot(int type, DataEntity data) throws RemoteException;

	void onArrayResultGot(int type, ArrayList<DataEntity> results) throws RemoteException;
}
