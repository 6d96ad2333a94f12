/*
 * Backs the ticket list with an append-only list that TicketListResultRunnable grows one page at a
 * time. Each row's background depends on the ticket's status, and rows are recycled through a
 * TicketViewHolder kept as the view's tag.
 */
package com.zalnera.androidphone.ui.usercenter.ticket;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.androidpad.R;

import java.util.ArrayList;
import java.util.List;

class TicketListAdapter extends BaseAdapter {
	/**
	 * Null until the first addTickets call; count and lookup treat null as empty.
	 */
	private ArrayList<MovieTicket> tickets;
	private Context context = null;

	public TicketListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Returns null for a position past the end, and getView then leaves that row unbound.
	 */
	public MovieTicket getTicket(int position) {
		return tickets != null && position < tickets.size() ? tickets.get(position) : null;
	}

	/**
	 * Appends without deduplicating; the caller must call notifyDataSetChanged afterwards.
	 */
	public void addTickets(List<MovieTicket> tickets) {
		if (this.tickets == null)
			this.tickets = new ArrayList<MovieTicket>();
		this.tickets.addAll(tickets);
	}

	@Override
	public int getCount() {
		return tickets != null ? tickets.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getTicket(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, which stay stable because tickets are only appended.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TicketViewHolder holder;

		// A recycled view without a holder tag is inflated anew, as if none was given.
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.movie_ticket_list_item, null);

			holder = new TicketViewHolder();
			holder.container = convertView.findViewById(R.id.ticket_item_layout);
			holder.nameView = (TextView) convertView.findViewById(R.id.ticketNameTv);
			holder.usedTimeView = (TextView) convertView.findViewById(R.id.ticketUsedTimeTv);
			holder.validTimeView = (TextView) convertView.findViewById(R.id.ticketTimeTv);
			convertView.setTag(holder);
		} else {
			holder = (TicketViewHolder) convertView.getTag();
		}

		MovieTicket ticket = getTicket(position);
		if (ticket != null) {
			holder.nameView.setText(ticket.name);

			String timeText = context.getString(R.string.ticket_validate_time, ticket.validTime);
			holder.validTimeView.setText(timeText);

			// STATUS_USED and STATUS_UNUSED get their own backgrounds, and every other status gets
			// the over-time background.
			switch (ticket.status) {
			case TicketRequester.STATUS_USED:
				holder.container.setBackgroundResource(R.drawable.ticket_used_bg);
				break;
			case TicketRequester.STATUS_UNUSED:
				holder.container.setBackgroundResource(R.drawable.ticket_can_use_bg);
				break;
			default:
				holder.container.setBackgroundResource(R.drawable.ticket_over_time_bg);
				break;
			}

			holder.usedTimeView.setText(context.getString(R.string.ticket_used_time, ticket.useTime));
			// The used time is filled for every ticket but shown only for STATUS_USED.
			holder.usedTimeView.setVisibility(ticket.status == TicketRequester.STATUS_USED ? View.VISIBLE : View.GONE);

		}

		return convertView;
	}
}
