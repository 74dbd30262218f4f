// Stand-in for Google Mobile Ads' AdRequest: only the members AdmobNative calls. It holds no data.
package com.google.android.gms.ads;

public class AdRequest
{
	public static final String DEVICE_ID_EMULATOR = "EMULATOR";

	public static class Builder
	{
		public Builder addTestDevice(String deviceId)
		{
			return this;
		}

		public AdRequest build()
		{
			return new AdRequest();
		}
	}
}
