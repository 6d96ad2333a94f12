package com.zalnera.dlna.dmc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** The DLNA control service's commands, as its binder hands them to the screens that bind it. */
public interface IDMCSdk extends IInterface {

	void startDlna() throws RemoteException;

	void stopDlna() throws RemoteException;

	void search() throws RemoteException;

	void getDeviceCap(String id) throws RemoteException;

	void getPosition(String id) throws RemoteException;

	void getTransportInfo(String id) throws RemoteException;

	void setUri(String id, String uri) throws RemoteException;

	void start(String id) throws RemoteException;

	void pause(String id) throws RemoteException;

	void stop(String id) throws RemoteException;

	void seek(String id, int posOffset) throws RemoteException;

	void setMute(String id, boolean mute) throws RemoteException;

	void setVolume(String id, int volume) throws RemoteException;

	/** The service side: a binder that is the interface itself, for the screens of this process. */
	abstract class Stub extends Binder implements IDMCSdk {

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
