/*
 * Fills in the detail view's VIP ticket row from a ticket count. It runs through the view's post,
 * makes the row visible and sets its text and button.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;
import android.widget.TextView;

import com.zalnera.androidpad.R;

class TicketViewUpdater implements Runnable {
	final TicketQuery query;
	final int ticketCount;

	TicketViewUpdater(TicketQuery paramTicketQuery, int paramInt){
		this.query = paramTicketQuery;
		this.ticketCount = paramInt;
	}

	@Override
	public void run() {
		ChannelDetailDipView view = this.query.viewRef.get();
		view.vipTicketLayout.setVisibility(View.VISIBLE);
		String ticketText;
		String buttonText;
		// A count above zero joins the use-one-ticket text with the count-formatted string, e.g. 3
		// is passed as "3", and the button offers to use a ticket. Zero or below shows the buy-VIP
		// tip and button instead.
		if (this.ticketCount > 0) {
			ticketText = view.getResources().getString(R.string.use_one_ticket)
                    +view.getResources().getString(R.string.current_has_ticket, ticketCount+"");
			buttonText = view.getResources().getString(R.string.use_ticket);
		} else {
			ticketText = view.getResources().getString(R.string.buy_vip_for_ticket_tips);
			buttonText = view.getResources().getString(R.string.buy_vip_for_ticket);
		}
        ((TextView)view.vipTicketLayout.findViewById(R.id.price_vip_ticket)).setText(ticketText);
        TextView buyButton = (TextView)view.vipTicketLayout.findViewById(R.id.buy_vip_ticket);
        buyButton.setText(buttonText);
        // The button's listener is replaced on every run; DipClickListener receives this updater,
        // which holds the query and the count.
        buyButton.setOnClickListener(new DipClickListener(this));
	}

}
