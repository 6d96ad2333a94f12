/*
 * Moves the re-sign calendar pager one page back or forward when a card's navigation arrows are
 * clicked. Each card's tag holds its page index, set when the adapter is built, and the bounds
 * checks keep the target page inside the adapter.
 */
package com.zalnera.androidphone.ui.usercenter.sign;

import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidphone.ui.widget.calendar.CalendarCard;
import com.zalnera.androidphone.ui.widget.calendar.CardPagerAdapter;
import com.zalnera.androidphone.ui.widget.calendar.OnNavItemClickListener;

class CalendarNavListener implements OnNavItemClickListener{
	final ReSignActivity activity;
	final CardPagerAdapter adapter;
	CalendarNavListener(ReSignActivity reSignActivity,CardPagerAdapter cardPagerAdapter){
		activity = reSignActivity;
		adapter = cardPagerAdapter;
	}

	@Override
	public void onPrevClick(CalendarCard view) {
		// A missing or non-numeric tag parses to -1, which fails both checks, so nothing moves.
		int position = ParseUtil.parseInt(""+view.getTag(), -1);
		// Page 0 has no previous page, and the last page, at count-1, has no next page.
		if(position > 0 && position < adapter.getCount()){
			activity.calendarPager.setCurrentItem(position-1);
		}
	}

	@Override
	public void onNextClick(CalendarCard view) {
		int position = ParseUtil.parseInt(""+view.getTag(), -1);
		if(position >=0 && position < (adapter.getCount()-1)){
			activity.calendarPager.setCurrentItem(position+1);
		}
	}
}
