package com.ixnevio.notification;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored notifications: their contents keyed by first trigger time, and apart from them the
 * highest alarm request code used.
 */
public class SharePreferenceUtl {

	private static final String VALUES = "ixnevio_notification";
	private static final String NUM = "ixnevio_notification_num";

	private static SharedPreferences prefs(Context ctx, String name) {
		return ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public static int getNUMValue(Context ctx) {
		return prefs(ctx, NUM).getInt("num", 0);
	}

	public static void putNUMValue(Context ctx, int num) {
		prefs(ctx, NUM).edit().putInt("num", num).commit();
	}

	public static void putValue(Context ctx, String key, String value) {
		prefs(ctx, VALUES).edit().putString(key, value).commit();
	}

	public static void clear(Context ctx) {
		prefs(ctx, VALUES).edit().clear().commit();
	}

	public static void clearNum(Context ctx) {
		prefs(ctx, NUM).edit().clear().commit();
	}
}
