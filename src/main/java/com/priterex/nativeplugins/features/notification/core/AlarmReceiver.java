/*
 * Turns a fired alarm's intent into a posted notification: the id and message extras put there by
 * LocalNotification.AddAlarmManager are read back and built into a notification.
 */
package com.priterex.nativeplugins.features.notification.core;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives a notification's alarm, set by LocalNotification, and posts the notification.
 */
public class AlarmReceiver extends BroadcastReceiver {

	public static final String EXTRA_ID = "notification-id";
	public static final String EXTRA_MESSAGE = "notification-message";

	@Override
	public void onReceive(Context context, Intent intent) {
		String message = intent.getStringExtra(EXTRA_MESSAGE);
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(android.R.drawable.ic_dialog_info)
				.setContentText(message)
				.build();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Posting with the id as tag and number 0 gives each id one slot, so a later alarm for the
		// same id replaces the notification already shown.
		manager.notify(intent.getStringExtra(EXTRA_ID), 0, notification);
	}
}
