package com.zalnera.androidphone.ui.usercenter.ticket;

/**
 * The ticket callbacks under the name the detail screens implement; TicketRequester takes them as
 * TicketCallback.
 */
public interface MovieTicketListener extends TicketCallback {
}
