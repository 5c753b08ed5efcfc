package com.dratenex.app;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import java.lang.reflect.Field;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final String TICK = "try{if(window.__bgTick)window.__bgTick()}catch(e){}";

    static MainActivity launch() {
        Intent i = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.dratenex.app");
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, i).setup().get();
    }

    static WebView web(MainActivity a) {
        return (WebView) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
    }

    static String ticked(WebView w, int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        return shadowOf(w).getLastEvaluatedJavascript();
    }

    static PermissionsRequest asked(MainActivity a) { return shadowOf(a).getLastRequestedPermission(); }

    @Test public void tickReachesShownWebViewFromOneLoop() throws Exception {
        // A fresh process: an earlier test's loop went with its cleared looper.
        Field started = BgTick.class.getDeclaredField("started");
        started.setAccessible(true);
        started.set(null, false);
        assertEquals(TICK, ticked(web(launch()), 4));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        WebView second = web(launch());
        assertEquals(TICK, ticked(second, 2));
        second.evaluateJavascript("mark", null);
        assertEquals("mark", ticked(second, 2));  // a second loop, started 2 s later, would tick here
        assertEquals(TICK, ticked(second, 2));
    }

    @Test public void locationIsAskedEvenWhenGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        PermissionsRequest r = asked(launch());
        assertEquals(9912, r.requestCode);
        assertArrayEquals(new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION}, r.requestedPermissions);
    }

    @Test public void microphoneIsAskedAfterLocationAnswerUnlessGranted() {
        MainActivity a = launch();
        a.onRequestPermissionsResult(9912, new String[0], new int[0]);
        assertEquals(3003, asked(a).requestCode);
        assertArrayEquals(new String[]{RECORD_AUDIO}, asked(a).requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD_AUDIO);
        a = launch();
        a.onRequestPermissionsResult(9912, new String[0], new int[0]);
        assertEquals(9912, asked(a).requestCode);
    }
}
