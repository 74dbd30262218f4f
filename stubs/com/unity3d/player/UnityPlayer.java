// Stand-in for the Unity engine's UnityPlayer: only the members this plug-in calls.
// A message to a Unity object is written to Android's log under tag "Unity".
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer
{
	public static Activity currentActivity;

	public static void UnitySendMessage(String object, String method, String message)
	{
		Log.i("Unity", object + "." + method + ": " + message);
	}
}
