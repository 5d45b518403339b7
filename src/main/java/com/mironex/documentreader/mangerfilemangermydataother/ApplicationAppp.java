/*
 * Application subclass that turns on MultiDex, exposes itself as a process-wide singleton and
 * stores two boolean flags in the private "theme" SharedPreferences file. getInstance only gives a
 * usable object after onCreate has run.
 */
package com.mironex.documentreader.mangerfilemangermydataother;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.multidex.MultiDex;

public class ApplicationAppp extends Application {
    private static ApplicationAppp instance;

    /**
     * MultiDex has to be installed here, before onCreate, so that classes in secondary dex files
     * can load.
     */
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        MultiDex.install(this);
    }

    public static ApplicationAppp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this assignment runs, getInstance returns null.
        instance = this;
    }
    public void setrateus(boolean value) {
        SharedPreferences sharedPref =getSharedPreferences("theme", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("rateus", value);
        // commit writes to disk synchronously on the calling thread.
        editor.commit();
    }

    public boolean getrateus() {
        SharedPreferences sharedPref =getSharedPreferences("theme", MODE_PRIVATE);
        // Returns false when the flag was never saved.
        return sharedPref.getBoolean("rateus", false);

    }
    public void setsecondtimeopen(boolean value) {
        SharedPreferences sharedPref =getSharedPreferences("theme", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("secondtimeopen", value);
        editor.commit();
    }
    public boolean getsecondtimeopen() {
        SharedPreferences sharedPref =getSharedPreferences("theme", MODE_PRIVATE);
        return sharedPref.getBoolean("secondtimeopen", false);

    }

}
