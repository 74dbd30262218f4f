/*
 * A Unity activity that sends permission results to Unity. For request code 0, each permission
 * name is mapped to its grant result in a JSON object. That object is sent as a string to
 * OnRequestPermissionCB on the [GPermissionManager] object, and other request codes are ignored.
 */
package com.valvalix.unitysdk;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivityPermission extends UnityPlayerActivity
{
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode)
		{
			// Code 0 is the one PermissionManager.RequestPermissions passes to requestPermissions.
			case 0: {
				JSONObject json = new JSONObject();

				int length = permissions.length;
				for(int i=0; i<length; i++)
				{
					try
					{
						// Values are PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1). A repeated
						// name overwrites its earlier entry, and empty arrays send "{}".
						json.put(permissions[i], grantResults[i]);
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}

				UnityPlayer.UnitySendMessage("[GPermissionManager]", "OnRequestPermissionCB", json.toString());
			}
			break;
		}
	}
}
