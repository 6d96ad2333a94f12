/*
 * Supplies the rows of an email auto-complete dropdown. The shown list is the package-visible
 * suggestions field, which is filled by a single, lazily created EmailAutoCompleteFilter. Each row
 * inflates simple_list_item once and reuses it through a view holder kept in the view's tag.
 * getItem returns the suggestion string, or null past the end of the list.
 */
package com.zalnera.androidphone.ui.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.zalnera.androidpad.R;

import java.util.ArrayList;
import java.util.List;

public class EmailAutoInputAdapter extends BaseAdapter implements Filterable {

    /**
     * Thirteen mail domains without the "@" sign, public and static so other classes can read
     * them.
     */
    public static final String[] EMAIL_SUFFIXES = { "qq.com", "163.com", "126.com", "sina.com", "yahoo.com.cn",
                                                        "hotmail.com", "gmail.com", "sohu.com", "yeah.net", "vip.qq.com",
                                                        "139.com", "foxmail.com", "vip.sina.com" };

    private Context            context             = null;

    private EmailAutoCompleteFilter filter;

    /**
     * Package-private so other classes in this package, such as the filter, can fill it; getCount
     * still treats null as empty.
     */
    List<String>       suggestions         = new ArrayList<String>();

    public EmailAutoInputAdapter(Context context) {
        this.context = context;
    }

    /**
     * An index at or past the end returns null, while a negative index reaches ArrayList.get,
     * which throws IndexOutOfBoundsException.
     */
    public String getSuggestion(int position) {
        if (position < this.suggestions.size()) {
            return this.suggestions.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getCount() {
        return suggestions == null ? 0 : suggestions.size();
    }

    @Override
    public Filter getFilter() {
        // A single filter is created on first request and returned on every later call.
        if (filter == null) {
            filter = new EmailAutoCompleteFilter(this);
        }
        return filter;
    }

    @Override
    public Object getItem(int position) {
        return this.getSuggestion(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when the suggestion list changes.
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        ViewHolder holder = null;
        // A fresh row stores its holder in the view tag, and a recycled row reads it back, which
        // assumes the recycled view came from this adapter.
        if (contentView == null) {
            holder = new ViewHolder();
            contentView = LayoutInflater.from(context).inflate(R.layout.simple_list_item, parent, false);

            holder.label = (TextView) contentView.findViewById(R.id.TextView1);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }

        holder.label.setText(getSuggestion(position));

        return contentView;
    }
}
