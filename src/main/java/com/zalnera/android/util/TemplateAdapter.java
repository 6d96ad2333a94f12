package com.zalnera.android.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.widget.BaseAdapter;

/**
 * A list adapter over one list of items; its subclasses make the rows. The items are reachable as
 * {@link #list} and as {@link #items} (the same list); an adapter made from an array holds it as a
 * list.
 */
public abstract class TemplateAdapter<T> extends BaseAdapter {

	protected final List<T> list;
	protected final List<T> items;

	public TemplateAdapter(List<T> list) {
		this.list = list != null ? list : new ArrayList<T>();
		this.items = this.list;
	}

	public TemplateAdapter(T[] array) {
		this(array != null ? new ArrayList<T>(Arrays.asList(array)) : null);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {
		return position >= 0 && position < list.size() ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
