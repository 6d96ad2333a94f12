/*
 * Shows a one-line chat preview whose views slide in from the bottom and out to the top through a
 * ViewSwitcher. Rows come from PreviewViewFactory and carry a PreviewHolder tag, and the whole
 * view takes every touch as a click on itself.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.danmu.data.DanmuData;

public class MessagePreviewer extends RelativeLayout {

	ViewSwitcher switcher;

	ChatDialog chatDialog;

	/**
	 * Cleared by showDefaultMessage so the default text is shown only once.
	 */
	boolean pendingFirst = true;
	DanmuData danmuData;

	private Handler handler;
	
	Context context;

	public MessagePreviewer(Context context) {
		this(context, null);
	}

	public MessagePreviewer(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflate(context, R.layout.live_msg_previewer, this);
		switcher = (ViewSwitcher) this.findViewById(R.id.viewer);
		switcher.setInAnimation(context, R.anim.slide_in_from_bottom);
		switcher.setOutAnimation(context, R.anim.slide_out_to_top);
		switcher.setFactory(new PreviewViewFactory(this));
		
		setOnClickListener(new PreviewClickListener(this));
		
		handler = new PreviewHandler(this);
	}

	/**
	 * 还原转义html字符
	 */
	final String unescapeHtml(String s) {
		// Example: "a &lt;b&gt; &amp;lt;" becomes "a <b> &lt;"; text without '&' is returned
		// untouched and null stays null.
		try {
			if (s != null && s.contains("&")) {
				s = s.replaceAll("&quot;", "\"");
				s = s.replaceAll("&apos;", "'");
				s = s.replaceAll("&lt;", "<");
				s = s.replaceAll("&gt;", ">");
				s = s.replaceAll("&nbsp;", " ");
				// Replaced last so "&amp;lt;" becomes "&lt;" and not "<".
				s = s.replaceAll("&amp;", "&");
			}
		} catch (Exception e) {

		}
		return s;
	}

	final void showDefaultMessage() {
		if (pendingFirst) {
			// The hidden next view is filled first and then switched in, so the slide animation
			// brings in the new text.
			PreviewHolder holder = (PreviewHolder) switcher.getNextView().getTag();
			holder.avatar.setCircleImageUrl(null, R.drawable.avatar_online);
			holder.text.setText(context.getString(R.string.live_chatpreviewer_default));
			switcher.showNext();
			pendingFirst = false;
		}
	}
	
	/**
	 * Children never receive touch events; the whole previewer acts as one button for
	 * PreviewClickListener.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}

}
