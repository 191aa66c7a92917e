/*
 * Checks how AdManager reads its per-scene ad config and acts on it, each case building a fresh
 * AdManager from a config stored through ConfigManager by AdTestSupport. Results are read from
 * three places: the GoBrowserActivityEvent strings gathered in events, the views the ads fill and
 * the lines logged under the AdStandIn tag. The show tests call the start ad and scene
 * interstitials twice to check that a second call on the same manager shows nothing more.
 */
package com.priverex.business.ad_business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priverex.browser.R;
import com.priverex.browser.manager.ConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** Ad config, the start ad and interstitials. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest extends AdTestSupport {

    @Test
    public void adConfigIsFetchedStoredAndReadByTheNextAdManager() throws Exception {
        // Nothing is stored yet, so the map is null and a manager built now finds no network for
        // Start.
        assertNull(ConfigManager.getInstance().getAdConfigMap());
        assertEquals("", freshAdManager().getFirstSupportedAd("Start"));
        AdManager.getInstance().loadAdConfig();
        // The config answer arrives asynchronously, so await pumps the looper until the map
        // appears. The expected networks come from the config file the StandInServer was started
        // with.
        await(() -> ConfigManager.getInstance().getAdConfigMap() != null);

        // A new AdManager reads the values, so what is checked is the stored config, not state
        // kept by the instance that loaded it.
        AdManager next = freshAdManager();
        assertEquals("bd", next.getFirstSupportedAd("Start"));
        assertEquals("Google", next.getFirstSupportedAd("Screen"));
        assertEquals("", next.getFirstSupportedAd("Exit"));
    }

    @Test
    public void firstSupportedAdSkipsUnknownNetworksAndEmptyLists() throws Exception {
        // Worked example for Screen: xx is unknown and skipped, mobVista is the first known key
        // and is returned, and fb is never reached. Start holds only unknown keys and Exit is
        // empty, so both give the empty string.
        AdManager ads = adManagerWith("{\"Start\":[\"xx\",\"yy\"],\"Exit\":[],\"Screen\":[\"xx\",\"mobVista\",\"fb\"]}");
        assertEquals("", ads.getFirstSupportedAd("Start"));
        assertEquals("", ads.getFirstSupportedAd("Exit"));
        assertEquals("mobVista", ads.getFirstSupportedAd("Screen"));
    }

    private RelativeLayout startContainer() {
        return (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.ad_start, null);
    }

    @Test
    public void startAdShowsTheConfiguredNetworksAdOnceThenGoesOn() throws Exception {
        for (String network : new String[]{"fb", "yb", "bd", "ib", "mobVista"}) {
            // Cleared at the top of each pass so every network's assertions see only its own
            // events.
            events.clear();
            AdManager ads = adManagerWith("{\"Start\":[\"" + network + "\"]}");
            fill(network);
            RelativeLayout container = startContainer();
            ads.showStartAd(container);
            await(() -> !events.isEmpty());
            // Exactly one "5,2" event once the ad is up; the network key is the assertion message.
            assertEquals(network, Collections.singletonList("5,2"), events);
            assertEquals(View.VISIBLE, container.getVisibility());
            assertEquals(network, ((TextView) container.findViewById(R.id.fb_welcome_title)).getText().toString());
            assertEquals(network + " action", ((TextView) container.findViewById(R.id.fb_welcome_action)).getText().toString());
            // For bd and ib the description field is not checked.
            if (!network.equals("bd") && !network.equals("ib")) {
                assertEquals(network + " text", ((TextView) container.findViewById(R.id.fb_welcome_dec)).getText().toString());
            }

            // A second start ad on the same manager must show nothing and add "100,2" straight
            // away, with no await.
            ads.showStartAd(startContainer());
            assertEquals(network, Arrays.asList("5,2", "100,2"), events);
        }
    }

    @Test
    public void startAdWithoutNetworkOrFillGoesOnToTheBrowser() throws Exception {
        // An empty Start list gives "100,2" as soon as the looper runs.
        adManagerWith("{\"Start\":[]}").showStartAd(startContainer());
        idleFor(0);
        assertEquals(Collections.singletonList("100,2"), events);

        events.clear();
        RelativeLayout container = startContainer();
        // A known network with no fill gives "0,2" at once. AdFill was cleared in tearDownAds and
        // is never set in this test. After three more seconds of looper time a second "0,2"
        // follows and the container is hidden.
        adManagerWith("{\"Start\":[\"yb\"]}").showStartAd(container);
        idleFor(0);
        assertEquals(Collections.singletonList("0,2"), events);
        idleFor(3000);
        assertEquals(Arrays.asList("0,2", "0,2"), events);
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void sceneInterstitialIsShownOnceAndClearsOnlyItsSwitch() throws Exception {
        // One fill serves all five passes. Homenative always names fb, so the count of its native
        // load lines can be compared in every pass.
        fill("ad");
        for (String network : new String[]{"fb", "bd", "yb", "mobVista", "Google"}) {
            AdManager ads = adManagerWith("{\"Screen\":[\"" + network + "\"],\"Backhome\":[\"" + network
                    + "\"],\"Homenative\":[\"fb\"]}");
            ads.showOnScene(activity, "Screen");
            idleFor(0);
            // The second Screen call in each pass must show nothing, and neither the backhome nor
            // the download switch is cleared by the Screen scene.
            ads.showOnScene(activity, "Screen");
            idleFor(0);
            assertTrue(network, ads.isBackhomeSwitchOn());
            assertTrue(network, ads.isDownloadSwitchOn());

            // Backhome clears only its own switch; the exit switch must still be on after it.
            ads.showOnScene(activity, "Backhome");
            idleFor(0);
            assertFalse(network, ads.isBackhomeSwitchOn());
            ads.showOnScene(activity, "Backhome");
            idleFor(0);
            assertTrue(network, ads.isExitSwitchOn());
            // One more native load line after showHomeNative shows the home native still loads
            // once both interstitials have run.
            int loads = Collections.frequency(adLog(), "fb native load");
            showHomeNative(ads);
            assertEquals(network, loads + 1, Collections.frequency(adLog(), "fb native load"));
        }
        String shown = String.join("\n", adLog());
        for (String network : new String[]{"fb", "du", "ct", "mobvista", "google"}) {
            // Splitting with limit -1 keeps trailing empty pieces, so two matches, even one at the
            // very end, give three pieces and a count of 2. That count is one Screen showing and
            // one Backhome showing, since each network's interstitial line comes from its own pass
            // only.
            assertEquals(network, 2, shown.split(network + " interstitial shown", -1).length - 1);
        }
    }
}
