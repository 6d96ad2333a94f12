/*
 * Checks TreeAdapter, an expandable list adapter over TreeNode groups. The row whose id matches
 * the selected id is the selected one, at group and child level alike, also when a view is reused.
 * Groups without children, positions out of range and a null list all give counts of zero.
 */
package com.zalnera.androidpad.ui.category.viprecom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.zalnera.android.data.model.TreeNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TreeAdapterTest {

	/**
	 * A node with no children gets null, not an empty list, so the adapter has to handle null
	 * children.
	 */
	private static TreeNode node(int id, String name, TreeNode... children) {
		TreeNode n = new TreeNode();
		n.setId(id);
		n.setName(name);
		n.children = children.length == 0 ? null : new ArrayList<TreeNode>(Arrays.asList(children));
		return n;
	}

	@Test
	public void theRowWhoseIdIsTheSelectedOneIsSelected() throws Exception {
		List<TreeNode> groups = Arrays.asList(node(7, "Movies", node(71, "Action")), node(8, "Series"));
		TreeAdapter adapter = new TreeAdapter(RuntimeEnvironment.getApplication(), groups);
		// Id 7 is the Movies group, so only that group row should come out selected.
		adapter.setSelectedId(7);
		FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

		View movies = adapter.getGroupView(0, false, null, parent);
		View series = adapter.getGroupView(1, false, null, parent);
		// The child view is built with isLastChild set to true, since Action is Movies' only
		// child.
		View action = adapter.getChildView(0, 0, true, null, parent);

		assertTrue(((GroupViewHolder) movies.getTag()).text.isSelected());
		assertEquals("Movies", ((GroupViewHolder) movies.getTag()).text.getText().toString());
		assertFalse(((GroupViewHolder) series.getTag()).text.isSelected());
		// A child row is not selected just because its parent group is.
		assertFalse(((ChildViewHolder) action.getTag()).text.isSelected());

		adapter.setSelectedId(71);
		// The earlier Action view is passed back as convertView, so the selection is also updated
		// on a reused row.
		action = adapter.getChildView(0, 0, true, action, parent);
		assertTrue(((ChildViewHolder) action.getTag()).text.isSelected());
	}

	@Test
	public void aGroupWithoutChildrenOrOutOfRangeHasNone() throws Exception {
		List<TreeNode> groups = Arrays.asList(node(7, "Movies", node(71, "Action")), node(8, "Series"));
		TreeAdapter adapter = new TreeAdapter(RuntimeEnvironment.getApplication(), groups);

		assertEquals(2, adapter.getGroupCount());
		// Movies has one child; Series has null children, which counts as 0.
		assertEquals(1, adapter.getChildrenCount(0));
		assertEquals(0, adapter.getChildrenCount(1));
		// A group position past the end gives 0 instead of throwing.
		assertEquals(0, adapter.getChildrenCount(5));
		// A null group list gives no groups.
		assertEquals(0, new TreeAdapter(RuntimeEnvironment.getApplication(), null).getGroupCount());
	}
}
