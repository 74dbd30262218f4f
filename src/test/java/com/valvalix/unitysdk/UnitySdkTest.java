/*
 * Exercises the plug-in's Unity-facing calls against a live activity under Robolectric: the
 * permission dialog and request flow, the result sent back to Unity, the ad quit dialog, country,
 * localization, connectivity and resource lookups. Results that reach Unity are read from the log
 * tag "Unity", where UnityPlayer.UnitySendMessage writes them as object.method: message. Each test
 * gets a fresh MainActivityPermission that has been created and resumed. Views are found by
 * resource name through ResourceUtil.
 */
package com.valvalix.unitysdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class UnitySdkTest
{
	private static final String CAMERA = "android.permission.CAMERA";
	private static final String PERMS = "[\"" + CAMERA + "\",\"android.permission.RECORD_AUDIO\"]";

	private final MainActivityPermission activity = Robolectric.setupActivity(MainActivityPermission.class);

	/**
	 * Clicks the named view in the latest shown dialog and returns that dialog, so the caller can
	 * check whether the click dismissed it; a dialog must already be showing.
	 */
	private Dialog click(String button)
	{
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(ResourceUtil.getResourceId(activity, button, "id")).performClick();
		return dialog;
	}

	private String text(Dialog dialog, String view)
	{
		return ((TextView) dialog.findViewById(ResourceUtil.getResourceId(activity, view, "id"))).getText().toString();
	}

	@Test
	public void permissionResultReachesUnityForCodeZeroOnly()
	{
		// Request code 1 must send nothing to Unity; only code 0, the code the OK button uses, is
		// forwarded.
		activity.onRequestPermissionsResult(1, new String[] { CAMERA }, new int[] { PackageManager.PERMISSION_GRANTED });
		assertTrue(ShadowLog.getLogsForTag("Unity").isEmpty());

		activity.onRequestPermissionsResult(0, new String[] { CAMERA }, new int[] { PackageManager.PERMISSION_DENIED });
		// The result arrives as a JSON object mapping each permission to its grant result, so a
		// denial reads -1.
		assertEquals("[GPermissionManager].OnRequestPermissionCB: {\"" + CAMERA + "\":-1}", ShadowLog.getLogsForTag("Unity").get(0).msg);
	}

	@Test
	public void dialogExplainsAndOkRequestsWithCodeZero()
	{
		// false means not every listed permission is held, which is why the explanation dialog is
		// shown.
		assertFalse(PermissionManager.ShowDialog(PERMS));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Permissions needed", text(dialog, "textView_title"));
		assertEquals("The game needs these permissions to run.", text(dialog, "textView_desc"));
		assertEquals("Quit", text(dialog, "button_quit"));

		click("button_ok");
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(0, request.requestCode);
		// Both permissions are asked for in the order the JSON array lists them.
		assertArrayEquals(new String[] { CAMERA, "android.permission.RECORD_AUDIO" }, request.requestedPermissions);
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void dialogQuitFinishesActivity()
	{
		PermissionManager.ShowDialog(PERMS);
		assertFalse(click("button_quit").isShowing());
		assertTrue(activity.isFinishing());
		assertNull(shadowOf(activity).getLastRequestedPermission());
	}

	@Test
	public void heldPermissionsNeedNoDialogNorRequest()
	{
		shadowOf(activity.getApplication()).grantPermissions(CAMERA);
		assertTrue(PermissionManager.HasPermission(CAMERA));
		// Holding CAMERA alone isn't enough when RECORD_AUDIO is also listed, and a string that
		// isn't a JSON array yields false rather than an exception.
		assertFalse(PermissionManager.HasPermissions(PERMS));
		assertFalse(PermissionManager.HasPermissions("not json"));

		// When everything is already held, ShowDialog returns true without a dialog, and
		// RequestPermissions asks for nothing.
		assertTrue(PermissionManager.ShowDialog("[\"" + CAMERA + "\"]"));
		assertNull(ShadowDialog.getLatestDialog());
		PermissionManager.RequestPermissions("[\"" + CAMERA + "\"]");
		assertNull(shadowOf(activity).getLastRequestedPermission());
	}

	@Test
	public void quitDialogHoldsAdAndOnlyOkFinishes()
	{
		AdmobNative.ShowQuit("unit", 320, 150);
		ViewGroup adView = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getResourceId(activity, "ad_view", "id"));
		assertTrue(adView.getChildAt(0) instanceof NativeExpressAdView);

		assertFalse(click("button_admob_quit_cancel").isShowing());
		assertFalse(activity.isFinishing());

		// Cancel dismissed the first dialog, so a new one is opened to test OK.
		AdmobNative.ShowQuit("unit", 320, 150);
		assertFalse(click("button_admob_quit_ok").isShowing());
		assertTrue(activity.isFinishing());
	}

	/**
	 * The ko-rKR qualifier runs this test with a Korean locale in Korea, so the country comes back
	 * as KR, and the test expects OK for the key "anything".
	 */
	@Test
	@Config(qualifiers = "ko-rKR")
	public void countryAndLocalization()
	{
		assertEquals("KR", CommonUtil._GetCountry());
		assertEquals("OK", Localization.Get("anything"));
	}

	@Test
	public void connectivityStatus()
	{
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The first check relies on Robolectric reporting a connected mobile network by default.
		assertEquals(NetworkUtil.TYPE_MOBILE, NetworkUtil.getConnectivityStatus());
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals(NetworkUtil.TYPE_WIFI, NetworkUtil.getConnectivityStatus());
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		// A Wi-Fi network that is present but disconnected counts as not connected, the same as
		// having no active network at all.
		assertEquals(NetworkUtil.TYPE_NOT_CONNECTED, NetworkUtil.getConnectivityStatus());
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals(NetworkUtil.TYPE_NOT_CONNECTED, NetworkUtil.getConnectivityStatus());
	}

	@Test
	public void resourceIdByNameWithoutExtension()
	{
		int layout = activity.getResources().getIdentifier("permission_notice", "layout", activity.getPackageName());
		assertTrue(layout != 0);
		// A .xml extension is stripped before lookup, and an unknown name gives 0. Only the last
		// extension is dropped, so icon.large.png becomes icon.large.
		assertEquals(layout, ResourceUtil.getResourceId(activity, "permission_notice.xml", "layout"));
		assertEquals(0, ResourceUtil.getResourceId(activity, "no_such_layout", "layout"));
		assertEquals("icon.large", ResourceUtil.getFileNameWithoutExtension("icon.large.png"));
	}
}
