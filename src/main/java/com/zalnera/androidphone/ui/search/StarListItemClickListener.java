/*
 * Opens search results for a tapped star: the row position is mapped to an adapter index, the
 * star's name is saved to search history, and the dialog closes after SearchResultActivity starts
 * with that name as keyword.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalnera.android.data.database.SearchHistoryDb;
import com.zalnera.android.data.model.search.PeopleInfo;
import com.zalnera.android.util.LogUtils;

import java.util.Date;

class StarListItemClickListener implements AdapterView.OnItemClickListener {
	
	final StarListDialog dialog;

	StarListItemClickListener(StarListDialog aParam) {
		dialog = aParam;
	}

	@Override
	public void onItemClick(AdapterView<?> listView, View convertView, int position, long id) {
		int fixIndex = position;
		int footerCount = dialog.listView.getFooterViewsCount();
		// With exactly one footer view the position is shifted down by one, so position 3 reads
		// star 2; any other footer count uses the position as is, and an index out of range gives
		// null and the tap is ignored.
		if (footerCount==1) {
			fixIndex = position-1;
		}
		PeopleInfo star = dialog.starAdapter.getStar(fixIndex);
		if (star!=null) {
			Intent intent = new Intent(dialog.context, SearchResultActivity.class);
			// A failed history write is only logged; navigation still goes ahead.
			try {
				SearchHistoryDb db = SearchHistoryDb.getInstance(dialog.context);
				db.addSearchHistory(star.name, new Date().getTime());
			} catch (Exception e) {
				LogUtils.error(e.toString(), e);
			}
			intent.putExtra("keyword", star.name);
			intent.putExtra("source", 14);
			dialog.context.startActivity(intent);
			dialog.dismiss();
		}
	}
}
