package com.player.util;

import android.content.Context;

/**
 * Finds the host app's resources by name.
 */
public class ResourceUtil {

	/**
	 * The id of the raw resource called name, or 0 when there is none.
	 */
	public static int getRaw(Context context, String name) {
		return context.getResources().getIdentifier(name, "raw", context.getPackageName());
	}
}
