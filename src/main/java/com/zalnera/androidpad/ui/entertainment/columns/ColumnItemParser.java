package com.zalnera.androidpad.ui.entertainment.columns;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zalnera.android.data.model.ColumnItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel's columns from the service's array: each object read into a ColumnItem under the
 * model's own member names (title, total, items with their programmes); an element that is not
 * an object, or does not read, is left out.
 */
final class ColumnItemParser {

	private static final Gson GSON = new Gson();

	private ColumnItemParser() {
	}

	static List<ColumnItem> parse(JSONArray array) {
		List<ColumnItem> columns = new ArrayList<ColumnItem>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.optJSONObject(i);
			if (json == null) {
				continue;
			}
			try {
				ColumnItem column = GSON.fromJson(json.toString(), ColumnItem.class);
				if (column != null) {
					columns.add(column);
				}
			} catch (JsonSyntaxException e) {
				// not a column: left out
			}
		}
		return columns;
	}
}
