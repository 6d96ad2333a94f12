/*
 * Runs one ticket exchange request on a ThreadPool thread and reports the outcome to a
 * TicketExchangeCallback. An errorCode of 0 counts as success, and any other code is passed on to
 * onExchangeError.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.dip.TicketExchange;

class TicketExchangeTask implements Runnable {
    final SportsTicketHelper helper;
    /**
     * Holds the vdbUrl from SportsTicketHelper.exchangeTicket; it is an empty string when the
     * exchange is by channel.
     */
    final String id;
    final String channelId;
    final int type;
    final TicketExchangeCallback callback;

    TicketExchangeTask(SportsTicketHelper helper, String id, String channelId,
                       int type, TicketExchangeCallback callback) {
        this.helper = helper;
        this.id = id;
        this.channelId = channelId;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Blocking call, so this must stay on the pool thread. The id and channelId are passed as
        // given, one of them empty.
        TicketExchange ticketExchange = DataService.get(helper.context).ticketExchange("0", id, channelId, type, true);
        // With a null callback the request still runs, but its outcome is dropped.
        if (callback != null) {
            if (ticketExchange != null) {
                if (ticketExchange.errorCode == 0) {
                    callback.onExchangeSuccess();
                } else {
                    callback.onExchangeError(ticketExchange.errorCode);
                }
            } else {
                // A null response, with no server code to pass on, is reported as -1.
                callback.onExchangeError(-1);
            }
        }
    }
}
