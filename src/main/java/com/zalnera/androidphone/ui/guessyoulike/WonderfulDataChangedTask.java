package com.zalnera.androidphone.ui.guessyoulike;

/**
 * Runs after the list has laid out its new rows: works out which row is the most visible, so it
 * can start playing.
 */
class WonderfulDataChangedTask implements Runnable {
	final WonderfulMomentFragment fragment;

	WonderfulDataChangedTask(WonderfulMomentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.activeCalculator != null && fragment.itemPositionGetter != null
				&& fragment.adapter != null && fragment.adapter.getCount() > 0) {
			fragment.activeCalculator.onScrollStateIdle(fragment.itemPositionGetter,
					fragment.itemPositionGetter.getFirstVisiblePosition(),
					fragment.itemPositionGetter.getLastVisiblePosition());
		}
	}
}
