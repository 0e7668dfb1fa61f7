package com.ixnevio.gamecenter;

import android.app.AlarmManager;
import android.app.PendingIntent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Robolectric's AlarmManager as a device has it: an alarm set without a PendingIntent is dropped
 * silently (the platform's alarm service does so), where Robolectric's own shadow throws.
 */
@Implements(AlarmManager.class)
public class DeviceAlarmManager extends ShadowAlarmManager {

	@Implementation
	@Override
	protected void set(int type, long triggerAtTime, PendingIntent operation) {
		if (operation != null) {
			super.set(type, triggerAtTime, operation);
		}
	}
}
