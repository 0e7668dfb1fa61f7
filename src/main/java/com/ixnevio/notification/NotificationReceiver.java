/*
 * Turns each alarm broadcast into a notification built from the title and content extras of its
 * intent. An extra that is missing reads as null. The notification closes itself when tapped.
 */
package com.ixnevio.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixnevio.xznx.nd91.R;

/**
 * Receives the daily alarm that BaseMainActivity.pushNotification sets and shows its title and content.
 */
public class NotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String title = intent.getStringExtra("title");
		String content = intent.getStringExtra("content");
		Notification notification = new Notification.Builder(context).setSmallIcon(R.drawable.icon)
				.setContentTitle(title).setContentText(content).setAutoCancel(true).build();
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The id is the current time in milliseconds, cut to an int, so a later notification only
		// replaces an earlier one if both fire in the same millisecond.
		nm.notify((int) System.currentTimeMillis(), notification);
	}
}
