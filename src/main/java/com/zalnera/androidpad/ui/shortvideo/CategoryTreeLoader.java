/*
 * Fetches a category's sub-tree through DataProvider in run and posts the loader itself with
 * TREE_LOADED, so the screen reads result from msg.obj; cancel stops only that message.
 */
package com.zalnera.androidpad.ui.shortvideo;

import java.util.ArrayList;

import android.content.Context;
import android.os.Handler;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.model.CategoryNode;

/** Loads the tree of sub-categories under a category; its screen takes the result from message 1. */
abstract class CategoryTreeLoader implements Runnable {

	static final int TREE_LOADED = 1;

	private final Context context;

	private final Handler handler;

	private final int category;

	final ArrayList<CategoryNode> result = new ArrayList<CategoryNode>();

	/**
	 * Volatile, so a cancel from another thread is seen once the fetch returns.
	 */
	private volatile boolean cancelled;

	CategoryTreeLoader(Context context, Handler handler, int category) {
		this.context = context.getApplicationContext();
		this.handler = handler;
		this.category = category;
	}

	void cancel() {
		cancelled = true;
	}

	@Override
	public void run() {
		ArrayList<CategoryNode> nodes = DataProvider.getCategoryTree(context, category);
		if (cancelled) {
			return;
		}
		// A null tree still sends TREE_LOADED with an empty result, so an empty category and a
		// failed load look the same.
		if (nodes != null) {
			result.addAll(nodes);
		}
		handler.sendMessage(handler.obtainMessage(TREE_LOADED, this));
	}
}
