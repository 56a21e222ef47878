/*
 * Static wrappers that pass tag and message straight to android.util.Log; the Throwable form logs
 * the exception's full stack trace text.
 */
package com.player.util;

import android.util.Log;

/**
 * The library's logging, onto android.util.Log.
 */
public class DLog {

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void e(String tag, Throwable e) {
		Log.e(tag, Log.getStackTraceString(e));
	}
}
