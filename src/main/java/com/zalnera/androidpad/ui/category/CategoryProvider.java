package com.zalnera.androidpad.ui.category;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.model.Category;
import com.zalnera.android.data.model.CategoryGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The filter trees of the category screens, kept by tree id once loaded, and the rules that read
 * them: group "0" holds the common (preset) categories, group "1" a tree's sub types; an identifier
 * is "group|id"; a tree category's param is "treeid=N"; a param is "key=value&key=value".
 */
public final class CategoryProvider {

	private static final Map<String, List<CategoryGroup>> trees = new HashMap<String, List<CategoryGroup>>();

	private CategoryProvider() {
	}

	public static synchronized void putTree(String treeId, List<CategoryGroup> groups) {
		trees.put(treeId, groups);
	}

	static synchronized List<CategoryGroup> getGroups(String treeId) {
		return trees.get(treeId);
	}

	/** The common categories of a loaded tree (its tabs); empty when the tree is not loaded. */
	public static List<Category> getCategories(String treeId) {
		List<Category> commons = getCommonCategories(getGroups(treeId));
		return commons != null ? commons : new ArrayList<Category>();
	}

	/** The sub-type group (id "1") of a loaded tree, or null. */
	static CategoryGroup getGroup(String treeId) {
		return findGroup("1", getGroups(treeId));
	}

	static List<Category> getCommonCategories(List<CategoryGroup> groups) {
		CategoryGroup group = findGroup("0", groups);
		return group != null ? group.items : null;
	}

	static boolean isTree(Category c) {
		return c != null && c.param != null && c.param.startsWith("treeid=");
	}

	/** "2|15" gives {"2", "15"}; anything that is not two parts around one "|" gives null. */
	static String[] splitIdentifier(String identifier) {
		if (TextUtils.isEmpty(identifier)) {
			return null;
		}
		String[] parts = identifier.split("[|]");
		if (parts.length != 2 || parts[0].length() == 0 || parts[1].length() == 0) {
			return null;
		}
		return parts;
	}

	static Category findCategory(String groupId, String id, List<CategoryGroup> groups) {
		CategoryGroup group = findGroup(groupId, groups);
		if (group == null || group.items == null || id == null) {
			return null;
		}
		for (Category c : group.items) {
			if (c != null && id.equals(c.id)) {
				return c;
			}
		}
		return null;
	}

	/** Puts each "key=value" of a param ("a=1&b=2") into the bundle; pairs without "=" are skipped. */
	static void putParams(Bundle params, String param) {
		if (params == null || TextUtils.isEmpty(param)) {
			return;
		}
		for (String pair : param.split("&")) {
			int index = pair.indexOf('=');
			if (index > 0) {
				params.putString(pair.substring(0, index), pair.substring(index + 1));
			}
		}
	}

	private static CategoryGroup findGroup(String id, List<CategoryGroup> groups) {
		if (groups == null) {
			return null;
		}
		for (CategoryGroup g : groups) {
			if (g != null && id.equals(g.id)) {
				return g;
			}
		}
		return null;
	}
}
