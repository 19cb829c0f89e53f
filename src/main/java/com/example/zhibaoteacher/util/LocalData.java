/*
 * Reads and writes string values in one private SharedPreferences file.
 */
package com.example.zhibaoteacher.util;

import android.content.Context;

public class LocalData {

    private static final String NAME = "zhibaoteacher";

    public String GetStringData(Context context, String key) {
        // A missing key gives "" rather than null.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public void SaveData(Context context, String key, String value) {
        // apply() saves to disk in the background, but a read right after it already sees the new
        // value.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
