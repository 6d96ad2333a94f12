/*
 * Timer callback that asks its DiscoveryTask to broadcast one discovery request on each scheduled
 * run.
 */
package com.ixraren.boxcontroller.coreservice;

import java.util.TimerTask;

class DiscoveryTimerTask extends TimerTask {
        final DiscoveryTask owner;

        DiscoveryTimerTask(DiscoveryTask owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            owner.sendDiscover();
        }
    }
