/*
 * Listener given to each SyncThread. It forwards favorite refreshes to the service's
 * FavoritesManager, and when a thread stops it removes that thread and shuts the service down once
 * none remain.
 */
package com.zalnera.android.data.sync;

import com.zalnera.android.util.LogUtils;

/**
 * 同步监听类
 * 
 *
 */
class SyncCallback implements SyncListener {

	final SyncAdapterService service;

	SyncCallback(SyncAdapterService service) {
		this.service = service;
	}

	@Override
	public void onFavoritesRefresh(String user) {
		service.favoritesManager.refreshFavorites(user);
	}

	/**
	 * 同步完成的回调方法，在这里完成该同步的清理工作。
	 *
	 * @param postDataToServer
	 * @param user
	 *
	 * <li>将该同步线程从同步Map&#60;&#62;中移除。
	 * <li>如果Map&#60;&#62;已经为空，则发送同步完成广播并停止服务
	 */
	@Override
	public void onSyncStopped(boolean postDataToServer, String user) {
		synchronized (service.syncThreads) {
			service.syncThreads.remove(user);
			// Only the last thread to stop triggers the broadcast, carrying that thread's user.
			if (service.syncThreads.isEmpty()) {
				service.sendSyncFinish(user);
				LogUtils.info("sync stop service---->");
				service.stopSelf();
			}
		}
	}

}
