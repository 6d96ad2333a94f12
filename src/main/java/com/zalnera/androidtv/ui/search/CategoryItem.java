package com.zalnera.androidtv.ui.search;

/** A category tab of the keyboard search screen: its name and how many programs it holds. */
final class CategoryItem {
	final String name;
	final String count;

	CategoryItem(String name, int count) {
		this(name, String.valueOf(count));
	}

	CategoryItem(String name, String count) {
		this.name = name;
		this.count = count;
	}

	@Override
	public String toString() {
		return name + "(" + count + ")";
	}
}
