/*
 * A smoke run that asserts nothing: it prints the URL the WebView loaded and the class of the
 * object registered under MainActivity.BRIDGE.
 */
package com.gathuk.app;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Starts the app as Android does (create, start, resume) and prints what its WebView loaded.
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("loaded: " + shadowOf(activity.getWebView()).getLastLoadedUrl());
        // getClass() throws if nothing is registered under BRIDGE, so the run then fails.
        System.out.println("bridge: " + shadowOf(activity.getWebView()).getJavascriptInterface(MainActivity.BRIDGE).getClass().getName()
                + " as " + MainActivity.BRIDGE);
    }
}
