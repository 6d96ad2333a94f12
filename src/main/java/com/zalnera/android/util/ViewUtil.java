package com.zalnera.android.util;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

/** Shows and hides views. */
public class ViewUtil {

	private static void set(View v, int visibility) {
		if (v != null && v.getVisibility() != visibility) v.setVisibility(visibility);
	}

	public static void show(View v) {
		set(v, View.VISIBLE);
	}

	public static void setVisible(View v) {
		set(v, View.VISIBLE);
	}

	public static void hide(View v) {
		set(v, View.GONE);
	}

	public static void hideView(View v) {
		set(v, View.GONE);
	}

	public static void gone(View v) {
		set(v, View.GONE);
	}

	public static void setGone(View v) {
		set(v, View.GONE);
	}

	public static void setInvisible(View v) {
		set(v, View.INVISIBLE);
	}

	public static boolean isVisible(View v) {
		return v != null && v.getVisibility() == View.VISIBLE;
	}

	/** Lets a list's rows go: detaches its adapter so the rows' views and pictures can be freed. */
	public static void recycleView(AbsListView list) {
		if (list == null) return;
		list.setAdapter((ListAdapter) null);
	}
}
