/*
 * The launcher activity: shows a WebView as its whole content, starts the BgTick loop on it and
 * asks for location, then for the microphone once the location answer (code 9912) arrives.
 */
package com.dratenex.app;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/** Starts the tick and the permission requests. */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        WebView web = new WebView(this);
        setContentView(web);
        BgTick.start(web);
        Perms.reqLoc(this);
    }

    @Override
    public void onRequestPermissionsResult(int code, String[] perms, int[] results) {
        // One request is shown at a time, so the microphone is asked after the location answer.
        if (code == 9912) Perms.askAudioAct(this);
    }
}
