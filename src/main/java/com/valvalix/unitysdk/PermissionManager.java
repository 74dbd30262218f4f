/*
 * Checks and requests Android runtime permissions for Unity. Each permission set is passed in as a
 * JSON array string, such as ["android.permission.CAMERA"]. ShowDialog checks the set, and if any
 * permission is missing it posts an explanatory dialog to the UI thread: its OK button calls
 * RequestPermissions and its quit button finishes the activity. RequestPermissions uses request
 * code 0, whose result MainActivityPermission sends back to Unity. The JSON entry points parse the
 * set into a String array and hand it to hasPermissions, which checks each name with
 * HasPermission.
 */
package com.valvalix.unitysdk;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONException;

public class PermissionManager
{
	public static boolean ShowDialog(String _permission)
	{
		final String permission = _permission;
		// True means every permission is already granted. False means at least one is missing and
		// the dialog has been posted.
		boolean bReturnValue = true;

		// Invalid JSON also makes HasPermissions return false, so the dialog still shows, and
		// pressing OK then reaches RequestPermissions, which catches the same parse error and
		// requests nothing.
		if ( HasPermissions(permission) == false )
		{
			bReturnValue = false;

			UnityPlayer.currentActivity.runOnUiThread(new Runnable()
			{
				public void run()
				{
					final Dialog dlg = new Dialog(UnityPlayer.currentActivity);
					final Context context = UnityPlayer.currentActivity.getApplicationContext();

					// The title feature must be dropped before setContentView, or Android throws
					// when the window feature is requested after content is added.
					dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dlg.setContentView(ResourceUtil.getResourceId(context, "permission_notice", "layout"));

					TextView textTitle = (TextView) dlg.findViewById(ResourceUtil.getResourceId(context, "textView_title", "id"));
					// The int overload of setText treats its argument as a string resource id.
					textTitle.setText(ResourceUtil.getResourceId(context, "permission_notice_title", "string"));

					TextView textDesc = (TextView) dlg.findViewById(ResourceUtil.getResourceId(context, "textView_desc", "id"));
					textDesc.setText(ResourceUtil.getResourceId(context, "permission_notice_desc", "string"));

					Button buttonQuit = (Button) dlg.findViewById(ResourceUtil.getResourceId(context, "button_quit", "id"));
					buttonQuit.setText(ResourceUtil.getResourceId(context, "permission_notice_quit", "string"));
					buttonQuit.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							dlg.dismiss();
							UnityPlayer.currentActivity.finish();
						}
					});

					Button buttonOk = (Button) dlg.findViewById(ResourceUtil.getResourceId(context, "button_ok", "id"));
					buttonOk.setText(ResourceUtil.getResourceId(context, "permission_notice_ok", "string"));
					buttonOk.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							dlg.dismiss();
							// The set is checked again here, because the user may have granted it
							// elsewhere while the dialog was open.
							RequestPermissions(permission);
						}
					});
					dlg.show();
					dlg.setOwnerActivity(UnityPlayer.currentActivity);
					dlg.setCanceledOnTouchOutside(false);
				}
			});
		}

		return bReturnValue;
	}

	public static void RequestPermissions(String _permission)
	{
		try
		{
			JSONArray jarray = new JSONArray(_permission);
			String[] permission = getStringArray(jarray);

			// An empty array counts as fully granted, so no request is made.
			if ( hasPermissions(permission) == false )
			{
				// Activity.requestPermissions exists only from API 23. Below that, HasPermission
				// returns true for every name, so this call is never reached there.
				UnityPlayer.currentActivity.requestPermissions(permission, 0);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	public static boolean HasPermissions(String _permission)
	{
		// Stays false when parsing fails; the exception is only logged.
		boolean bReturnValue = false;

		try
		{
			JSONArray jarray = new JSONArray(_permission);
			String[] permission = getStringArray(jarray);

			bReturnValue = hasPermissions(permission);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return bReturnValue;
	}

	public static boolean HasPermission(String permission)
	{
		boolean bReturnValue = true;

		// Below Android M, permissions are granted at install time, so true is returned without a
		// check.
		if ( Build.VERSION_CODES.M <= Build.VERSION.SDK_INT )
		{
			final Context context = UnityPlayer.currentActivity.getApplicationContext();
			int permissionCheck = ContextCompat.checkSelfPermission(context, permission);
			if ( permissionCheck != PackageManager.PERMISSION_GRANTED )
			{
				bReturnValue = false;
			}
		}

		return bReturnValue;
	}

	private static boolean hasPermissions(String[] permission)
	{
		// Stops at the first missing permission; an empty array returns true.
		boolean bReturnValue = true;
		for ( int i=0; i<permission.length; ++i )
		{
			if ( HasPermission(permission[i]) == false )
			{
				bReturnValue = false;
				break;
			}
		}
		return bReturnValue;
	}

	private static String[] getStringArray(JSONArray jsonArray)
	{
		String[] strArray = null;
		if ( jsonArray == null )
		{
			return strArray;
		}

		strArray = new String[jsonArray.length()];
		for ( int i=0, len=strArray.length; i<len; ++i )
		{
			// optString gives the string form of each entry, so a non-string value such as a
			// number becomes its text.
			strArray[i] = jsonArray.optString(i);
		}

		return strArray;
	}
}
