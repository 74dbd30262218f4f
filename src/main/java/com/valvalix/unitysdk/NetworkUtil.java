/*
 * Reports the current connection as an int code: 0 for not connected, 1 for Wi-Fi and 2 for
 * mobile. It asks ConnectivityManager for the active network and returns a non-zero code only when
 * that network is both available and connected or connecting.
 */
package com.valvalix.unitysdk;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.unity3d.player.UnityPlayer;

public class NetworkUtil
{
	public static int TYPE_NOT_CONNECTED = 0;
	public static int TYPE_WIFI = 1;
	public static int TYPE_MOBILE = 2;

	public static int getConnectivityStatus()
	{
		int conn = TYPE_NOT_CONNECTED;

		Activity activity = UnityPlayer.currentActivity;
		Context context = activity.getApplicationContext();

		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when there is no active default network, which leaves the result at 0.
		NetworkInfo network = cm.getActiveNetworkInfo();

		if( network != null)
		{
			boolean isAvailable = network.isAvailable();
			boolean isConnect = network.isConnectedOrConnecting();

			// Other network types, such as Ethernet or Bluetooth, match no case and stay
			// TYPE_NOT_CONNECTED.
			switch(network.getType())
			{
				case ConnectivityManager.TYPE_WIFI:
				{
					if (isAvailable && isConnect)
						conn = TYPE_WIFI;
				} break;

				case ConnectivityManager.TYPE_MOBILE:
				{
					if (isAvailable && isConnect)
						conn = TYPE_MOBILE;
				} break;
			}
		}

		return conn;
	}
}
