package com.priterex.nativeplugins.features.notification.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.priterex.nativeplugins.features.notification.LocalNotification;
import com.priterex.nativeplugins.utilities.SharedPreferencesUtility;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * this is called when reboot of device finished and set all future alarm i.e. notification again
 * 
 */
public class AlarmRootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only the boot-completed broadcast triggers rescheduling; other actions fall through
		// untouched.
		if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {  
			// set all alarm in queue again
			JSONArray idlist = SharedPreferencesUtility.getJsonArray("np-saved-notification-keys-data",
					Context.MODE_PRIVATE, context, "notification-meta-info");
			// These are parallel lists from the same preferences file, and entry i of each
			// describes one notification.
			JSONArray messagelist = SharedPreferencesUtility.getJsonArray("np-saved-notification-keys-data",
					Context.MODE_PRIVATE, context, "notification-meta-data");
			JSONArray timelist = SharedPreferencesUtility.getJsonArray("np-saved-notification-keys-data",
					Context.MODE_PRIVATE, context, "notification-meta-data-time");

			for (int i = 0; i < messagelist.length(); i++) {
				// A JSONException on one entry is printed and skipped, and the loop continues with
				// the next index.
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
