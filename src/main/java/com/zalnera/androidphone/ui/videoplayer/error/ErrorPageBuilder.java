package com.zalnera.androidphone.ui.videoplayer.error;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.androidpad.R;

/**
 * The page a player shows in place of the video when it cannot play on: 1000 on mobile data
 * without the free-data pack (continue, or order the pack), 1001 on mobile data (continue), 1002
 * on mobile data with the pack, any other code a playback error (retry, with the code shown).
 */
public class ErrorPageBuilder {

	private ErrorPageBuilder() {
	}

	/**
	 * Fills the container with the page. primary is the main button; extra, when not null, the
	 * second one; back, shown only with showBack, leaves the player.
	 */
	public static View show(ViewGroup container, int code, Context context, View.OnClickListener primary,
			View.OnClickListener extra, View.OnClickListener back, boolean showBack) {
		View page = LayoutInflater.from(context).inflate(R.layout.player_error_page, container, false);
		TextView message = (TextView) page.findViewById(R.id.player_error_message);
		TextView primaryButton = (TextView) page.findViewById(R.id.player_error_primary);
		TextView extraButton = (TextView) page.findViewById(R.id.player_error_extra);
		View backButton = page.findViewById(R.id.player_error_back);
		switch (code) {
		case 1000:
			message.setText(R.string.player_error_mobile_no_pack);
			primaryButton.setText(R.string.player_error_continue);
			extraButton.setText(R.string.player_error_order_pack);
			break;
		case 1001:
			message.setText(R.string.player_error_mobile);
			primaryButton.setText(R.string.player_error_continue);
			break;
		case 1002:
			message.setText(R.string.player_error_mobile_pack);
			primaryButton.setText(R.string.player_error_continue);
			break;
		default:
			message.setText(context.getString(R.string.player_error_code, code));
			primaryButton.setText(R.string.player_error_retry);
			break;
		}
		primaryButton.setOnClickListener(primary);
		if (extra != null) {
			extraButton.setVisibility(View.VISIBLE);
			extraButton.setOnClickListener(extra);
		} else {
			extraButton.setVisibility(View.GONE);
		}
		if (showBack && back != null) {
			backButton.setVisibility(View.VISIBLE);
			backButton.setOnClickListener(back);
		} else {
			backButton.setVisibility(View.GONE);
		}
		container.addView(page);
		return page;
	}
}
