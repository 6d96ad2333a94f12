/*
 * Static helpers for category screens: filtering dimension lists by mode, copying "key=value&..."
 * strings into a Bundle, and checking a tag's param for a type entry.
 */
package com.zalnera.androidphone.ui.category;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.model.CMSDimension;
import com.zalnera.android.data.model.CMSDimension$Tag;

import java.util.ArrayList;
import java.util.List;

public class CategoryUtil {

	/**
	 * A null list gives null, and entries that are null or have an empty id are always dropped.
	 * Mode 0 keeps ids "0" and "-1", mode 1 keeps every id except "0", and any other mode keeps
	 * all.
	 */
	public static List<CMSDimension> filterDimensions(List<CMSDimension> list, int tagMode) {
		if(list == null) {
			return null;
		}
		ArrayList<CMSDimension> dimensions = new ArrayList<CMSDimension>();
		
		for(CMSDimension dimension : list) {
			if(dimension == null || TextUtils.isEmpty(dimension.id)) {
				continue;
			}
			
			if(tagMode == 0) {
				if("0".equals(dimension.id) || "-1".equals(dimension.id)) {
					dimensions.add(dimension);
				}
			} else if(tagMode == 1) {
				if(!"0".equals(dimension.id)) {
					dimensions.add(dimension);
				}
			} else {
				dimensions.add(dimension);
			}
		}
		
		return dimensions;
	}

	public static void putParams(Bundle data, String param) {
		if(data == null || param == null) {
			return;
		}

		// Each piece splits at its first '=': "a=1&b=x=y&c" stores a="1" and b="x=y" and skips c.
		// A repeated key keeps its last value.
		String[] split = param.split("&");
		int index;
		String key;
		String v;
		
		for(String str: split) {
			index = str.indexOf("=");
			if(index != -1) {
				key = str.substring(0, index);
				v = str.substring(index + 1, str.length());
				data.putString(key, v);
			}
		}
	}

	public static boolean hasTypeParam(CMSDimension$Tag tag) {
		if(tag != null) {
			if(tag.param != null) {
				if(tag.param.contains("type=")) {
					return true;
				}
			}
		}
		return false;
	}
}
