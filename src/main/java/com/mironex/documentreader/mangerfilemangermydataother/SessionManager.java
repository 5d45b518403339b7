/*
 * Reads and writes boolean flags in the private "DocumentViewer" SharedPreferences file, one key
 * per flag.
 */
package com.mironex.documentreader.mangerfilemangermydataother;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {
    private SharedPreferences.Editor editor;
    private Context context;
    private int PRIVATE_MODE = 0;
    private SharedPreferences preferences;

    private String SESSIONTAG = "DocumentViewer";


    public SessionManager(Context context) {

        this.context = context;
        preferences = context.getSharedPreferences(SESSIONTAG, PRIVATE_MODE);
        preferences.edit();

    }

    public Boolean getBooleanPreferences(String key, Boolean fallback) {

        // Returns fallback when the key is absent. fallback must not be null, because it is
        // unboxed to a boolean.
        return context.getSharedPreferences(SESSIONTAG, PRIVATE_MODE).getBoolean(key, fallback);

    }

    public void setBooleanPreferences(String key, Boolean value) {

        SharedPreferences.Editor editor = context.getSharedPreferences(SESSIONTAG, PRIVATE_MODE).edit();
        editor.putBoolean(key, value);
        // commit blocks until the write is done, and value, like fallback, must not be null.
        editor.commit();

    }


}
