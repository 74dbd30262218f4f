/*
 * Returns the country code of the Unity activity's configured locale, which is empty when that
 * locale has no region.
 */
package com.valvalix.unitysdk;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

public class CommonUtil
{
    public static String _GetCountry()
    {
        Activity activity = UnityPlayer.currentActivity;

        String country = activity.getResources().getConfiguration().locale.getCountry();

        return country;
    }
}
