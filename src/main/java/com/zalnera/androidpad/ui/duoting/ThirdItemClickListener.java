package com.zalnera.androidpad.ui.duoting;

import com.lannorix.minifm.model.Recommend;

/** A tap on the third slot of a row: the same as the first slot's, with this slot's recommendation. */
class ThirdItemClickListener extends FirstItemClickListener {

	ThirdItemClickListener(DuotingAdapter adapter, Recommend recommend) {
		super(adapter, recommend);
	}
}
