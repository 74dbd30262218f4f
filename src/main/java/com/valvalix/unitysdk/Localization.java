/*
 * Returns the text of the string resource named permission_notice_ok, looked up by name in the
 * current Unity activity's resources.
 */
package com.valvalix.unitysdk;

import android.content.Context;

import com.unity3d.player.UnityPlayer;

public class Localization {
    public static String Get(String _text)
    {
        Context context = UnityPlayer.currentActivity.getApplicationContext();

        // getIdentifier gives 0 when no such string exists, and getString(0) then throws.
        int id = ResourceUtil.getResourceId(context, "permission_notice_ok", "string");

        String strReturnValue = UnityPlayer.currentActivity.getResources().getString(id);

        return strReturnValue;
    }
}
