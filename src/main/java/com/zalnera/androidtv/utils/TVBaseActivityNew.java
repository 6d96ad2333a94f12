package com.zalnera.androidtv.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.zalnera.androidtv.R;
import com.zalnera.androidtv.widgets.ScrollLayout;

import java.util.HashMap;

/**
 * The base of the TV screens that page their tiles with the remote: the screen's density and size,
 * the statistics event ids by name, the animated paging of a ScrollLayout (left/right keys are held
 * back while a page scrolls), key filters for the edge buttons, sizing of tiles, and the confirm
 * dialog whose OK comes back as onDialogConfirm(type).
 */
public class TVBaseActivityNew extends Activity {
	/** Display density: the layouts' dp sizes times this give pixels. */
	public float density;
	public int screenWidth;
	public int screenHeight;
	/** Statistics event ids by the names the screens use (res/values arrays tv_statistics_events). */
	public HashMap statisticsKeys = new HashMap();
	/** The screen's highlight or mask view, hidden while a page scrolls. */
	public View highlightView;
	/** Played on a list that comes in. */
	public Animation enterEffect;
	/** True while a page scroll runs. */
	public boolean scrolling;
	/** True while left and right keys must be held back (a page scroll runs). */
	public boolean keyLocked;

	private AlertDialog dialog;
	private final Runnable scrollEnd = new Runnable() {
		@Override
		public void run() {
			scrolling = false;
			keyLocked = false;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		density = dm.density;
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		String[] events = getResources().getStringArray(R.array.tv_statistics_events);
		for (int i = 0; i < events.length; i++) {
			int split = events[i].indexOf('=');
			if (split > 0) {
				statisticsKeys.put(events[i].substring(0, split), events[i].substring(split + 1));
			}
		}
		enterEffect = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		keyLocked = scrolling;
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}

	/** Scrolls the layout's content from x startX by dx pixels in duration ms. */
	public void animateScrollX(ScrollLayout layout, int startX, int dx, int duration) {
		layout.getScroller().startScroll(startX, layout.getScrollY(), dx, 0, duration);
		startScroll(layout, duration);
	}

	/** Scrolls the layout's content from y startY by dy pixels in duration ms. */
	public void animateScrollY(ScrollLayout layout, int startY, int dy, int duration) {
		layout.getScroller().startScroll(layout.getScrollX(), startY, 0, dy, duration);
		startScroll(layout, duration);
	}

	private void startScroll(ScrollLayout layout, int duration) {
		scrolling = true;
		keyLocked = true;
		layout.invalidate();
		layout.removeCallbacks(scrollEnd);
		layout.postDelayed(scrollEnd, duration);
	}

	/** Gives the view width x height pixels. */
	public void setViewSize(View view, int width, int height) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(width, height);
		} else {
			lp.width = width;
			lp.height = height;
		}
		view.setLayoutParams(lp);
	}

	/** Makes owner the view's click, focus and (where owner takes keys) key listener. */
	public <T extends View.OnClickListener & View.OnFocusChangeListener> void bindListeners(T owner, View view) {
		view.setOnClickListener(owner);
		view.setOnFocusChangeListener(owner);
		if (owner instanceof View.OnKeyListener) {
			view.setOnKeyListener((View.OnKeyListener) owner);
		}
	}

	/** A key listener that swallows the given keys (a button at the screen's edge goes nowhere). */
	public View.OnKeyListener createKeyFilter(final int[] keyCodes) {
		return new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				for (int i = 0; i < keyCodes.length; i++) {
					if (keyCodes[i] == keyCode) {
						return true;
					}
				}
				return false;
			}
		};
	}

	/** Shows the label (text or icon) labelId inside parent as focused (full) or not (dimmed). */
	public void setLabelFocused(View parent, boolean focused, int labelId) {
		View label = parent.findViewById(labelId);
		if (label != null) {
			label.setSelected(focused);
			label.setAlpha(focused ? 1f : 0.5f);
		}
	}

	/** The screen's (white) text textId: full while selected, else at alpha (0 to 255). */
	public void setTabTextColor(int textId, boolean selected, int alpha) {
		TextView text = (TextView) findViewById(textId);
		text.setTextColor(Color.argb(selected ? 255 : alpha, 255, 255, 255));
	}

	/** Asks for confirmation; OK calls onDialogConfirm(type). */
	public void showConfirmDialog(Context context, String title, String message, String cancelText,
			String okText, final int type) {
		dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setNegativeButton(cancelText, null)
				.setPositiveButton(okText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						onDialogConfirm(type);
					}
				}).create();
		dialog.show();
	}

	/** Tells the user something, with an OK button. */
	public void showMessage(Context context, String title, String message) {
		dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).create();
		dialog.show();
	}

	/** The confirm dialog of type was answered OK (it is closed now). */
	protected void onDialogConfirm(int type) {
		dialog = null;
	}
}
