/*
 * Asks the user for microphone and location permissions on Android 6 and later, using the activity
 * each entry point first stores in sAct. Errors from the permission calls are ignored, and answers
 * arrive in that activity's permission-result callback under request codes 3003 and 9912.
 */
package com.dratenex.app;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

/** Runtime permission requests (RECORD_AUDIO / LOCATION) for Android 6+. */
public final class Perms {
    public static Activity sAct;

    /** Requests RECORD_AUDIO from the stored activity if it is not granted yet. */
    public static void askAudio(){
        Activity act = sAct;
        // Below API 23 these permissions are granted at install, so nothing is requested.
        if (act == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        try {
            boolean granted = (act.checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                    == PackageManager.PERMISSION_GRANTED);
            if (!granted) act.requestPermissions(new String[]{ Manifest.permission.RECORD_AUDIO }, 3003);
        } catch(Throwable ignore) {}
    }

    public static void askAudioAct(Activity act){
        sAct = act;
        askAudio();
    }

    public static void reqLoc(Activity act) {
        sAct = act;
        if (sAct == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        try {
            String[] p = new String[]  {
                  Manifest.permission.ACCESS_FINE_LOCATION ,
                  Manifest.permission.ACCESS_COARSE_LOCATION
              };
            // Unlike askAudio, this asks even when location is already granted.
            sAct.requestPermissions(p, 9912);
        } catch (Throwable ig) {}
    }

    public static void reqLocLater(Activity act){ reqLoc(act); }
}
