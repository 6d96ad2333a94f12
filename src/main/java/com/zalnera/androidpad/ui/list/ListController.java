package com.zalnera.androidpad.ui.list;

import android.database.DataSetObserver;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

/**
 * Follows a list's adapter: whenever its data changes, the empty view shows when no row is left,
 * the title shows the count after the text it had, and the listener is told the count.
 */
public class ListController<T> {

	/** Told the adapter's count whenever its data changes. */
	public interface Listener {
		void onDataChanged(int count);
	}

	private final View emptyView;
	private final TextView titleView;
	private final CharSequence title;
	private final ListAdapter adapter;
	private Listener listener;

	public ListController(ControllerBuilder<T> builder) {
		emptyView = builder.emptyView;
		titleView = builder.titleView;
		title = titleView != null ? titleView.getText() : null;
		adapter = builder.adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					update();
				}

				@Override
				public void onInvalidated() {
					update();
				}
			});
		}
		update();
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	void update() {
		int count = adapter != null ? adapter.getCount() : 0;
		if (emptyView != null) {
			emptyView.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
		}
		if (titleView != null) {
			titleView.setText(title == null || title.length() == 0 ? String.valueOf(count)
					: title + " (" + count + ")");
		}
		if (listener != null) {
			listener.onDataChanged(count);
		}
	}
}
