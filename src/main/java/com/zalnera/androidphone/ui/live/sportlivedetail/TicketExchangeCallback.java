/*
 * Outcome of a ticket exchange, invoked from TicketExchangeTask on the pool thread and not on the
 * UI thread.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail;

public interface TicketExchangeCallback {

    public void onExchangeSuccess();

    public void onExchangeError(int errorCode);
}
