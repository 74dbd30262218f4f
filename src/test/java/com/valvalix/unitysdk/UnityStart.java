/*
 * Drives the plug-in once, from app start through the permission, ad and utility calls, and prints
 * each result instead of asserting it. The launcher activity is created first, and the line
 * printed then shows whether UnityPlayer.currentActivity was set, as UnityPlayerActivity's
 * onCreate does. OK on the permission dialog must produce a request. That request's permissions
 * are fed back as denied with code 0, so the result appears among the Unity log lines.
 */
package com.valvalix.unitysdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches the app's launcher activity, then makes the calls Unity's scripts make and
 * prints what each returns or shows. Run it with mvn -B test -Dtest=UnityStart
 */
@RunWith(RobolectricTestRunner.class)
public class UnityStart
{
	@Test
	public void run() throws Exception
	{
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The class comes from the launch intent's component, so the activity the manifest marks
		// as launcher is the one run through create, start and resume.
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		System.out.println("launched " + activity.getClass().getName() + ", Unity's activity: " + UnityPlayer.currentActivity);

		String perms = "[\"android.permission.CAMERA\"]";
		System.out.println("ShowDialog -> " + PermissionManager.ShowDialog(perms));
		Dialog dialog = ShadowDialog.getLatestDialog();
		System.out.println("  dialog: " + text(dialog, "textView_title") + " / " + text(dialog, "textView_desc")
				+ " [" + text(dialog, "button_quit") + "] [" + text(dialog, "button_ok") + "]");
		// Asked before OK is clicked, so it reports the state before any request.
		System.out.println("HasPermissions -> " + PermissionManager.HasPermissions(perms));
		dialog.findViewById(id("button_ok")).performClick();
		// Needs ShowDialog to have shown a dialog and OK to have made a request; otherwise the
		// dialog lookups above or this line fail on null.
		String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
		System.out.println("OK asked Android for " + String.join(", ", asked));
		// Code 0 is the code forwarded to Unity, so the denial shows up in the log lines printed
		// next.
		activity.onRequestPermissionsResult(0, asked, new int[] { PackageManager.PERMISSION_DENIED });
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
		{
			System.out.println("  to Unity: " + item.msg);
		}

		AdmobNative.ShowQuit("ad-unit", 320, 150);
		Dialog quit = ShadowDialog.getLatestDialog();
		System.out.println("ShowQuit shows [" + text(quit, "button_admob_quit_cancel") + "] [" + text(quit, "button_admob_quit_ok")
				+ "] around " + ((android.view.ViewGroup) quit.findViewById(id("ad_view"))).getChildAt(0));
		System.out.println("_GetCountry -> " + CommonUtil._GetCountry());
		System.out.println("Localization.Get -> " + Localization.Get("ok"));
		System.out.println("getConnectivityStatus -> " + NetworkUtil.getConnectivityStatus());
	}

	private static int id(String name)
	{
		return ResourceUtil.getResourceId(RuntimeEnvironment.getApplication(), name, "id");
	}

	/**
	 * Returns the CharSequence itself, which string concatenation prints as its text.
	 */
	private static CharSequence text(Dialog dialog, String name)
	{
		return ((TextView) dialog.findViewById(id(name))).getText();
	}
}
