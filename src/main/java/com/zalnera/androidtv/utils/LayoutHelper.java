package com.zalnera.androidtv.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Fits the TV layouts, drawn for a screen 1280 dp wide, to the screen's real width: sizes,
 * margins, paddings and text sizes are multiplied by the ratio of the two.
 */
public class LayoutHelper {
	/** The width, in dp, the TV layouts are drawn for. */
	public static final int DESIGN_WIDTH_DP = 1280;

	private static LayoutHelper instance;
	private final float ratio;
	private final int screenWidth;

	private LayoutHelper(DisplayMetrics dm) {
		screenWidth = dm.widthPixels;
		ratio = dm.widthPixels / (DESIGN_WIDTH_DP * dm.density);
	}

	/** The helper for this context's screen (made again when the screen width changes). */
	public static synchronized LayoutHelper getInstance(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		if (instance == null || instance.screenWidth != dm.widthPixels) {
			instance = new LayoutHelper(dm);
		}
		return instance;
	}

	/** A length of the layouts in pixels, fitted to the screen. */
	public int scaleSize(int size) {
		return Math.round(size * ratio);
	}

	/** Fits the view and all views below it. */
	public void scaleView(View view) {
		scaleTree(view, ratio);
	}

	/**
	 * Multiplies the sizes, margins, paddings and text sizes of the view and all views below it
	 * by ratio.
	 */
	public static void scaleTree(View view, float ratio) {
		if (view == null || ratio == 1f) {
			return;
		}
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp != null) {
			if (lp.width > 0) {
				lp.width = Math.round(lp.width * ratio);
			}
			if (lp.height > 0) {
				lp.height = Math.round(lp.height * ratio);
			}
			if (lp instanceof ViewGroup.MarginLayoutParams) {
				ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
				mlp.setMargins(Math.round(mlp.leftMargin * ratio), Math.round(mlp.topMargin * ratio),
						Math.round(mlp.rightMargin * ratio), Math.round(mlp.bottomMargin * ratio));
			}
			view.setLayoutParams(lp);
		}
		view.setPadding(Math.round(view.getPaddingLeft() * ratio), Math.round(view.getPaddingTop() * ratio),
				Math.round(view.getPaddingRight() * ratio), Math.round(view.getPaddingBottom() * ratio));
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, text.getTextSize() * ratio);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				scaleTree(group.getChildAt(i), ratio);
			}
		}
	}
}
