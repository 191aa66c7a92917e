/*
 * Launches BrowserActivity from an intent carrying an action and a content URL, under the
 * application class Robolectric builds from the manifest. It then checks that the first view
 * placed in the activity's content frame is a WebView already pointed at that URL.
 */
package com.priverex.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.priverex.browser.activity.BrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appStartsFromManifestAndBrowserShowsGivenUrl() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof JuziApp);
        // The intent is built on JuziApp.getAppContext(), so the assertion above must hold first
        // or that static context may not be the one Robolectric created.
        Intent intent = new Intent(JuziApp.getAppContext(), BrowserActivity.class)
                .setAction("ACTION_OPEN_PRODUCT_ABOUT")
                .putExtra("system_content_url", "http://example.org/about");
        // setup() drives the activity through create, start and resume, so the WebView is in place
        // and loading before the check below.
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The cast needs the content frame's first child to be a WebView; any other view there
        // throws ClassCastException instead of failing the assertion.
        assertEquals("http://example.org/about", ((WebView) content.getChildAt(0)).getUrl());
    }
}
