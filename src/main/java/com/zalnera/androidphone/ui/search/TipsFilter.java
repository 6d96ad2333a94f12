/*
 * Looks up search tips as an android Filter: performFiltering loads tips for the trimmed input on
 * the filter's worker thread, and publishResults hands them to TipsList on the UI thread.
 */
package com.zalnera.androidphone.ui.search;

import android.text.TextUtils;
import android.widget.Filter;

import com.zalnera.android.data.search.TipsLoader;
import com.zalnera.android.data.search.model.Tips;
import com.zalnera.android.util.LogUtils;

class TipsFilter extends Filter {
    
	final TipsList tipsList;
	
	TipsFilter(TipsList aParam) {
		tipsList = aParam;
	}

	@Override
	public FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = null;
        // Null or blank input returns null results, which publishResults turns into
        // showSuggestions(null).
        if (constraint == null || TextUtils.isEmpty(constraint.toString().trim())) {
        	LogUtils.error("constraint:null");
        } else {
            LogUtils.error("constraint:" + constraint.toString());
            String keyword = constraint.toString().trim();
            Tips tips = new TipsLoader(tipsList.context).getTips(keyword);
            // A null Tips result also leaves results null.
            if (tips != null) {
                results = new FilterResults();
                results.count = tips.size();
                results.values = tips;
            }
        }
        return results;
	}
	
	@Override
	public void publishResults(CharSequence constraint, FilterResults results) {
		// Tips are shown only while tipsList.suggestionsShown is false; otherwise, or with no
		// results, showSuggestions gets null.
		if ((results != null) && !tipsList.suggestionsShown) {
			Tips tips = (Tips) results.values;
			tipsList.showSuggestions(tips);
        } else {
        	tipsList.showSuggestions(null);
        }
	}
}
