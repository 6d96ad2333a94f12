/*
 * Click handler for CalendarCard's next button: it forwards the click as onNextClick to the card's
 * navigation listener, doing nothing if none is set.
 */
package com.zalnera.androidphone.ui.widget.calendar;

import android.view.View;

class NavClickListener implements View.OnClickListener {

    final CalendarCard card;

    NavClickListener(CalendarCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        if (card.onNavItemClickListener != null) {
            card.onNavItemClickListener.onNextClick(card);
        }
    }
}
