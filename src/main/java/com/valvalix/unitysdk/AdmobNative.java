/*
 * Shows a quit-confirmation dialog that holds a native express ad, built from arguments passed in
 * from Unity. All dialog work is posted to the current Unity activity's UI thread. The layout and
 * widgets are found by name through ResourceUtil, so admob_quit, ad_view and both button ids must
 * exist in the app package. Cancel only closes the dialog, while OK closes it and finishes the
 * activity.
 */
package com.valvalix.unitysdk;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.unity3d.player.UnityPlayer;

public class AdmobNative
{
	public static void ShowQuit(String _id, int _width, int _height)
	{
		// Copied into final locals so the anonymous Runnable can capture them.
		final String id = _id;
		final int iWidth = _width;
		final int iHeight = _height;

		// runOnUiThread runs the block at once when already on the UI thread, and otherwise queues
		// it there.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				final Dialog dlg = new Dialog(UnityPlayer.currentActivity);
				final Context context = UnityPlayer.currentActivity.getApplicationContext();

				dlg.setTitle("다이얼로그의 제목");
				dlg.setContentView(ResourceUtil.getResourceId(context, "admob_quit", "layout"));

				LinearLayout nativeContainer = (LinearLayout)dlg.findViewById(ResourceUtil.getResourceId(context, "ad_view", "id"));
				AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("YOUR_TEST_DEVICE_ID").build();

				NativeExpressAdView admobNative = new NativeExpressAdView(context);
				// AdSize takes its width and height in dp, not pixels.
				admobNative.setAdSize(new AdSize(iWidth, iHeight));
				admobNative.setAdUnitId(id);
				nativeContainer.addView(admobNative);
				admobNative.loadAd(adRequest);

				Button buttonCancel = (Button)dlg.findViewById(ResourceUtil.getResourceId(context, "button_admob_quit_cancel", "id"));
				buttonCancel.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						dlg.dismiss();
					}
				});

				Button buttonOk = (Button)dlg.findViewById(ResourceUtil.getResourceId(context, "button_admob_quit_ok", "id"));
				buttonOk.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						dlg.dismiss();
						UnityPlayer.currentActivity.finish();
					}
				});
				// Tapping outside no longer closes the dialog, but the back key still cancels it,
				// because Dialog stays cancelable by default.
				dlg.show();
				dlg.setOwnerActivity(UnityPlayer.currentActivity);
				dlg.setCanceledOnTouchOutside(false);
			}
		});
	}
}
