package com.ixnevio.sdk.utils;

import android.app.AlertDialog;
import android.content.Context;

public class DialogManager {

	/** An alert with an OK button; icon 0 shows none. */
	public static void showDialog(Context ctx, String title, String message, int icon) {
		new AlertDialog.Builder(ctx).setTitle(title).setMessage(message).setIcon(icon)
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
