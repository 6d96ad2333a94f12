package com.example.paranomicplayer.util;

import android.content.Context;
import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads a shader's GLSL source from a raw resource.
 */
public class ShaderLoader {
	/**
	 * The resource's text, lines joined with "\n".
	 *
	 * @throws Resources.NotFoundException when there is no such resource
	 * @throws IllegalStateException when it cannot be read
	 */
	public static String load(Context context, int resourceId) {
		InputStream in = context.getResources().openRawResource(resourceId);
		StringBuilder source = new StringBuilder();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				source.append(line).append('\n');
			}
		} catch (IOException e) {
			throw new IllegalStateException("cannot read shader " + resourceId, e);
		} finally {
			try {
				in.close();
			} catch (IOException ignored) {
			}
		}
		return source.toString();
	}
}
