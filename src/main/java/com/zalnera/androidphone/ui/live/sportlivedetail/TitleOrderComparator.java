/*
 * Orders module titles on the sports content page by a fixed rank: titbits 0, result 1, prediction
 * 2, player statistics 3, history 4 and ranking 5. The keys are the localized strings read from
 * the fragment when the comparator is built, so it must be created after the fragment can resolve
 * resources. Used as a raw Comparator, it casts both arguments to String.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail;

import com.zalnera.androidpad.R;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

class TitleOrderComparator implements Comparator {
    final SportsContentFragment fragment;
    private Map<String, Integer> titleOrder;

    public TitleOrderComparator(SportsContentFragment fragment) {
        this.fragment = fragment;
        titleOrder = new HashMap<String, Integer>();
        titleOrder.put(fragment.getString(R.string.title_titbit), 0);
        titleOrder.put(fragment.getString(R.string.title_result), 1);
        titleOrder.put(fragment.getString(R.string.title_prediction), 2);
        titleOrder.put(fragment.getString(R.string.title_player_statistic), 3);
        titleOrder.put(fragment.getString(R.string.title_history), 4);
        titleOrder.put(fragment.getString(R.string.title_ranking), 5);
    }

    /**
     * Titles that are missing from the map, including null, fall back to rank 0 and so sort level
     * with titbits. For example, result (1) against ranking (5) gives -4, so result comes first.
     */
    public int compareTitleOrder(String title1, String title2) {
        int order1 = 0;
        // The map returns null for an unknown title, and unboxing that null throws; the catch
        // keeps the rank at 0.
        try {
            order1 = titleOrder.get(title1);
        } catch (Exception e) {
        }
        int order2 = 0;
        try {
            order2 = titleOrder.get(title2);
        } catch (Exception e) {
        }
        // Subtraction is safe here because the ranks only run from 0 to 5.
        return order1 - order2;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareTitleOrder((String) obj1, (String) obj2);
    }
}
