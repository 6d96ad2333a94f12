package com.zalnera.androidpad.ui.adapter;

import android.view.View;

import com.zalnera.android.commonclass.Storable;
import com.zalnera.androidpad.R;

import java.util.List;

/**
 * The edit mode of a list of stored items: the edit button switches it ("edit" / "done"), the
 * toolbar shows while editing, and an item removed in edit mode leaves the store and the list.
 */
public class DataAdapter<T> implements View.OnClickListener {

	private final AdapterBuilder<T> builder;
	private boolean editing;

	public DataAdapter(AdapterBuilder<T> builder) {
		this.builder = builder;
		if (builder.editButton != null) {
			builder.editButton.setOnClickListener(this);
		}
		show();
	}

	public boolean isEditing() {
		return editing;
	}

	public void setEditing(boolean editing) {
		this.editing = editing;
		show();
		if (builder.adapter != null) {
			builder.adapter.notifyDataSetChanged();
		}
	}

	/** Removes the item from the store and from the list shown. */
	public void remove(List<T> items, T item) {
		if (builder.manager != null && item instanceof Storable) {
			builder.manager.remove((Storable) item);
		}
		if (items != null) {
			items.remove(item);
		}
		if (items == null || items.isEmpty()) {
			setEditing(false);
			if (builder.editButton != null) {
				builder.editButton.setEnabled(false);
			}
		} else if (builder.adapter != null) {
			builder.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		setEditing(!editing);
	}

	private void show() {
		if (builder.toolbar != null) {
			builder.toolbar.setVisibility(editing ? View.VISIBLE : View.GONE);
		}
		if (builder.editButton != null) {
			builder.editButton.setText(editing ? R.string.complete : R.string.edit);
		}
	}
}
