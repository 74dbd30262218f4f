/*
 * Tests under Robolectric how saved notifications are restored, and the alarm path from
 * LocalNotification to AlarmReceiver. Each test seeds three parallel JSON lists in the same
 * preferences file and under the same keys LocalNotification uses. It then triggers a receiver and
 * checks the scheduled alarms and what the lists hold afterwards.
 */
package com.priterex.nativeplugins.features.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.priterex.nativeplugins.features.notification.core.AlarmReplacedReceiver;
import com.priterex.nativeplugins.features.notification.core.AlarmRootReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiversTest {

	private final Application context = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = context.getSharedPreferences("np-saved-notification-keys-data", Context.MODE_PRIVATE);
	private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
	private final long hour = AlarmManager.INTERVAL_HOUR;
	/**
	 * Read once per test instance, so all times built in one test share the same base; hour is
	 * 3,600,000 ms.
	 */
	private final long now = System.currentTimeMillis();

	private void save(String ids, String messages, String times) {
		prefs.edit().putString("notification-meta-info", ids).putString("notification-meta-data", messages)
				.putString("notification-meta-data-time", times).commit();
	}

	private void assertReschedulesFutureAndDropsPast(Intent broadcast) {
		// Entry b lies an hour in the past: with now at 1,000,000 the times are
		// [4600000,-2600000,8200000]. Only a and c should be rescheduled, and b must go from all
		// three lists at the same index.
		save("[\"a\",\"b\",\"c\"]", "[\"ma\",\"mb\",\"mc\"]", "[" + (now + hour) + "," + (now - hour) + "," + (now + 2 * hour) + "]");
		context.sendBroadcast(broadcast);
		// The broadcast is delivered through the main looper, so the looper must be idled before
		// the checks.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(2, alarms.getScheduledAlarms().size());
		assertEquals("[\"a\",\"c\"]", prefs.getString("notification-meta-info", null));
		assertEquals("[\"ma\",\"mc\"]", prefs.getString("notification-meta-data", null));
		assertEquals("[" + (now + hour) + "," + (now + 2 * hour) + "]", prefs.getString("notification-meta-data-time", null));
	}

	@Test
	public void bootReschedulesSavedNotifications() {
		assertReschedulesFutureAndDropsPast(new Intent(Intent.ACTION_BOOT_COMPLETED));
	}

	@Test
	public void ownUpdateReschedulesSavedNotifications() {
		assertReschedulesFutureAndDropsPast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
	}

	@Test
	public void otherActionsChangeNothing() {
		save("[\"a\",\"b\"]", "[\"ma\",\"mb\"]", "[" + (now + hour) + "," + (now - hour) + "]");
		// Calling onReceive directly skips any intent filter, so this checks that the receivers
		// themselves ignore another package's replacement: no alarm is set, and even the past
		// entry b stays saved.
		new AlarmRootReceiver().onReceive(context, new Intent(Intent.ACTION_PACKAGE_REPLACED));
		new AlarmReplacedReceiver().onReceive(context, new Intent(Intent.ACTION_PACKAGE_REPLACED));

		assertEquals(0, alarms.getScheduledAlarms().size());
		assertEquals("[\"a\",\"b\"]", prefs.getString("notification-meta-info", null));
	}

	@Test
	public void malformedEntryIsSkippedAndLaterOnesScheduled() {
		// A time saved as a string rather than a number must not stop the loop: b is still
		// scheduled at its own time, and the lists are left as they were.
		save("[\"a\",\"b\"]", "[\"ma\",\"mb\"]", "[\"soon\"," + (now + hour) + "]");
		new AlarmRootReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));

		assertEquals(1, alarms.getScheduledAlarms().size());
		assertEquals(now + hour, alarms.getScheduledAlarms().get(0).triggerAtTime);
		assertEquals("[\"a\",\"b\"]", prefs.getString("notification-meta-info", null));
	}

	@Test
	public void alarmPostsLatestMessageOfItsId() {
		LocalNotification.AddAlarmManager(context, "a", "first", now + hour);
		// The same id gives the same data Uri and request code, so the PendingIntent matches,
		// FLAG_UPDATE_CURRENT swaps in the new message and the alarm is replaced, leaving only
		// one.
		LocalNotification.AddAlarmManager(context, "a", "second", now + hour);
		assertEquals(1, alarms.getScheduledAlarms().size());

		alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
		shadowOf(Looper.getMainLooper()).idle();

		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getNotification("a", 0);
		assertEquals("second", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}
}
