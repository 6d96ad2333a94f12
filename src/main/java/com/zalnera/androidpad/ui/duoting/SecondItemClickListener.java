package com.zalnera.androidpad.ui.duoting;

import com.lannorix.minifm.model.Recommend;

/** A tap on the second slot of a row: the same as the first slot's, with this slot's recommendation. */
class SecondItemClickListener extends FirstItemClickListener {

	SecondItemClickListener(DuotingAdapter adapter, Recommend recommend) {
		super(adapter, recommend);
	}
}
