/*
 * Holds the ConnectionStatus that ConnectTask's background step passes to its result step.
 */
package com.ixraren.boxcontroller.coreservice;

import com.ixraren.boxcontroller.coreservice.CoreManager.ConnectionStatus;

class ConnectResult {
	final ConnectionStatus status;

	ConnectResult(ConnectionStatus status) {
	  this.status = status;
	}
}
