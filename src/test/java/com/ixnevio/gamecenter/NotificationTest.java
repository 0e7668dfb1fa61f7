/*
 * Checks the daily reminders. pushNotification schedules repeating alarms, firing one shows a
 * notification through NotificationReceiver, and cleanAllNotifi cancels every alarm and empties
 * both preference stores. stored tells whether anything is left, either the request code counter
 * or any stored content.
 */
package com.ixnevio.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.ixnevio.notification.SharePreferenceUtl;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

public class NotificationTest extends AppTest {

	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
	}

	private boolean stored() {
		// True if the saved request code is not zero or the contents store has any entry.
		return SharePreferenceUtl.getNUMValue(activity) != 0
				|| !activity.getSharedPreferences("ixnevio_notification", Context.MODE_PRIVATE).getAll().isEmpty();
	}

	@Test
	public void dailyAlarmsShowNotificationAndCleanCancelsThem() throws Exception {
		long now = System.currentTimeMillis();
		// Asks for a reminder 60 seconds from now that repeats daily.
		launch(false).pushNotification("hello", 60, 1);
		// The app process restarts: its request counter starts over.
		Field counter = BaseMainActivity.class.getDeclaredField("notificationRequestCode");
		// Resetting the counter means the second push starts from the same code again. The test
		// still expects two alarms, both cancelled later.
		counter.setAccessible(true);
		counter.set(null, 1);
		activity.pushNotification("world", 60, 1);
		List<ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
		assertEquals(2, scheduled.size());
		for (ScheduledAlarm alarm : scheduled) {
			assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
			// 60 seconds is 60000 ms, and 5 s is allowed for the time the test takes.
			assertTrue(Math.abs(alarm.triggerAtTime - now - 60000) < 5000);
		}
		assertTrue(stored());

		// Firing sends the alarm's broadcast, and idling the main looper runs the receiver.
		alarms().fireAlarm(scheduled.get(0));
		idleMainLooper();
		List<Notification> shown = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(1, shown.size());
		// The notification's title is GameCenter, and its text is the content extra of the fired
		// alarm's intent.
		assertEquals("GameCenter", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
		assertEquals(shadowOf(scheduled.get(0).operation).getSavedIntent().getStringExtra("content"),
				shown.get(0).extras.getString(Notification.EXTRA_TEXT));

		// Cancels both alarms and clears the stores.
		activity.cleanAllNotifi();
		assertTrue(alarms().getScheduledAlarms().isEmpty());
		assertFalse(stored());
	}

	@Test
	public void cleanWithNothingStoredDoesNothing() throws Exception {
		// Cleaning with nothing stored neither throws nor leaves anything behind.
		launch(false).cleanAllNotifi();
		assertTrue(alarms().getScheduledAlarms().isEmpty());
		assertFalse(stored());
	}
}
