/*
 * Notification handler attached to each plugin download; it keeps its owning listener and returns
 * 0 from makeNotification.
 */
package com.zalnera.dynamic;

import com.zalnera.android.download.extend.BaseNotificationHandler;

class PluginNotificationHandler extends BaseNotificationHandler
{
    final PluginDownloadListener owner;

    PluginNotificationHandler (PluginDownloadListener owner)
    {
        this.owner = owner;
    }

    @Override
    public int makeNotification ()
    {
        return 0;
    }

}
