package com.priterex.nativeplugins.utilities;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

public class SharedPreferencesUtility {

	/**
	 * Returns the JSON array saved under key, or an empty array when it is missing or doesn't parse.
	 */
	public static JSONArray getJsonArray(String prefsName, int mode, Context context, String key) {
		try {
			return new JSONArray(context.getSharedPreferences(prefsName, mode).getString(key, "[]"));
		} catch (JSONException e) {
			return new JSONArray();
		}
	}
}
