// Stand-in for Google Mobile Ads' NativeExpressAdView: a plain View that shows nothing and loads
// nothing; only the members AdmobNative calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class NativeExpressAdView extends View
{
	public NativeExpressAdView(Context context)
	{
		super(context);
	}

	public void setAdSize(AdSize adSize)
	{
	}

	public void setAdUnitId(String adUnitId)
	{
	}

	public void loadAd(AdRequest adRequest)
	{
	}
}
