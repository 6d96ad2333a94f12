package com.zalnera.android.util.listvisibilityutils.calculator;

import android.view.View;

import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.listvisibilityutils.items.ListItem;
import com.zalnera.android.util.listvisibilityutils.scrollutils.ItemsPositionGetter;

import java.util.List;

/**
 * Keeps one row of a list active (playing): when the list comes to rest, the active row stays
 * while at least the inactive percentage of it is visible; otherwise it is deactivated and the
 * most visible row, if that much of it shows, becomes the active one.
 */
public class SingleListViewItemActiveCalculator {

	/** Told when a row becomes or stops being the active one. */
	public interface Callback<T extends ListItem> {
		void activateNewCurrentItem(T item, View view, int position);

		void deactivateCurrentItem(T item, View view, int position);
	}

	private static final int DEFAULT_INACTIVE_PERCENTS = 70;

	@SuppressWarnings("rawtypes")
	private final Callback callback;
	/** The adapter's own list, read at each calculation, so later changes to it are seen. */
	private final List<? extends ListItem> items;
	private int inactivePercents = DEFAULT_INACTIVE_PERCENTS;
	private int currentPosition = -1;
	private View currentView;

	public <T extends ListItem> SingleListViewItemActiveCalculator(Callback<T> callback, List<? extends T> items) {
		this.callback = callback;
		this.items = items;
	}

	/** Below this share (0 to 100) of its play area on screen, a row is no longer active. */
	public void setInactiveListItemVisibilityPercents(int percents) {
		this.inactivePercents = percents;
	}

	/** Forgets the active row without telling anyone, so the next calculation picks afresh. */
	public void reset() {
		currentPosition = -1;
		currentView = null;
	}

	/**
	 * Works out the active row from the rows on screen, firstVisible to lastVisible (data
	 * positions; the position getter's child 0 is the row at firstVisible).
	 */
	@SuppressWarnings("unchecked")
	public void onScrollStateIdle(ItemsPositionGetter positionGetter, int firstVisible, int lastVisible) {
		if (items == null || positionGetter == null) {
			return;
		}
		int bestPosition = -1;
		int bestPercents = 0;
		View bestView = null;
		int currentPercents = 0;
		View currentNow = null;
		for (int position = firstVisible; position <= lastVisible && position < items.size(); position++) {
			View view = positionGetter.getChildAt(position - firstVisible);
			ListItem item = items.get(position);
			if (view == null || item == null) {
				continue;
			}
			int percents = item.getVisibilityPercents(view);
			if (position == currentPosition) {
				currentPercents = percents;
				currentNow = view;
			}
			if (percents > bestPercents) {
				bestPercents = percents;
				bestPosition = position;
				bestView = view;
			}
		}
		LogUtils.debug("active row " + currentPosition + " (" + currentPercents + "%), most visible "
				+ bestPosition + " (" + bestPercents + "%)");

		if (currentPosition != -1) {
			if (currentNow != null && currentPercents >= inactivePercents) {
				currentView = currentNow;
				return;
			}
			deactivateCurrent();
		}
		if (bestPosition != -1 && bestPercents >= inactivePercents) {
			ListItem item = items.get(bestPosition);
			currentPosition = bestPosition;
			currentView = bestView;
			item.setActive(bestView, bestPosition);
			callback.activateNewCurrentItem(item, bestView, bestPosition);
		}
	}

	@SuppressWarnings("unchecked")
	private void deactivateCurrent() {
		int position = currentPosition;
		View view = currentView;
		currentPosition = -1;
		currentView = null;
		ListItem item = position < items.size() ? items.get(position) : null;
		if (item != null) {
			item.deactivate(view, position);
		}
		callback.deactivateCurrentItem(item, view, position);
	}
}
