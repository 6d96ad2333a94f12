/*
 * No-op TicketCallback, so a subclass such as TicketCountCallback overrides only the result it
 * needs.
 */
package com.zalnera.androidphone.ui.usercenter.ticket;

import java.util.ArrayList;

public class TicketCallbackAdapter implements TicketCallback {

	@Override
	public void onTicketCount(boolean success, int number) {
	}

	@Override
	public void onTicketList(boolean success, ArrayList<MovieTicket> list) {
	}

}
