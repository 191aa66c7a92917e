package com.priverex.browser;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.priverex.browser.activity.BrowserActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host here, Robolectric: the app is created from the manifest, then
 * BrowserActivity is launched with the URL given as the first argument, and what it shows is
 * printed.
 */
public class Launcher {

    public static void main(String[] args) {
        // The run below is loaded by Robolectric's own class loader, so the arguments go by a
        // system property.
        System.setProperty("launch.args", String.join("\n", args));
        org.junit.runner.Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {

        @Test
        public void run() {
            String[] args = System.getProperty("launch.args").split("\n");
            System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                    .putExtra("system_content_url", args[0]);
            BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
            ViewGroup content = activity.findViewById(android.R.id.content);
            System.out.println("activity: " + activity.getClass().getName());
            System.out.println("url: " + ((WebView) content.getChildAt(0)).getUrl());
        }
    }
}
