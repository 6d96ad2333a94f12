package com.zalnera.androidphone.ui.widget.calendar;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;

/**
 * count month cards in a row, the one at currentIndex showing this month and each other one the
 * month as many before or after (so (2, 1) gives last month, then this month). A card's arrows
 * show only where there is a card to go to.
 */
public class CardPagerAdapter extends PagerAdapter {

    private final CalendarCard[] cards;

    public CardPagerAdapter(Context context, int count, int currentIndex) {
        cards = new CalendarCard[Math.max(0, count)];
        for (int i = 0; i < cards.length; i++) {
            CalendarCard card = new CalendarCard(context);
            Calendar month = Calendar.getInstance();
            month.set(Calendar.DAY_OF_MONTH, 1);
            month.add(Calendar.MONTH, i - currentIndex);
            card.setDateDisplay(month);
            card.refresh();
            card.setNavVisibility(i < cards.length - 1, i > 0);
            cards[i] = card;
        }
    }

    /** The card at position; null out of range. */
    public CalendarCard getCard(int position) {
        return position >= 0 && position < cards.length ? cards[position] : null;
    }

    @Override
    public int getCount() {
        return cards.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CalendarCard card = cards[position];
        if (card.getParent() != null) {
            ((ViewGroup) card.getParent()).removeView(card);
        }
        container.addView(card);
        return card;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
