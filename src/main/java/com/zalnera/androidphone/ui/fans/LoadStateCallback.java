/*
 * Notified when a list load of a given type starts, and when it finishes along with whether data
 * came back.
 */
package com.zalnera.androidphone.ui.fans;

interface LoadStateCallback {

  void onLoadStart(BaseListFragment.LoadType type);

  void onLoadFinish(BaseListFragment.LoadType type, boolean hasData);
}
