/*
 * Checks CategoryProvider's static store of category trees by key and its string helpers. A stored
 * tree gives the preset categories of its group "0", its sub-type group, and lookup by group and
 * id. splitIdentifier and putParams read "a|b" identifiers and "k=v&k=v" parameter strings.
 */
package com.zalnera.androidpad.ui.category;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.zalnera.android.data.model.Category;
import com.zalnera.android.data.model.CategoryGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CategoryProviderTest {

	/**
	 * Builds a Category with only the group id, id and param that the provider reads.
	 */
	private static Category category(String groupId, String id, String param) {
		Category c = new Category();
		c.groupId = groupId;
		c.id = id;
		c.param = param;
		return c;
	}

	/**
	 * Puts the items into a mutable ArrayList rather than the fixed-size list that Arrays.asList
	 * returns.
	 */
	private static CategoryGroup group(String id, Category... items) {
		CategoryGroup g = new CategoryGroup();
		g.id = id;
		g.items = new ArrayList<Category>(Arrays.asList(items));
		return g;
	}

	@Test
	public void aStoredTreeGivesItsPresetsAndSubTypes() {
		Category preset = category("0", "7", "area=1");
		Category sub = category("1", "3", "treeid=42");
		// The tree is stored under key "12" and stays in the provider's static state for later
		// calls.
		CategoryProvider.putTree("12", Arrays.asList(group("0", preset), group("1", sub)));
		// getCategories gives the items of group "0", which is only the preset here.
		assertEquals(Arrays.asList(preset), CategoryProvider.getCategories("12"));
		assertSame(sub, CategoryProvider.getGroup("12").items.get(0));
		// findCategory matches on both group id and id, so "1"/"3" finds sub while "1"/"4" finds
		// nothing.
		assertSame(sub, CategoryProvider.findCategory("1", "3", CategoryProvider.getGroups("12")));
		assertNull(CategoryProvider.findCategory("1", "4", CategoryProvider.getGroups("12")));
		// An unknown key gives an empty list, not null.
		assertTrue(CategoryProvider.getCategories("unknown").isEmpty());
		// Of the two, only sub counts as a tree; it differs from preset in group ("1") and in its
		// treeid param.
		assertTrue(CategoryProvider.isTree(sub));
		assertFalse(CategoryProvider.isTree(preset));
	}

	@Test
	public void identifiersAndParamsAreRead() {
		// An identifier splits into exactly two non-empty parts; "2|" (an empty second part) and
		// "2|3|4" (three parts) both give null.
		assertArrayEquals(new String[] { "2", "15" }, CategoryProvider.splitIdentifier("2|15"));
		assertNull(CategoryProvider.splitIdentifier("2|"));
		assertNull(CategoryProvider.splitIdentifier("2|3|4"));
		Bundle params = new Bundle();
		// Pairs are separated by "&"; "broken" has no "=", so it is skipped and the bundle ends up
		// with 2 entries.
		CategoryProvider.putParams(params, "area=1&year=2012&broken");
		assertEquals("1", params.getString("area"));
		assertEquals("2012", params.getString("year"));
		assertEquals(2, params.size());
	}
}
