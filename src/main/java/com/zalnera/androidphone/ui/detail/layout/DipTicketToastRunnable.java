/*
 * Shows the result of a ticket exchange as a custom long toast placed relative to the centre of
 * the dip view. A success is a non-null exchange with error code 0. It formats the exchange's
 * validity time into the success string and then tells the listener of the view behind
 * holder.holder.viewRef. Any other result shows the exchange's message, or a fixed retry text when
 * the exchange is null.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.widget.Toast;

import com.zalnera.android.data.model.dip.TicketExchange;
import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.utils.DateFormatHelper;

class DipTicketToastRunnable implements Runnable {
	final DipTicketRunnable holder;
	final ChannelDetailDipView dipView;
	final TicketExchange exchange;
	DipTicketToastRunnable(DipTicketRunnable holder, ChannelDetailDipView view, 
			TicketExchange exchange) {
		this.holder = holder;
		this.dipView = view;
		this.exchange = exchange;
	}
	@Override
	public void run() {
		// Example: a view 1080 px wide at density 3 gives 540 - 360/2 = 360.
		int x = dipView.getWidth() / 2 - DisplayUtil.dip2px(dipView.getContext(), 120.0) / 2;
		int y = dipView.getHeight() / 2;
		LogUtils.debug("toast offset:x=" + x + ",y=" + y);
		if(exchange != null && exchange.errorCode == 0){
			String date = DateFormatHelper.format(exchange.validateTime, "yyyy-MM-dd HH:mm");
			String text = dipView.getResources().getString(R.string.use_ticket_success, date);
			// On success the toast is raised 40 dp above the vertical centre used for failures.
			ChannelDetailToastUtil.showTicketToast(dipView.getContext(), text, Toast.LENGTH_LONG, x, y - DisplayUtil.dip2px(dipView.getContext(), 40.0));
			// The weak reference must still hold its view here, or get() returns null and this
			// line throws.
			if(holder.holder.viewRef.get().listener != null){
				holder.holder.viewRef.get().listener.onSuccess();
			}
		}
		else{
			String message = exchange == null ? "使用失败，请重试" : exchange.message;
			ChannelDetailToastUtil.showTicketToast(dipView.getContext(), message, Toast.LENGTH_LONG, x, y);
		}
	}

}
