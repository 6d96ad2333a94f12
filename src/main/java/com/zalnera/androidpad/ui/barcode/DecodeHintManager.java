package com.zalnera.androidpad.ui.barcode;

import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.DecodeHintType;

import java.util.EnumMap;
import java.util.Map;

/**
 * The decoding hints a SCAN intent carries as extras named after the hint types ("TRY_HARDER",
 * "CHARACTER_SET"...), each of the hint's own value type; a flag hint given as a string counts
 * as set. Null when it carries none.
 */
final class DecodeHintManager {

	private DecodeHintManager() {
	}

	static Map<DecodeHintType, ?> parseHints(Intent intent) {
		Bundle extras = intent.getExtras();
		if (extras == null) {
			return null;
		}
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		for (DecodeHintType type : DecodeHintType.values()) {
			if (type == DecodeHintType.CHARACTER_SET || type == DecodeHintType.NEED_RESULT_POINT_CALLBACK
					|| type == DecodeHintType.POSSIBLE_FORMATS || !extras.containsKey(type.name())) {
				continue; // given elsewhere (CHARACTER_SET, SCAN_FORMATS) or not an extra's value
			}
			Object value = extras.get(type.name());
			Class<?> valueType = type.getValueType();
			if (valueType.equals(Void.class) || valueType.equals(Boolean.class)) {
				hints.put(type, value instanceof Boolean ? value : Boolean.TRUE);
			} else if (valueType.isInstance(value)) {
				hints.put(type, value);
			}
		}
		return hints.isEmpty() ? null : hints;
	}
}
