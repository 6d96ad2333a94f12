/*
 * Receives TicketRequester results, which arrive on the request's worker thread.
 */
package com.zalnera.androidphone.ui.usercenter.ticket;

import java.util.ArrayList;

public interface TicketCallback {
	// 服务器返回的票总数
	void onTicketCount(boolean success, int num);

	// 服务器返回的票列表
	void onTicketList(boolean success, ArrayList<MovieTicket> list);
}
