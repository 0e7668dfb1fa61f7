/*
 * Writes a message to the Android log at info level.
 */
package com.ixnevio.sdk.utils;

import android.util.Log;

public class BaseHelper {

	public static void log(String tag, String msg) {
		Log.i(tag, msg);
	}
}
