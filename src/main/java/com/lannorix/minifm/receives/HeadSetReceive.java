/*
 * Listens for headset plug broadcasts and starts PlayerService with a "pause" action when a
 * headset is unplugged. It does this only after this same receiver instance has seen a plug-in,
 * which the flag field remembers.
 */
package com.lannorix.minifm.receives;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lannorix.minifm.services.PlayerService;

public class HeadSetReceive extends BroadcastReceiver
{
    /**
     * Set on plug-in and never cleared, so every later unplug delivered to this instance also
     * sends a pause.
     */
    private boolean flag = false;
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent == null)
        {
            return;
        }
        if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction()))
        {
            if (intent.hasExtra("state"))
            {
                // State 1 is plugged in and state 0 is unplugged; an unplug with no earlier
                // plug-in on this instance, such as a sticky broadcast delivered on registration,
                // sends nothing.
                if (intent.getIntExtra("state", 0) == 1)
                {
                    flag = true;
                }
                else if (intent.getIntExtra("state", 0) == 0 && flag)
                {
                    Intent pintent = new Intent(context, PlayerService.class);
                    pintent.setAction("pause");
                    context.startService(pintent);
                }
            }
        }
    }
    
}
