package com.priterex.nativeplugins.features.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.priterex.nativeplugins.features.notification.core.AlarmReceiver;
import com.priterex.nativeplugins.utilities.SharedPreferencesUtility;

import org.json.JSONArray;

public class LocalNotification {

	private static final String PREFS = "np-saved-notification-keys-data";
	private static final String[] KEYS = { "notification-meta-info", "notification-meta-data",
			"notification-meta-data-time" };

	/**
	 * Sets one alarm for the id at time, replacing the id's earlier one. A time that is not ahead of
	 * now sets nothing and returns false.
	 */
	public static boolean AddAlarmManager(Context context, String id, String message, long time) {
		if (time <= System.currentTimeMillis()) {
			return false;
		}
		// The id in the data makes one PendingIntent, and so one alarm, per id.
		Intent intent = new Intent(context, AlarmReceiver.class);
		intent.setData(Uri.fromParts("notification", id, null));
		intent.putExtra(AlarmReceiver.EXTRA_ID, id);
		intent.putExtra(AlarmReceiver.EXTRA_MESSAGE, message);
		PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC_WAKEUP, time, pending);
		return true;
	}

	/**
	 * Removes the id's entry from the three parallel saved lists.
	 */
	public static void removeNotificationId(Context context, String id) {
		JSONArray[] lists = new JSONArray[KEYS.length];
		for (int k = 0; k < KEYS.length; k++) {
			lists[k] = SharedPreferencesUtility.getJsonArray(PREFS, Context.MODE_PRIVATE, context, KEYS[k]);
		}
		for (int i = lists[0].length() - 1; i >= 0; i--) {
			if (id.equals(lists[0].optString(i))) {
				for (JSONArray list : lists) {
					list.remove(i);
				}
			}
		}
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
		for (int k = 0; k < KEYS.length; k++) {
			editor.putString(KEYS[k], lists[k].toString());
		}
		editor.apply();
	}
}
