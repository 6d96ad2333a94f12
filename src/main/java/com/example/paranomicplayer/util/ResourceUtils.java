package com.example.paranomicplayer.util;

import android.content.Context;

/**
 * Finds the player's resources by name in the host application's package.
 */
public class ResourceUtils {
	/** The id of the resource of that type ("raw", "drawable"...) and name; 0 when there is none. */
	public static int getResourceId(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
