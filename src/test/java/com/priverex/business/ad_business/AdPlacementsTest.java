/*
 * Covers AdManager's remaining placements, each built from a one-line config through
 * adManagerWith, with views from HomeNativeViews or an inflated layout. Results are read from
 * activities started on the test activity or the application, the visibility and text of the
 * views, AdManager's switches and the AdStandIn log. fill("ad") supplies the title "ad", "ad text"
 * and "ad action" that the assertions expect. Timed hiding is driven by idleFor on the main
 * looper, and answers from other threads are waited for with await. A config of {} names no
 * placement and shows that nothing gets loaded.
 */
package com.priverex.business.ad_business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duapps.ad.offerwall.ui.OfferWallAct;
import com.priverex.browser.R;
import com.priverex.browser.activity.BrowserActivity;
import com.priverex.browser.common.constants.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Locale;

/** The home icon, home native, add-more, history, exit and download banner placements, preloads and release. */
@RunWith(RobolectricTestRunner.class)
public class AdPlacementsTest extends AdTestSupport {

    @Test
    public void homeIconOpensTheConfiguredWallOrElseTheOfferWall() throws Exception {
        // Five keys are shown in turn on bare views: two leave wall log lines, two start
        // OfferWallAct and custom opens BrowserActivity.
        for (String network : new String[]{"custom", "yb", "mobVista", "bd", "xx"}) {
            adManagerWith("{\"Homeicon\":[\"" + network + "\"]}").showHomeIcon(new View(activity));
        }
        assertTrue(adLog().contains("ct appwall 548"));
        assertTrue(adLog().contains("mobvista wall 8408"));
        // Robolectric hands back the most recently started intent first, so the two offer-wall
        // intents, started after the custom one, are read before it.
        for (int i = 0; i < 2; i++) {
            Intent wall = shadowOf(activity).getNextStartedActivity();
            assertEquals(OfferWallAct.class.getName(), wall.getComponent().getClassName());
            assertEquals(135189, wall.getIntExtra("pid", 0));
            assertEquals(R.string.app_name, wall.getIntExtra("KEY_TITLE_ID", 0));
            assertEquals("#1C86EE", wall.getStringExtra("KEY_TAB_INDICATOR_COLOR"));
        }
        Intent custom = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), custom.getComponent().getClassName());
        assertEquals(AppConstants.HOME_ICON_URL, custom.getStringExtra("system_content_url"));
        // After the three intents the queue must be empty, so no other activity was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void homeNativeShowsOnceThenHidesAfterTenSecondsOrOnClick() throws Exception {
        fill("ad");
        // Each network gets its own manager and views; the fill set before the loop serves all
        // five.
        for (String network : new String[]{"fb", "yb", "bd", "mobVista", "ib"}) {
            AdManager ads = adManagerWith("{\"Homenative\":[\"" + network + "\"]}");
            HomeNativeViews views = showHomeNative(ads);
            await(() -> views.container.getVisibility() == View.VISIBLE);
            assertEquals(network, "ad", views.title.getText().toString());
            assertEquals(network, "ad action", views.action.getText().toString());
            // loads is the log size after the first show; a second showHomeNative on the same
            // manager must add no log line.
            int loads = adLog().size();
            showHomeNative(ads);
            assertEquals(network, loads, adLog().size());
            // Ten seconds of looper time is what hides the container; await then runs anything the
            // timeout posted.
            idleFor(10000);
            await(() -> views.container.getVisibility() == View.GONE);
            assertEquals(network, View.GONE, views.container.getVisibility());
        }
        // Only fb and yb are checked for hiding when the action button is clicked.
        for (String network : new String[]{"fb", "yb"}) {
            HomeNativeViews views = showHomeNative(adManagerWith("{\"Homenative\":[\"" + network + "\"]}"));
            await(() -> views.container.getVisibility() == View.VISIBLE);
            views.action.performClick();
            assertEquals(network, View.GONE, views.container.getVisibility());
        }
    }

    @Test
    public void homeNativeExpiryReleasesNoOtherPlacementsAd() throws Exception {
        fill("ad");
        // Both placements use the same network key. When the home native hides after ten seconds,
        // the release line of the add-more ad must not appear in the log.
        AdManager ads = adManagerWith("{\"Homenative\":[\"mobVista\"],\"Addmore\":[\"mobVista\"]}");
        HomeNativeViews home = showHomeNative(ads);
        await(() -> home.container.getVisibility() == View.VISIBLE);
        HomeNativeViews addMore = new HomeNativeViews(activity);
        ads.showAddMore(addMore.item, addMore.adContainer, addMore.adChoice, addMore.icon, addMore.title);
        idleFor(10000);
        assertEquals(View.GONE, home.container.getVisibility());
        assertFalse(adLog().contains("mobvista native 8405 release"));
    }

    @Test
    public void addMoreAndHistoryFillTheirViewsOnEveryCall() throws Exception {
        fill("ad");
        for (String network : new String[]{"fb", "yb", "bd", "mobVista", "ib"}) {
            AdManager ads = adManagerWith("{\"Addmore\":[\"" + network + "\"],\"History\":[\"" + network + "\"]}");
            // Two calls per network, each with new views, must both fill, so these placements are
            // not limited to one showing per manager.
            for (int call = 0; call < 2; call++) {
                HomeNativeViews addMore = new HomeNativeViews(activity);
                ads.showAddMore(addMore.item, addMore.adContainer, addMore.adChoice, addMore.icon, addMore.title);
                HomeNativeViews history = new HomeNativeViews(activity);
                ads.showHistory(history.item, history.adContainer, history.adChoice, history.icon, history.title,
                        history.summary, history.action);
                // Both items start GONE, so VISIBLE on both means the ad filled them.
                await(() -> history.item.getVisibility() == View.VISIBLE && addMore.item.getVisibility() == View.VISIBLE);
                assertEquals(network, "ad", addMore.title.getText().toString());
                assertEquals(network, "ad text", history.summary.getText().toString());
                assertEquals(network, "ad action", history.action.getText().toString());
            }
        }
        // With {} the log size must stay the same across both calls.
        int loads = adLog().size();
        HomeNativeViews views = new HomeNativeViews(activity);
        AdManager none = adManagerWith("{}");
        none.showAddMore(views.item, views.adContainer, views.adChoice, views.icon, views.title);
        none.showHistory(views.item, views.adContainer, views.adChoice, views.icon, views.title, views.summary, views.action);
        assertEquals(loads, adLog().size());
    }

    @Test
    public void exitAdShowsItsImageAndClearsTheExitSwitchOnceLoaded() throws Exception {
        fill("ad");
        for (String network : new String[]{"fb", "bd", "mobVista", "ib"}) {
            AdManager ads = adManagerWith("{\"Exit\":[\"" + network + "\"]}");
            View notification = LayoutInflater.from(activity).inflate(R.layout.ad_exit_notification, null);
            // The notification is attached to the activity window before showExitAd runs.
            attach(activity, notification);
            ads.showExitAd(activity, notification);
            ImageView image = notification.findViewById(R.id.top_ad_iv);
            // The switch clearing and the image arriving from the image server can happen at
            // different moments, so the wait checks both.
            await(() -> !ads.isExitSwitchOn() && image.getDrawable() != null);
            assertFalse(network, ads.isExitSwitchOn());
            assertEquals(network, View.VISIBLE, notification.getVisibility());
            assertNotNull(network, image.getDrawable());
        }
        int loads = adLog().size();
        AdManager none = adManagerWith("{}");
        // With {} no load is logged and the exit switch stays on.
        none.showExitAd(activity, LayoutInflater.from(activity).inflate(R.layout.ad_exit_notification, null));
        assertEquals(loads, adLog().size());
        assertTrue(none.isExitSwitchOn());
    }

    /** The banner layout after showDownloadBanner; one that stays hidden is given a second to show. */
    private LinearLayout banner(AdManager ads) throws InterruptedException {
        LinearLayout banner = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.ad_download_banner, null);
        ads.showDownloadBanner(activity, banner);
        // A thousand milliseconds gives fifty rounds of idle and sleep; await never fails on
        // timeout, so callers assert the visibility themselves.
        await(1000, () -> banner.getVisibility() == View.VISIBLE);
        return banner;
    }

    @Test
    public void downloadBannerShowsTheHighestPricedBannerUntilClickedOrClosed() throws Exception {
        // The banner entries come from the config file the StandInServer was started with; under
        // the default locale the highest-priced one is titled Best.
        AdManager ads = adManagerWith("{\"Download\":[\"jc\"]}");
        LinearLayout banner = banner(ads);
        assertEquals("Best", ((TextView) banner.findViewById(R.id.ad_tv_title)).getText().toString());
        // Clicking the ad opens BrowserActivity from the application with the ad's URL, hides the
        // banner and turns the download switch off. The same manager then keeps a new banner
        // hidden.
        banner.findViewById(R.id.ad_btn).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://ads.example/best", opened.getStringExtra("system_content_url"));
        assertEquals(View.GONE, banner.getVisibility());
        assertFalse(ads.isDownloadSwitchOn());
        assertEquals(View.GONE, banner(ads).getVisibility());

        // Locale.setDefault changes the default for the whole JVM. Under France a single banner
        // titled Only is expected, and under Germany none at all.
        Locale.setDefault(Locale.FRANCE);
        ads = adManagerWith("{\"Download\":[\"jc\"]}");
        banner = banner(ads);
        assertEquals("Only", ((TextView) banner.findViewById(R.id.ad_tv_title)).getText().toString());
        // The close button is expected to have the same effect as a click: the banner hidden and
        // the download switch off.
        banner.findViewById(R.id.ad_iv_close).performClick();
        assertEquals(View.GONE, banner.getVisibility());
        assertFalse(ads.isDownloadSwitchOn());

        Locale.setDefault(Locale.GERMANY);
        assertEquals(View.GONE, banner(adManagerWith("{\"Download\":[\"jc\"]}")).getVisibility());
    }

    @Test
    public void preloadsWarmOnlyThePlacementsTheyName() throws Exception {
        fill("ad");
        AdManager ads = adManagerWith("{\"Homenative\":[\"mobVista\"],\"History\":[\"fb\"],\"Exit\":[\"mobVista\"],"
                + "\"Homeicon\":[\"mobVista\"],\"Screen\":[\"Google\"]}");
        // The two calls must log exactly these four preload lines in this order; the History and
        // Screen placements add nothing here.
        ads.preloadSwitchedAds();
        ads.preloadMobVistaWall();
        assertEquals(java.util.Arrays.asList("mobvista preload 8401", "mobvista preload 8407",
                "mobvista preload 8408", "mobvista preload 8408"), adLog());

        // The Screen interstitial is preloaded first, and the following showOnScene must use it,
        // so its load line appears only once.
        ads.preloadGoogleScreen(activity);
        idleFor(0);
        ads.showOnScene(activity, "Screen");
        idleFor(0);
        assertEquals(1, Collections.frequency(adLog(), "google interstitial YOUR_ADMOB_SCREEN_UNIT_ID load"));
        assertTrue(adLog().contains("google interstitial shown"));

        // The test expects preloadGoogleExit to bring the count of shown lines to two.
        ads.preloadGoogleExit(activity);
        idleFor(0);
        assertEquals(2, Collections.frequency(adLog(), "google interstitial shown"));
    }

    @Test
    public void releaseLetsGoOfHeldAdsSoTheNextCallLoadsAfresh() throws Exception {
        AdManager ads = adManagerWith("{\"Screen\":[\"Google\"]}");
        ads.preloadGoogleScreen(activity);
        idleFor(0);
        // A second preload while the first ad is still held must log nothing more, leaving one
        // line.
        ads.preloadGoogleScreen(activity);
        idleFor(0);
        assertEquals(1, adLog().size());
        ads.release();
        // After release the same preload loads again. The count is taken without idling, so the
        // load line must be logged within the call itself.
        ads.preloadGoogleScreen(activity);
        assertEquals(2, adLog().size());
    }
}
