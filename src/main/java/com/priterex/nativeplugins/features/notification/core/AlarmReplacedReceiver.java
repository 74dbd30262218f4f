package com.priterex.nativeplugins.features.notification.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.priterex.nativeplugins.features.notification.LocalNotification;
import com.priterex.nativeplugins.utilities.SharedPreferencesUtility;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * When app replaced this called and reenable all notification set in future
 */
public class AlarmReplacedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only the broadcast of this app's own update triggers rescheduling; any other action is ignored.
		if (intent.getAction().equals(Intent.ACTION_MY_PACKAGE_REPLACED)) {
			// Set all saved alarms again
			JSONArray idlist = SharedPreferencesUtility.getJsonArray("np-saved-notification-keys-data",
					Context.MODE_PRIVATE, context, "notification-meta-info");
			// The three lists are parallel: index i holds one notification's id, message and time.
			JSONArray messagelist = SharedPreferencesUtility.getJsonArray("np-saved-notification-keys-data",
					Context.MODE_PRIVATE, context, "notification-meta-data");
			JSONArray timelist = SharedPreferencesUtility.getJsonArray("np-saved-notification-keys-data",
					Context.MODE_PRIVATE, context, "notification-meta-data-time");

			for (int i = 0; i < messagelist.length(); i++) {
				// The try sits inside the loop, so a malformed entry is logged and skipped while
				// later entries are still restored.
				try {
					String notificationID = idlist.getString(i);
					boolean added = LocalNotification.AddAlarmManager(context, notificationID,
							messagelist.getString(i), timelist.getLong(i));

					if (!added) {
						// if alarm is not added then remove the notification id
						LocalNotification.removeNotificationId(context, notificationID);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}
	}

}
