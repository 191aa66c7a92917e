/*
 * Sets up and tears down what the AdManager tests share. Before each test it starts a
 * StandInServer from src/test/resources/ads.json and applies useAsProxy, starts a local HTTP
 * server that answers with the same decoded bytes, builds a bare activity and registers the
 * instance on the default EventBus. After each test it undoes those steps and clears AdFill.
 * Helpers reset the AdManager singleton, set the AdFill that ad views are filled from, pump the
 * main looper and read the AdStandIn log.
 */
package com.priverex.business.ad_business;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priverex.browser.manager.ConfigManager;
import com.sun.net.httpserver.HttpServer;
import com.vc.browser.vclibrary.bean.events.GoBrowserActivityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.AdFill;
import standin.StandInServer;

/** What the AdManager tests share: the stand-in server, an image server, a fill and the events posted. */
public abstract class AdTestSupport {

    protected StandInServer server;
    protected HttpServer images;
    protected Activity activity;
    /**
     * Each entry is the event's status and source joined by a comma, such as "5,2". Tests compare
     * whole lists, so order counts, and clearing between passes is left to each test.
     */
    protected final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(GoBrowserActivityEvent event) {
        events.add(event.getStatus() + "," + event.getSource());
    }

    @Before
    public void setUpAds() throws Exception {
        server = StandInServer.start(new File("src/test/resources/ads.json"));
        server.useAsProxy();
        images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Context "/" matches every path by prefix, so the icon, image and choice URLs built in
        // fill all receive these same bytes.
        images.createContext("/", exchange -> {
            byte[] png = java.util.Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
            // The declared length equals the byte count, so the client reads exactly the body and
            // then the stream is closed.
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png);
            }
        });
        images.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDownAds() throws Exception {
        EventBus.getDefault().unregister(this);
        // AdFill is static and set by fill, so clearing it keeps one test's fill out of the next;
        // some tests rely on having no fill at all.
        AdFill.set(null);
        images.stop(0);
        server.stop();
    }

    /** Stores the ad config as the app does and gives a fresh AdManager that reads it. */
    protected AdManager adManagerWith(String configJson) throws Exception {
        // Saving must come before the reset below, because the new instance reads the stored
        // config.
        ConfigManager.getInstance().saveAdConfig(configJson);
        return freshAdManager();
    }

    /** A new AdManager, as after the app's next start. */
    protected AdManager freshAdManager() throws Exception {
        // getDeclaredField throws NoSuchFieldException if AdManager's static field is no longer
        // named instance. Nulling it lets getInstance build a new manager instead of returning the
        // old one.
        Field instance = AdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return AdManager.getInstance();
    }

    protected void fill(String title) {
        // The image URLs point at the local images server's bound port, so any icon, image or
        // choice the ad views load comes from it.
        String base = "http://127.0.0.1:" + images.getAddress().getPort();
        AdFill.set(new AdFill(title, title + " text", title + " action", base + "/icon.png",
                base + "/image.png", base + "/choice.png", "http://ads.example/landing"));
    }

    /** Runs the main looper until the condition holds (10 s by default); answers from other threads come in meanwhile. */
    protected void await(BooleanSupplier condition) throws InterruptedException {
        await(10000, condition);
    }

    protected void await(int millis, BooleanSupplier condition) throws InterruptedException {
        // Worked example: 10000 ms allows up to 500 rounds of idle plus a 20 ms sleep, and the
        // loop stops as soon as the condition holds. The last idle runs whatever arrived during
        // the final sleep. A value under 20 runs no round and only that final idle.
        for (int i = 0; i < millis / 20 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void idleFor(long millis) {
        // idleFor advances the paused main looper's clock and runs tasks due within it, so
        // ten-second or three-second timeouts fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The views a home native, add-more or history ad fills. */
    protected static class HomeNativeViews {
        final LinearLayout container;
        final android.widget.RelativeLayout item;
        final LinearLayout adContainer;
        final ImageView adChoice;
        final ImageView icon;
        final ImageView image;
        final TextView title;
        final TextView summary;
        final Button action;

        /**
         * container and item start GONE so tests can wait for VISIBLE; only container is attached
         * to the window, while the other views stay detached.
         */
        HomeNativeViews(Activity activity) {
            container = new LinearLayout(activity);
            item = new android.widget.RelativeLayout(activity);
            adContainer = new LinearLayout(activity);
            adChoice = new ImageView(activity);
            icon = new ImageView(activity);
            image = new ImageView(activity);
            title = new TextView(activity);
            summary = new TextView(activity);
            action = new Button(activity);
            container.setVisibility(View.GONE);
            item.setVisibility(View.GONE);
            attach(activity, container);
        }
    }

    /** Puts the view in the activity's window, as the app's views are. */
    protected static void attach(Activity activity, View view) {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height fitted to the content.
        activity.addContentView(view, new android.view.ViewGroup.LayoutParams(-1, -2));
    }

    protected HomeNativeViews showHomeNative(AdManager ads) {
        // Each call builds and attaches new views, so repeated calls leave earlier containers in
        // the activity's window.
        HomeNativeViews views = new HomeNativeViews(activity);
        ads.showHomeNative(views.container, views.adContainer, views.adChoice, views.icon, views.image,
                views.title, views.summary, views.action);
        return views;
    }

    /** What the ad network stand-ins logged. */
    protected static List<String> adLog() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdStandIn")) {
            messages.add(item.msg);
        }
        return messages;
    }
}
