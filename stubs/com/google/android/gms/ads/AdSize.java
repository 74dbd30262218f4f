// Stand-in for Google Mobile Ads' AdSize: only the constructor AdmobNative calls.
package com.google.android.gms.ads;

public class AdSize
{
	public AdSize(int width, int height)
	{
	}
}
