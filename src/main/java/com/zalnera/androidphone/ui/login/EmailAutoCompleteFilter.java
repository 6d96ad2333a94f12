/*
 * Builds email address suggestions for an adapter. Once the typed text contains "@", each entry of
 * EMAIL_SUFFIXES that starts with the text after the first "@" is appended to the part up to and
 * including it. performFiltering runs on a worker thread, and publishResults replaces
 * adapter.suggestions and notifies the adapter. Text without "@" yields null results, which clears
 * the suggestions.
 */
package com.zalnera.androidphone.ui.login;

import android.text.TextUtils;
import android.widget.Filter;

import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class EmailAutoCompleteFilter extends Filter {
    final EmailAutoInputAdapter adapter;

    EmailAutoCompleteFilter(EmailAutoInputAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence charSequence) {
        FilterResults results = null;
        if (!TextUtils.isEmpty(charSequence) && charSequence.toString().contains("@")) {
            results = new FilterResults();
            int indexOfAt = charSequence.toString().indexOf("@");
            List<String> resultsList = new ArrayList<String>();
            String domainPart = charSequence.toString().substring(indexOfAt + 1);
            for (String suffix : adapter.EMAIL_SUFFIXES) {
                if (TextUtils.isEmpty(domainPart)) {
                    resultsList.add(charSequence + suffix);
                } else if (suffix.startsWith(domainPart)) {
                    resultsList.add(charSequence.toString().substring(0,
                            indexOfAt + 1) + suffix);
                }
            }
            // Removes any suggestion equal to the typed text, so a finished address is not offered
            // back.
            Iterator<String> iterator = resultsList.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().equals(charSequence.toString())) {
                    iterator.remove();
                }
            }
            results.values = resultsList;
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Clearing first means null results leave the list empty.
        adapter.suggestions.clear();
        if (results != null && results.values != null) {
            try {
                adapter.suggestions.addAll((List<String>)
                        results.values);
            } catch (Exception e) {
                LogUtils.error("" + e, e);
            }
        }

        adapter.notifyDataSetChanged();
    }
}
