/*
 * Runs a main-thread loop that asks the page in a WebView to call its optional __bgTick hook every
 * four seconds. Each tick reads the current web field and then schedules the next tick.
 */
package com.dratenex.app;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

/** Calls window.__bgTick() in the WebView every 4 seconds from the main-thread Handler. */
public class BgTick {
    static Handler handler;
    static Runnable tick;
    static WebView web;
    private static boolean started;

    public static void start(WebView wv) {
        web = wv;
        // Repeat calls only swap the target view, so only one loop is ever scheduled.
        if (started) return;
        started = true;
        handler = new Handler(Looper.getMainLooper());
        tick = new Runnable() {
            @Override public void run() {
                if (web != null) web.evaluateJavascript(
                    "try{if(window.__bgTick)window.__bgTick()}catch(e){}", null);
                if (handler != null) handler.postDelayed(tick, 4000);
            }
        };
        handler.postDelayed(tick, 4000);
    }
}
