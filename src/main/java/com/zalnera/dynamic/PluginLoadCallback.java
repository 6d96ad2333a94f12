/*
 * Turns a load result into a plugin dispatch. Success ignores the file path and calls the
 * manager's dispatchPlugin for the stored plugin type. Failure is passed on with its message and
 * -1 in place of the original code, and progress is dropped.
 */
package com.zalnera.dynamic;

import com.zalnera.dynamic.DynamicLoadManager.PluginType;

class PluginLoadCallback implements LoadListener
{
    final DynamicLoadManager manager;
    final PluginType         pluginType;
    final LoadListener       listener;

    PluginLoadCallback (DynamicLoadManager manager, PluginType pluginType, LoadListener listener)
    {
        this.manager = manager;
        this.pluginType = pluginType;
        this.listener = listener;
    }

    @Override
    public void onProgress (float progress)
    {

    }

    @Override
    public void onSuccess (String filePath)
    {
        this.manager.dispatchPlugin (this.pluginType, listener);
    }

    @Override
    public void onFailure (String errorMessage, int resultCode)
    {
        if (listener != null) {
            listener.onFailure (errorMessage, -1);
        }
    }

}
