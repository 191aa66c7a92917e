/*
 * Picks an ad network for each app scene and loads that network's interstitial, native, wall or
 * banner ad into views the caller passes in. The choice comes from getFirstSupportedAd, which
 * scans the scene's ordered network list in the config map and returns the first code this class
 * knows. After an ad is shown, most paths call disableLocalSwitch, which turns off that scene's
 * flag in the AdSwitchBean so later switch checks skip it. Start-screen loaders report their
 * result through GoBrowserActivityEvent posts on the default EventBus. Loaded ads live in shared
 * fields that each new load overwrites, and release() tears down what those fields hold at that
 * moment.
 */
package com.priverex.business.ad_business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cloudtech.ads.core.CTAdvanceNative;
import com.cloudtech.ads.core.CTImageRatioType;
import com.cloudtech.ads.core.CTNative;
import com.cloudtech.ads.core.CTService;
import com.cloudtech.appwall.AppwallHelper;
import com.cloudtech.appwall.CustomizeColor;
import com.duapps.ad.g;
import com.duapps.ad.i;
import com.duapps.ad.offerwall.ui.OfferWallAct;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.gson.Gson;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.priverex.browser.JuziApp;
import com.priverex.browser.R;
import com.priverex.browser.activity.BrowserActivity;
import com.priverex.browser.common.constants.AppConstants;
import com.priverex.browser.homepage.customlogo.JsonUtils;
import com.priverex.browser.manager.ConfigManager;
import com.priverex.browser.manager.ThreadManager;
import com.priverex.browser.utils.LogUtils;
import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.Frame;
import com.mobvista.msdk.out.InterstitialListener;
import com.mobvista.msdk.out.MVInterstitialHandler;
import com.mobvista.msdk.out.MobVistaSDKFactory;
import com.mobvista.msdk.out.MvNativeHandler;
import com.mobvista.msdk.out.MvWallHandler;
import com.vc.browser.library.utils.CollectionUtils;
import com.vc.browser.vclibrary.bean.AdSwitchBean;
import com.vc.browser.vclibrary.bean.DownLoadAdBanner;
import com.vc.browser.vclibrary.bean.IBAdNativeVo;
import com.vc.browser.vclibrary.bean.base.Result;
import com.vc.browser.vclibrary.bean.events.GoBrowserActivityEvent;
import com.vc.browser.vclibrary.image.ImageLoader;
import com.vc.browser.vclibrary.network.ApiCallback;
import com.vc.browser.vclibrary.network.api.AdApiClient;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Process-wide singleton reached through getInstance(). Every show method runs the same steps:
 * look up the scene's network code, switch on it, then start an asynchronous load. That load's
 * callback fills the views and clears the scene's local switch.
 */
public final class AdManager {
    /**
     * Static, but filled by the constructor. It is a HashSet, so adding the same codes again has
     * no effect. Config entries not in this set are skipped by getFirstSupportedAd.
     */
    private static final Set<String> supportedAdTypes = new HashSet<>();
    private static AdManager instance;
    /**
     * Set only by preloadGoogleExit and never cleared by this class, so it keeps the last exit
     * interstitial built.
     */
    private com.google.android.gms.ads.InterstitialAd googleExitInterstitial;
    /**
     * Shared by the Screen and Backhome paths. loadGoogleInterstitial replaces it with a new
     * object on each call. Its onAdLoaded sets it to null after a show, and release() also sets it
     * to null, so the next showGoogleInterstitial starts a fresh load.
     */
    private com.google.android.gms.ads.InterstitialAd googleInterstitial;
    /**
     * When true, the current googleInterstitial loads without being shown, so it acts as a
     * preload. showGoogleInterstitial and the Backhome path set it to false so the pending load
     * shows as soon as it arrives. Only preloadGoogleScreen sets it back to true.
     */
    private boolean suppressShowOnLoad = true;
    /**
     * Written by the start, home native, history and exit loaders, so a later load replaces an
     * earlier one. Each onAdLoaded compares its ad with this field and returns if they differ,
     * which ignores a load that has since been superseded.
     */
    private NativeAd fbNativeAd;
    private InterstitialAd fbInterstitial;
    /**
     * Replaced by each Du-based native loader. Their callbacks call methods on this field, not on
     * their own ad argument, so they act on whatever object the field holds when they run.
     */
    private g duNativeAd;
    /**
     * Written by the start, home native, add-more, history and exit loaders. The home native and
     * exit loaders copy the handler they built into a local so a late callback can tell whether a
     * newer load has replaced it.
     */
    private MvNativeHandler mobVistaNativeHandler;
    /**
     * Built lazily by getDuInterstitial and reused by every showDuInterstitial call until
     * release() sets it to null.
     */
    private i duInterstitial;
    /**
     * Maps a scene name to an ordered list of network codes. It is read once, in the constructor,
     * so config saved later by loadAdConfig does not reach this instance.
     */
    private HashMap<String, List<String>> adConfigMap;
    /**
     * Each local on/off flag starts as AdSwitchBean's constructor sets it. Only disableLocalSwitch
     * changes a flag here, and it only ever turns flags off.
     */
    private AdSwitchBean switches;
    /**
     * Written by the start, home native, add-more and history InMobi loaders. The exit loader uses
     * a local object instead, so this field never holds an exit ad.
     */
    private InMobiNative inMobiNative;

    private AdManager() {
        // If ConfigManager returns null, getFirstSupportedAd returns "" for every scene and no
        // network is ever chosen.
        adConfigMap = ConfigManager.getInstance().getAdConfigMap();
        switches = new AdSwitchBean();
        // Codes that name no network: "jc" is handled only by the Download banner and "custom"
        // only by the home icon. "ib" is used by the native paths but not by showInterstitial.
        supportedAdTypes.addAll(Arrays.asList("fb", "yb", "bd", "ib", "mobVista", "Google", "jc", "custom"));
    }

    /**
     * Double-checked creation. The outer check skips the lock once the instance exists. The inner
     * check stops a thread that was waiting on the lock from building a second AdManager.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only "Screen" and "Backhome" lead to an interstitial, each gated by its own local switch. A
     * null or any other scene does nothing. Once a show clears the switch, further calls for that
     * scene do nothing.
     */
    public void showOnScene(Context context, String adScene) {
        if (adScene != null) {
            switch (adScene) {
                case "Screen":
                    if (switches.isLocalSwitchUnlockScreen()) {
                        getInstance().showInterstitial(context, adScene);
                    }
                    break;
                case "Backhome":
                    if (getInstance().isBackhomeSwitchOn()) {
                        getInstance().showInterstitial(context, adScene);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * getFirstSupportedAd never returns null, so this switch on a String cannot throw. An empty
     * result, or the codes "ib", "jc" and "custom", reach default and nothing is shown. The
     * placement is passed on so the show path clears the matching switch.
     */
    public void showInterstitial(Context context, String placement) {
        String theFirstSupportAdPlatform = getFirstSupportedAd(placement);
        switch (theFirstSupportAdPlatform) {
            case "fb":
                showFbInterstitial(context, placement);
                break;

            case "bd":
                showDuInterstitial(context, placement);
                break;

            case "yb":
                showCtInterstitial(context, placement);
                break;

            case "mobVista":
                showMobVistaInterstitial(context, placement);
                break;
            case "Google":
                showGoogleInterstitial(context, placement);
                break;

            default:
                break;
        }

    }

    /**
     * Builds a new handler with a fixed unit id on every call and calls show() straight away. Only
     * onInterstitialShowSuccess acts. A failed load or show is ignored, so the switch stays on and
     * the scene can try again next time.
     */
    private void showMobVistaInterstitial(Context context, final String placement) {

        Map<String, Object> interstitialProperties = new HashMap<>();
        interstitialProperties.put("unit_id", "8406");
        MVInterstitialHandler interstitialHandler = new MVInterstitialHandler(context, interstitialProperties);
        interstitialHandler.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialLoadSuccess() {

            }

            @Override
            public void onInterstitialLoadFail(String s) {

            }

            @Override
            public void onInterstitialShowSuccess() {
                disableLocalSwitch(placement);
            }

            @Override
            public void onInterstitialShowFail(String s) {

            }

            @Override
            public void onInterstitialClosed() {

            }

            @Override
            public void onInterstitialAdClick() {

            }
        });
        interstitialHandler.show();
    }

    /**
     * Non-Activity contexts are ignored. The object comes from getDuInterstitial, so repeated
     * calls reuse one instance and set a fresh listener on it before each request. The placement's
     * switch is cleared only inside the listener's d() callback.
     */
    private void showDuInterstitial(Context context, final String placement) {
        if (context instanceof Activity) {
            i interstitial = getDuInterstitial((Activity) context);
            // The listener's a(int) callback is empty, so an error there leaves the switch on.
            interstitial.a(new com.duapps.ad.a_2() {
                @Override
                public void a(int code) {

                }

                @Override
                public void d() {
                    duInterstitial.b();
                    disableLocalSwitch(placement);
                    LogUtils.debug("AdManager", "call to onAdReceive()!");
                }
            });
            duInterstitial.a();
        }
    }

    /**
     * Preloads a CloudTech interstitial for a fixed slot. The success callback shows the ad only
     * when it is non-null and isLoaded() holds.
     */
    private void showCtInterstitial(Context context, final String placement) {
        CTService.preloadInterstitial("577", true,
                context, new CTAdEventAdapter() {
                    @Override
                    public void onInterstitialLoadSucceed(CTNative cTNative) {
                        super.onInterstitialLoadSucceed(cTNative);
                    }

                    @Override
                    public void onAdviewGotAdSucceed(final CTNative cTNative) {
                        if (cTNative != null && cTNative.isLoaded()) {
                            // The switch is cleared once the show is requested, not when the ad
                            // closes. A close is scheduled 8000 ms later: an ad shown at time t is
                            // closed at t + 8 s, whether or not the user is still looking at it.
                            CTService.showInterstitial(cTNative);
                            ThreadManager.getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    CTService.closeInterstitial(cTNative);
                                }
                            }, 8000);
                            disableLocalSwitch(placement);
                        }
                        super.onAdviewGotAdSucceed(cTNative);
                    }
                });
    }

    /**
     * Creates a new InterstitialAd on every call and stores it in fbInterstitial, so release() can
     * destroy it. The ad is shown from onAdLoaded. Errors are only logged and the switch stays on.
     */
    private void showFbInterstitial(Context context, final String placement) {

        fbInterstitial = new InterstitialAd(context, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
        fbInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                LogUtils.warn("AdManager", "FB_onError: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Calls show() on the field, not on the ad argument. If another call has replaced
                // fbInterstitial since this load began, show() goes to the newer object.
                fbInterstitial.show();
                disableLocalSwitch(placement);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        });
        fbInterstitial.loadAd();
    }

    /**
     * Three states. If isLoaded() holds, the ad is acted on now. If isLoading() holds, the pending
     * load's onAdLoaded acts once the flag below is cleared. With no object, a fresh load starts
     * and acts when it arrives.
     */
    private void showGoogleInterstitial(Context context, String placement) {
        if (googleInterstitial != null && googleInterstitial.isLoaded()) {
            LogUtils.debug("AdManager", "showGoogleInterstitialAd --- isLoaded");
            googleInterstitial.show();
            // The preloaded ad is shown and the switch cleared here. The field is not reset, so a
            // later call finds an object that is neither loading nor freshly loaded, and falls to
            // the else branch for a new load.
            disableLocalSwitch(placement);
        } else if (googleInterstitial != null && googleInterstitial.isLoading()) {
            LogUtils.debug("AdManager", "showGoogleInterstitialAd --- isLoading");
            // Lets the pending load's onAdLoaded show the ad and clear the switch. Without this, a
            // load started by preloadGoogleScreen would finish silently.
            suppressShowOnLoad = false;
        } else {
            LogUtils.debug("AdManager", "showGoogleInterstitialAd --- not preload");
            loadGoogleInterstitial(context, placement);
            // The flag is cleared after the request starts. onAdLoaded reads it only when the load
            // completes, so this load still shows. For "Backhome", loadGoogleInterstitial has
            // already cleared it.
            suppressShowOnLoad = false;
        }
    }


    /**
     * "Screen" gets the screen unit id. "Backhome" and any other placement get the interstitial
     * unit id. Each call replaces googleInterstitial with a new object.
     */
    private void loadGoogleInterstitial(final Context context,final String placement){
        String adId="YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
        if (TextUtils.equals("Screen",placement)) {
            adId="YOUR_ADMOB_SCREEN_UNIT_ID";
        }else if (TextUtils.equals("Backhome",placement)) {
            // For Backhome, the show-on-load flag is cleared here as well, so a Backhome load
            // reaching this method by any route is shown when it arrives.
            suppressShowOnLoad=false;
            adId="YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
        }
        googleInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
        googleInterstitial.setAdUnitId(adId);
        googleInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLoaded() {
                LogUtils.debug("AdManager", "loadGoogleInterstitialAd - onAdLoaded");
                // Example: preloadGoogleScreen sets the flag to true, so this load only sits
                // ready. Later, showInterstitial for "Screen" finds isLoaded() and shows it from
                // the first branch of showGoogleInterstitial. With the flag false, the ad is shown
                // here, the switch is cleared and the field reset.
                if (!suppressShowOnLoad) {
                    googleInterstitial.show();
                    disableLocalSwitch(placement);
                    googleInterstitial = null;
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // A failure is only logged and the field is kept. That object then reports neither
                // loaded nor loading, so the next showGoogleInterstitial starts a new load.
                LogUtils.info("AdManager", "loadGoogleInterstitialAd - onAdFailedToLoad:" + i);
            }
        });
        googleInterstitial.loadAd(new AdRequest.Builder().build());
    }
    /**
     * Maps a placement name to its local flag and turns that flag off. "Back" clears the
     * home-arrow flag and "Screen" clears the unlock-screen flag. Names with no case, such as
     * "Homeicon", "Addmore" and "History", change nothing. A null placement throws
     * NullPointerException from the String switch.
     */
    public void disableLocalSwitch(String placement) {
        switch (placement){
            case "Start":
                switches.setLocalSwitchStart(false);
                break;
            case "Exit":
                switches.setLocalSwitchExit(false);
                break;
            case "Backhome":
                switches.setLocalSwitchBackhome(false);
                break;
            case "Homenative":
                switches.setLocalSwitchHomenative(false);
                break;
            case "Giftbox":
                switches.setLocalSwitchGiftbox(false);
                break;
            case "Back":
                switches.setLocalSwitchHomeArrow(false);
                break;
            case "Screen":
                switches.setLocalSwitchUnlockScreen(false);
                break;
            case "Download":
                switches.setLocalSwitchDownLoad(false);
                break;
            default:
                break;
        }
    }

    /**
     * Unlike the other scenes, the default branch also opens the offer wall. An empty or unknown
     * config therefore still opens something on tap. No local switch is read or cleared here.
     */
    public void showHomeIcon(View downloadIv){
        String homeIconAd = getFirstSupportedAd("Homeicon");
        switch (homeIconAd){
            case "custom":
                showCustomHomeIcon(downloadIv.getContext());
                break;
            case "yb":
                showAppwall(downloadIv.getContext());
                break;
            case "bd":
                showOfferWall(downloadIv.getContext());
                break;
            case "mobVista":
                showMobVistaWall(downloadIv);
                break;
            default:
                showOfferWall(downloadIv.getContext());
                break;
        }
    }

    /**
     * Any exception while building or starting the wall is swallowed, so a failure simply shows
     * nothing. The unit id matches the one that preloadMobVistaWall warms up.
     */
    private void showMobVistaWall(View downloadIv) {
        try {
            Map<String, Object> propertiesMap = MvWallHandler.getWallProperties("8408");
            MvWallHandler wallHandler = new MvWallHandler(propertiesMap, downloadIv.getContext());
            wallHandler.startWall();
        } catch (Exception e) {

        }
    }

    /**
     * Opens the fixed HOME_ICON_URL inside BrowserActivity through openBrowserUrl.
     */
    private void showCustomHomeIcon(Context context) {
        openBrowserUrl(context, AppConstants.HOME_ICON_URL);
    }

    /**
     * Sets the theme colour and transition animations on AppwallHelper before opening the wall for
     * a fixed slot id.
     */
    private void showAppwall(Context ctx) {
        CustomizeColor customizeColor = new CustomizeColor();
        customizeColor.setMainThemeColor(Color.parseColor("#41c2fc"));
        AppwallHelper.setThemeColor(customizeColor);
        AppwallHelper.setActivityAnimation(R.anim.fade_in, R.anim.fade_out);
        AppwallHelper.showAppwall(ctx, "548");
    }

    /**
     * Opens OfferWallAct with a fixed id and styling extras. No FLAG_ACTIVITY_NEW_TASK is added,
     * and Android requires that flag when an activity is started from a non-Activity context.
     */
    private void showOfferWall(Context context) {
        Intent intent = new Intent(context, OfferWallAct.class);
        Bundle data = new Bundle();
        data.putInt("pid", 135189);
        // 自定义标题资源id
        data.putInt("KEY_TITLE_ID", R.string.app_name);
        // 自定义导航栏背景色
        data.putString("KEY_TAB_BACKGROUND_COLOR", "#EDEDED");
        // 自定义tab指示器颜色
        data.putString("KEY_TAB_INDICATOR_COLOR", "#1C86EE");
        // 自定义选中的tab文本颜色
        data.putString("KEY_TAB_TEXT_COLOR", "#000000");
        intent.putExtras(data);
        context.startActivity(intent);
    }

    /**
     * Fetches the placement-to-network lists and stores them through ConfigManager as the JSON
     * string that Gson produces. This instance keeps its current adConfigMap. A failure is only logged.
     */
    public void loadAdConfig() {
        AdApiClient.getInstance().getAdConfig().enqueue(new ApiCallback<HashMap<String, List<String>>>() {
            @Override
            public void onSuccess(HashMap<String, List<String>> data, Call<Result<HashMap<String, List<String>>>> call, Response<Result<HashMap<String, List<String>>>> response) throws Exception {
                // Example: a payload mapping "Start" to ["fb","bd"] is stored as the JSON string
                // {"Start":["fb","bd"]}.
                ConfigManager.getInstance().saveAdConfig(new Gson().toJson(data));
            }

            @Override
            public void onFailure(Call<Result<HashMap<String, List<String>>>> call, Throwable t) {
                LogUtils.error("AdManager", "error" + t.getMessage());
            }
        });
    }

    /**
     * Every path lets the launch flow move on. With the Start switch off, or no usable network, it
     * posts GoBrowserActivityEvent(100, 2) at once. Otherwise the chosen loader posts (5, 2) on
     * success or (0, 2) on failure, and a 3-second fallback covers loads that report nothing.
     */
    public void showStartAd(final RelativeLayout container) {
        if (!switches.isLocalSwitchStart()) {
            EventBus.getDefault().post(new GoBrowserActivityEvent(100, 2));
        } else {
            final String startAd = getFirstSupportedAd("Start");
            // Reached when the config is missing or lists no known code for "Start". Returning
            // here also skips the 3-second fallback.
            if (TextUtils.isEmpty(startAd)) {
                EventBus.getDefault().post(new GoBrowserActivityEvent(100, 2));
                return;
            }
            // These six views must sit inside container. Whichever loader runs fills them in and
            // makes container visible.
            final ImageView icon = (ImageView) container.findViewById(R.id.fb_welcome_icon);
            final TextView title = (TextView) container.findViewById(R.id.fb_welcome_title);
            final TextView desc = (TextView) container.findViewById(R.id.fb_welcome_dec);
            final ImageView pic = (ImageView) container.findViewById(R.id.fb_welcome_pic);
            final TextView action = (TextView) container.findViewById(R.id.fb_welcome_action);
            final LinearLayout ctaLayout = (LinearLayout) container
                    .findViewById(R.id.fb_welcome_ad_call_to_action);

            // 控制广告显示：3秒后没有广告就进browser
            ThreadManager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The fallback tests only for GONE, so container must start GONE for it to
                    // fire. If a loader has already posted a failure event, this can post (0, 2) a
                    // second time. Example: failure at 1 s posts (0, 2), and at 3 s the container
                    // is still GONE, so it posts again.
                    if (container.getVisibility() == View.GONE) {
                        EventBus.getDefault().post(new GoBrowserActivityEvent(0, 2));
                    }
                }
            }, 3000);
            // Loaders build SDK objects and touch views, so the dispatch runs on the UI thread.
            // Supported codes with no start loader, such as "Google", "jc" and "custom", reach
            // default and post (100, 2).
            ThreadManager.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                switch (startAd){
                    case "mobVista":
                        loadMobVistaStartAd(icon, title, desc, pic, action, ctaLayout, container);
                        break;
                    case "bd":
                        loadDuStartAd(icon, title, desc, pic, action, ctaLayout, container);
                        break;
                    case "fb":
                        loadFbStartAd(icon, title, desc, pic, action, ctaLayout, container);
                        break;

                    case "ib":
                        loadInMobiStartAd(icon, title, desc, pic, action, ctaLayout, container);
                        break;

                    case "yb":
                        loadCtStartAd(icon, title, desc, pic, action, ctaLayout, container);
                        break;

                    default:
                        EventBus.getDefault().post(new GoBrowserActivityEvent(100, 2));
                        break;
                }

                }
            });
        }
    }


    /**
     * container.getContext() must be an Activity, or the cast throws ClassCastException. The JSON
     * ad content must include icon and screenshots objects, because both are read before any
     * check.
     */
    private void loadInMobiStartAd(final ImageView icon, final TextView title,
                                   final TextView desc, final ImageView pic, final TextView action,
                                   final LinearLayout ctaLayout, final RelativeLayout container) {
        inMobiNative = new InMobiNative((Activity) container.getContext(), 1490134036479L, new InMobiNativeAdapter() {
            @Override
            public void onAdLoadSucceeded(final InMobiNative imn) {
                String jsonAdContent = (String) imn.getAdContent();
                // Empty ad content posts no event. Only the 3-second fallback in showStartAd then
                // moves the app on.
                if (TextUtils.isEmpty(jsonAdContent)) {
                    return;
                }
                IBAdNativeVo adNativeVo = JsonUtils.fromJson(jsonAdContent, IBAdNativeVo.class);
                String iconUrl = adNativeVo.getIcon().getUrl();
                final String picUrl = adNativeVo.getScreenshots().getUrl();
                final String titleText = adNativeVo.getTitle();
                final String descText = adNativeVo.getDescription();
                final String actionText = adNativeVo.getCta();
                final String landingURL = adNativeVo.getLandingURL();

                // Each field is set only when non-empty, so any missing value keeps what the
                // layout already shows.
                if (!TextUtils.isEmpty(picUrl)) {
                    ImageLoader.load(container.getContext(), picUrl, pic);
                }
                if (!TextUtils.isEmpty(iconUrl)) {
                    ImageLoader.loadIcon(container.getContext(), iconUrl, icon);
                }
                if (!TextUtils.isEmpty(titleText)) {
                    title.setText(titleText);
                }
                if (!TextUtils.isEmpty(descText)) {
                    desc.setText(descText);
                }
                if (!TextUtils.isEmpty(actionText)) {
                    action.setText(actionText);
                }
                container.setVisibility(View.VISIBLE);
                InMobiNative.bind(container, imn);
                ctaLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on the call-to-action area reports the click, then opens the
                        // landing URL in BrowserActivity when one is present.
                        imn.reportAdClick(null);
                        if (!TextUtils.isEmpty(landingURL)) {
                            openBrowserUrl(container.getContext(), landingURL);
                        }
                    }
                });
                // Clearing the Start switch here means the next showStartAd posts (100, 2) without
                // loading anything.
                disableLocalSwitch("Start");
                EventBus.getDefault().post(new GoBrowserActivityEvent(5, 2));
                super.onAdLoadSucceeded(imn);
            }

            @Override
            public void onAdLoadFailed(InMobiNative inMobiNative, InMobiAdRequestStatus status) {
                EventBus.getDefault().post(new GoBrowserActivityEvent(0, 2));
                super.onAdLoadFailed(inMobiNative, status);
            }

        });
        inMobiNative.load();
    }

    private void loadFbStartAd(final ImageView icon, final TextView title,
                               final TextView desc, final ImageView pic, final TextView action,
                               final LinearLayout ctaLayout, final RelativeLayout container) {
        // Uses the application context and stores the ad in the shared fbNativeAd field, replacing
        // any earlier ad there.
        fbNativeAd = new NativeAd(JuziApp.getAppContext(), "YOUR_FB_START_PLACEMENT_ID");
        fbNativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                EventBus.getDefault().post(new GoBrowserActivityEvent(0, 2));
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // A load whose ad is no longer the one in fbNativeAd is ignored. This also covers
                // the field being set to null by release().
                if (fbNativeAd != ad) {
                    return;
                }
                disableLocalSwitch("Start");
                container.setVisibility(View.VISIBLE);
                // Clears any earlier view registration on this ad before ctaLayout is registered
                // below as its only clickable view.
                fbNativeAd.unregisterView();
                action.setText(fbNativeAd.getAdCallToAction());
                title.setText(fbNativeAd.getAdTitle());
                desc.setText(fbNativeAd.getAdBody());
                // The icon goes through ImageLoader with its URL, while the cover image goes
                // through the SDK's own downloader.
                ImageLoader.loadIcon(container.getContext(), fbNativeAd.getAdIcon().getUrl(), icon);
                NativeAd.downloadAndDisplayImage(fbNativeAd.getAdCoverImage(), pic);
                fbNativeAd.registerViewForInteraction(ctaLayout);
                EventBus.getDefault().post(new GoBrowserActivityEvent(5, 2));
            }

            @Override
            public void onAdClicked(Ad ad) {
            }
        });

        // 预加载启动ad并显示
        fbNativeAd.loadAd();
    }

    /**
     * A CloudTech native for a fixed slot at a 19:10 image ratio. The result is cast to
     * CTAdvanceNative, so getAdvanceNative must deliver that type.
     */
    private void loadCtStartAd(final ImageView icon, final TextView title,
                               final TextView desc, final ImageView pic, final TextView action,
                               final LinearLayout ctaLayout, final RelativeLayout container) {
        CTService.getAdvanceNative("453",
                JuziApp.getAppContext(),
                CTImageRatioType.RATIO_19_TO_10, new CTAdEventAdapter() {
                    @Override
                    public void onAdviewGotAdSucceed(CTNative cTNative) {
                        // A null result posts no event, so the 3-second fallback in showStartAd
                        // handles it.
                        if (cTNative == null) {
                            return;
                        }
                        disableLocalSwitch("Start");
                        CTAdvanceNative ctAdvanceNative = (CTAdvanceNative) cTNative;
                        container.setVisibility(View.VISIBLE);
                        action.setText(ctAdvanceNative.getButtonStr());
                        title.setText(ctAdvanceNative.getTitle());
                        desc.setText(ctAdvanceNative.getDesc());

                        ImageLoader.loadIcon(container.getContext(), ctAdvanceNative.getIconUrl(), icon);
                        ImageLoader.load(container.getContext(), ctAdvanceNative.getImageUrl(), pic);
                        // Makes ctaLayout the ad's click area.
                        ctAdvanceNative.registeADClickArea(ctaLayout);

                        EventBus.getDefault().post(new GoBrowserActivityEvent(5, 2));
                        super.onAdviewGotAdSucceed(cTNative);
                    }

                    @Override
                    public void onInterstitialLoadSucceed(CTNative cTNative) {
                        super.onInterstitialLoadSucceed(cTNative);
                    }

                    @Override
                    public void onAdviewGotAdFail(CTNative cTNative) {
                        EventBus.getDefault().post(new GoBrowserActivityEvent(0, 2));
                        super.onAdviewGotAdFail(cTNative);
                    }
                });
    }

    /**
     * Builds a new object in the shared duNativeAd field with fixed arguments, then sets its
     * listener before c() is called.
     */
    private void loadDuStartAd(final ImageView icon, final TextView title,
                               final TextView desc, final ImageView pic, final TextView action,
                               final LinearLayout ctaLayout, final View container) {
        duNativeAd = new g(JuziApp.getAppContext(),
                135274,
                2);

        duNativeAd.a(new com.duapps.ad.d_2() {
            @Override
            public void a(g ad, com.duapps.ad.b_2 error) {
                // Errors post (0, 2) so the launch flow does not wait for the fallback.
                LogUtils.debug("AdManager", "onError : " + error.a());
                EventBus.getDefault().post(new GoBrowserActivityEvent(0, 2));
            }

            @Override
            public void b(g ad) {
                LogUtils.debug("AdManager", "onClick : click ad");
            }

            @Override
            public void a(g ad) {
                // Container is made visible and (5, 2) posted even when ad.h() is empty. In that
                // case no views are filled and the layout keeps its defaults.
                final String imageUrl = ad.h();
                disableLocalSwitch("Start");
                container.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(imageUrl)) {
                    title.setText(ad.e());
                    ImageLoader.load(container.getContext(), ad.g(), icon);
                    ImageLoader.load(container.getContext(), ad.h(), pic);
                    desc.setText(ad.f());
                    action.setText(ad.j());
                    duNativeAd.a(ctaLayout);
                }
                EventBus.getDefault().post(new GoBrowserActivityEvent(5, 2));
            }
        });
        duNativeAd.c();
    }

    /**
     * Requests one ad for a fixed unit. Only the first campaign is used. After binding it, the
     * same unit is preloaded for the next request.
     */
    private void loadMobVistaStartAd(final ImageView icon, final TextView title,
                                     final TextView desc, final ImageView pic, final TextView action,
                                     final LinearLayout ctaLayout, final View container) {

        Map<String, Object> properties = MvNativeHandler.getNativeProperties("8399");
        properties.put("ad_num", 1);
        mobVistaNativeHandler = new MvNativeHandler(properties, JuziApp.getAppContext());

        mobVistaNativeHandler.setAdListener(new MvNativeHandler.NativeAdListener() {
            @Override
            public void onAdLoaded(List<Campaign> campaigns, int i) {
                // A null or empty list posts no event, leaving the 3-second fallback to move the
                // app on.
                if (campaigns != null && campaigns.size() > 0) {
                    bindCampaign(campaigns.get(0));
                    preloadMobVistaUnit("8399");
                }
            }

            private void bindCampaign(Campaign campaign) {
                disableLocalSwitch("Start");
                container.setVisibility(View.VISIBLE);
                title.setText(campaign.getAppName());

                ImageLoader.load(container.getContext(), campaign.getIconUrl(), icon);
                ImageLoader.load(container.getContext(), campaign.getImageUrl(), pic);
                desc.setText(campaign.getAppDesc());
                action.setText(campaign.getAdCall());
                // The check covers release() having set the shared handler to null before this
                // callback ran. The ad is then shown without click registration.
                if (mobVistaNativeHandler != null) {
                    mobVistaNativeHandler.registerView(ctaLayout, campaign);
                }

                EventBus.getDefault().post(new GoBrowserActivityEvent(5, 2));

            }

            @Override
            public void onAdLoadError(String s) {
                EventBus.getDefault().post(new GoBrowserActivityEvent(0, 2));
            }

            @Override
            public void onAdFramesLoaded(List<Frame> list) {

            }

            @Override
            public void onAdClick(Campaign campaign) {

            }
        });
        mobVistaNativeHandler.load();
    }

    /**
     * Asks the SDK to cache one ad with images for a unit. It runs after each successful native
     * load and from preloadSwitchedAds.
     */
    private void preloadMobVistaUnit(String unitId) {
        MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();
        Map<String, Object> preloadMap = new HashMap<>();
        preloadMap.put("layout_type", 0);
        preloadMap.put("unit_id", unitId);
        preloadMap.put("ad_num", 1);
        //预加载图片素材
        preloadMap.put("isPreloadImg", true);
        sdk.preload(preloadMap);
    }

    /**
     * Caches the wall unit that showMobVistaWall opens.
     */
    public void preloadMobVistaWall() {
        MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();

        Map<String, Object> preloadMap = new HashMap<>();
        preloadMap.put("layout_type", 3);
        preloadMap.put("unit_id", "8408");

        sdk.preload(preloadMap);
    }

    /**
     * Returns "" instead of null when the map is null, the scene is absent or empty, or no listed
     * code is supported, so callers can switch on the result safely. Example: a scene mapped to
     * ["xx","ib","fb"] skips "xx" and returns "ib". The whole map is logged on each call.
     */
    public String getFirstSupportedAd(String scene) {
        LogUtils.debug("AdManager", "getTheFirstSupportAd adDataMap = " + adConfigMap);
        if (adConfigMap == null) {
            return "";
        }
        List<String> adIdList = adConfigMap.get(scene);
        if (CollectionUtils.isEmpty(adIdList)) {
            return "";
        }
        for (String adType : adIdList) {
            if (supportedAdTypes.contains(adType)) {
                return adType;
            }
        }
        return "";
    }


    /**
     * A separate object from googleInterstitial, with no suppress flag and no switch check. Its
     * onAdLoaded acts as soon as isLoaded() holds. release() does not touch this field.
     */
    public void preloadGoogleExit(Context ctx) {
        googleExitInterstitial = new com.google.android.gms.ads.InterstitialAd(ctx);
        googleExitInterstitial.setAdUnitId("YOUR_ADMOB_SCREEN_UNIT_ID");
        googleExitInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdLoaded() {
                // Shows only when the ad reports itself loaded. Load errors are ignored and leave
                // nothing on screen.
                if (googleExitInterstitial.isLoaded()) {
                    googleExitInterstitial.show();
                }
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }
        });
        googleExitInterstitial.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Does nothing once the Homenative switch is off. Each of the five loaders clears it on
     * success, so a home native ad is shown at most once per AdManager instance. adChoice is
     * passed only to the "bd" path and adContainer only to "yb", "fb" and "ib".
     */
    public void showHomeNative(LinearLayout container,LinearLayout adContainer, ImageView adChoice,
                               ImageView icon, ImageView adImg, TextView adItemTitle, TextView adItemSummary,
                               Button adAction){
        if(!switches.isLocalSwitchHomenative()) return;

        String homenative = getFirstSupportedAd("Homenative");
        switch (homenative){
            case "bd":
                loadDuHomeNative(container,icon,adImg,adItemTitle,adItemSummary,adAction,adChoice);
                break;
            case "yb":
                loadCtHomeNative(container,adContainer,icon,adImg,adItemTitle,adItemSummary,adAction);
                break;
            case "fb":
                loadFbHomeNative(container,adContainer,icon,adImg,adItemTitle,adItemSummary,adAction);
                break;
            case "mobVista":
                loadMobVistaHomeNative(container,icon,adImg,adItemTitle,adItemSummary,adAction);
                break;
            case "ib":
                loadInMobiHomeNative(container,adContainer,icon,adImg,adItemTitle,adItemSummary,adAction);
                break;
            default:
                break;
        }
    }

    /**
     * Requests one campaign for a fixed unit with the application context. The handler is copied
     * into homeNativeHandler so the delayed hide and the error path can tell whether a newer load
     * has replaced the shared field.
     */
    private void loadMobVistaHomeNative(final LinearLayout container, final ImageView icon, final ImageView adImg,
                                        final TextView adItemTitle, final TextView adItemSummary, final Button adAction) {
        Map<String, Object> properties = MvNativeHandler.getNativeProperties("8401");
        properties.put("ad_num", 1);

        mobVistaNativeHandler = new MvNativeHandler(properties, JuziApp.getAppContext());
        final MvNativeHandler homeNativeHandler = mobVistaNativeHandler;
        mobVistaNativeHandler.setAdListener(new MvNativeHandler.NativeAdListener() {
            @Override
            public void onAdLoaded(List<Campaign> campaigns, int i) {
                if (campaigns != null && campaigns.size() > 0) {
                    Campaign campaign = campaigns.get(0);
                    // Ten seconds (10000 ms) after the load, the container is hidden and this
                    // load's handler is released, unless another load has taken the shared field
                    // since. The inner post runs those view changes through the container's
                    // message queue.
                    ThreadManager.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            container.post(new Runnable() {
                                @Override
                                public void run() {
                                    container.setVisibility(View.GONE);
                                    if (mobVistaNativeHandler == homeNativeHandler) {
                                        mobVistaNativeHandler.release();
                                        mobVistaNativeHandler = null;
                                    }
                                }
                            });
                        }
                    }, 10000);
                    // Binding happens after the hide is scheduled, so the 10-second countdown
                    // starts at load time whether or not the user taps the ad.
                    bindCampaign(campaign);
                    // Caches the next ad for this unit so a later load can use it.
                    preloadMobVistaUnit("8401");
                }
            }

            private void bindCampaign(Campaign campaign) {
                disableLocalSwitch("Homenative");
                container.setVisibility(View.VISIBLE);
                // 设置广告标题
                adItemTitle.setText(campaign.getAppName());
                // 设置广告 Icon
                ImageLoader.load(container.getContext(), campaign.getIconUrl(), icon);
                ImageLoader.load(container.getContext(), campaign.getImageUrl(), adImg);
                // 设置广告描述
                adItemSummary.setText(campaign.getAppDesc());
                // 设置动作按钮文案
                adAction.setText(campaign.getAdCall());
                // Registers both the button and the whole container for clicks, through the shared
                // handler field.
                mobVistaNativeHandler.registerView(adAction, campaign);
                mobVistaNativeHandler.registerView(container, campaign);

            }

            @Override
            public void onAdLoadError(String s) {
                // A failure releases this load's handler and clears the shared field, unless another
                // load has taken it since. Nothing is shown and the switch stays on.
                if (mobVistaNativeHandler == homeNativeHandler) {
                    mobVistaNativeHandler.release();
                    mobVistaNativeHandler = null;
                }
            }

            @Override
            public void onAdFramesLoaded(List<Frame> list) {

            }

            @Override
            public void onAdClick(Campaign campaign) {

            }
        });

        // 开始请求广告
        mobVistaNativeHandler.load();
    }

    /**
     * container.getContext() must be an Activity for the cast. Empty ad content returns early,
     * leaving the container as it was and the switch on.
     */
    private void loadInMobiHomeNative(final LinearLayout container, final LinearLayout adContainer, final ImageView icon,
                                      final ImageView adImg, final TextView adItemTitle,
                                      final TextView adItemSummary, final Button adAction) {
        inMobiNative = new InMobiNative((Activity) container.getContext(), 1488456545149L, new InMobiNativeAdapter() {
            @Override
            public void onAdLoadSucceeded(final InMobiNative imn) {
                String jsonAdContent = (String) imn.getAdContent();
                if (TextUtils.isEmpty(jsonAdContent)) {
                    return;
                }
                IBAdNativeVo adNativeVo = JsonUtils.fromJson(jsonAdContent, IBAdNativeVo.class);
                String iconUrl = adNativeVo.getIcon().getUrl();
                final String picUrl = adNativeVo.getScreenshots().getUrl();
                final String titleText = adNativeVo.getTitle();
                final String descText = adNativeVo.getDescription();
                final String actionText = adNativeVo.getCta();
                final String landingURL = adNativeVo.getLandingURL();

                if (!TextUtils.isEmpty(picUrl)) {
                    ImageLoader.load(container.getContext(), picUrl, adImg);
                }
                if (!TextUtils.isEmpty(iconUrl)) {
                    ImageLoader.load(container.getContext(), iconUrl, icon);
                }
                if (!TextUtils.isEmpty(titleText)) {
                    adItemTitle.setText(titleText);
                }
                if (!TextUtils.isEmpty(descText)) {
                    adItemSummary.setText(descText);
                }
                if (!TextUtils.isEmpty(actionText)) {
                    adAction.setText(actionText);
                }
                container.setVisibility(View.VISIBLE);
                InMobiNative.bind(container, imn);
                // The wait runs on a worker thread, then hops to the UI thread for the view
                // change, because Android views must be changed from the UI thread. Example: shown
                // at t, hidden at t + 10 s.
                ThreadManager.postOnWorkerDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ThreadManager.postOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                container.setVisibility(View.GONE);
                            }
                        });
                    }
                }, 10000);
                // Tapping the container or the button reports the click. Only when a landing URL
                // exists does it open the URL and hide the container; otherwise the ad stays
                // visible.
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imn.reportAdClick(null);
                        if (!TextUtils.isEmpty(landingURL)) {
                            openBrowserUrl(container.getContext(), landingURL);
                            container.setVisibility(View.GONE);
                        }
                    }
                });
                adAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imn.reportAdClick(null);
                        if (!TextUtils.isEmpty(landingURL)) {
                            openBrowserUrl(container.getContext(), landingURL);
                            container.setVisibility(View.GONE);
                        }
                    }
                });
                disableLocalSwitch("Homenative");
                super.onAdLoadSucceeded(imn);
            }

        });
        inMobiNative.load();
    }

    /**
     * Uses container's context rather than the application context. Errors are only logged,
     * leaving the container hidden and the switch on.
     */
    private void loadDuHomeNative(final LinearLayout container, final ImageView icon, final ImageView adImg,
                                  final TextView adItemTitle, final TextView adItemSummary, final Button adAction,
                                  final ImageView adChoice) {
        duNativeAd = new g(container.getContext(),
                135275, 2);
        //每次请求时设置新的监听
        duNativeAd.a(new com.duapps.ad.d_2() {

            @Override
            public void a(g ad, com.duapps.ad.b_2 error) {
                LogUtils.debug("AdManager", "onError : " + error.b());
            }

            @Override
            public void b(g ad) {
                LogUtils.debug("AdManager", "onClick : click ad");
            }

            @Override
            public void a(final g ad) {

                // 判断广告是否有效
                final String pic = ad.h();
                // View work is posted to the UI thread. Nothing is shown, and the switch stays on,
                // when ad.h() is empty.
                ThreadManager.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(pic)) {
                            container.setVisibility(View.VISIBLE);
                            adItemTitle.setText(ad.e());
                            ImageLoader.load(container.getContext(), ad.g(), icon);
                            adChoice.setVisibility(View.VISIBLE);
                            adChoice.setImageResource(R.drawable.ad_choice_iv);
                            ImageLoader.load(container.getContext(), ad.h(), adImg);
                            adItemSummary.setText(ad.f());
                            adAction.setText(ad.j());
                            // Passes the container and the button to a() on the shared field.
                            duNativeAd.a(container);
                            duNativeAd.a(adAction);
                            disableLocalSwitch("Homenative");
                            // Ten seconds after showing, the container is hidden, then b() and d()
                            // are called on whatever object duNativeAd holds at that moment.
                            // release() calls the same pair.
                            ThreadManager.postOnUiThreadDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    container.setVisibility(View.GONE);
                                    duNativeAd.b();
                                    duNativeAd.d();
                                }
                            }, 10000);
                        }
                    }
                });

            }
        });
        duNativeAd.c();
    }

    /**
     * A fixed slot at 19:10 ratio. A null result or a failure leaves the container hidden and the
     * switch on.
     */
    private void loadCtHomeNative(final LinearLayout container, final LinearLayout adContainer, final ImageView icon,
                                  final ImageView adImg, final TextView adItemTitle,
                                  final TextView adItemSummary, final Button adAction) {
        CTService.getAdvanceNative("615",
                JuziApp.getAppContext(),
                CTImageRatioType.RATIO_19_TO_10, new CTAdEventAdapter() {

                    @Override
                    public void onAdviewGotAdSucceed(CTNative cTNative) {
                        if (cTNative == null) {
                            return;
                        }
                        CTAdvanceNative ctAdvanceNative = (CTAdvanceNative) cTNative;
                        container.setVisibility(View.VISIBLE);
                        ThreadManager.postOnUiThreadDelayed(new Runnable() {
                            @Override
                            public void run() {
                                container.setVisibility(View.GONE);
                            }
                        }, 10000);
                        // adContainer is hidden while container shows this ad.
                        adContainer.setVisibility(View.GONE);

                        ImageLoader.load(container.getContext(), ctAdvanceNative.getImageUrl(), adImg);
                        ImageLoader.load(container.getContext(), ctAdvanceNative.getIconUrl(), icon);
                        adItemTitle.setText(ctAdvanceNative.getTitle());
                        adItemSummary.setText(ctAdvanceNative.getDesc());
                        adAction.setText(ctAdvanceNative.getButtonStr());
                        // Both the container and the button become click areas. onAdviewClicked
                        // below hides the container on a click.
                        ctAdvanceNative.registeADClickArea(container);
                        ctAdvanceNative.registeADClickArea(adAction);
                        disableLocalSwitch("Homenative");
                        super.onAdviewGotAdSucceed(cTNative);
                    }

                    @Override
                    public void onInterstitialLoadSucceed(CTNative cTNative) {
                        super.onInterstitialLoadSucceed(cTNative);
                    }

                    @Override
                    public void onAdviewGotAdFail(CTNative cTNative) {
                        super.onAdviewGotAdFail(cTNative);
                    }

                    @Override
                    public void onAdviewClicked(CTNative cTNative) {
                        container.setVisibility(View.GONE);
                        super.onAdviewClicked(cTNative);
                    }
                });
    }

    /**
     * Uses the shared fbNativeAd field, so a later load replaces this ad and its onAdLoaded then
     * returns at the identity check. Errors are only logged.
     */
    private void loadFbHomeNative(final LinearLayout container, final LinearLayout adContainer, final ImageView icon,
                                  final ImageView adImg, final TextView adItemTitle,
                                  final TextView adItemSummary, final Button adAction) {
        fbNativeAd = new NativeAd(JuziApp.getAppContext(), "YOUR_FB_HOME_NATIVE_PLACEMENT_ID");
        fbNativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Ad error callback
                LogUtils.warn("AdManager", "FB_onError_Error: " + error.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (fbNativeAd != ad) {
                    return;
                }
                // Drops any earlier registration before the container and the button are
                // registered below.
                fbNativeAd.unregisterView();

                container.setVisibility(View.VISIBLE);
                // The ad is hidden 10 s after it appears, and at once if it is clicked, through
                // onAdClicked.
                ThreadManager.postOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        container.setVisibility(View.GONE);
                    }
                }, 10000);
                // Add adChoices icon
                AdChoicesView adChoicesView = new AdChoicesView(JuziApp.getAppContext(),
                        fbNativeAd, true);
                adContainer.addView(adChoicesView);
                adAction.setText(fbNativeAd.getAdCallToAction());
                adItemTitle.setText(fbNativeAd.getAdTitle());
                adItemSummary.setText(fbNativeAd.getAdBody());
                NativeAd.downloadAndDisplayImage(fbNativeAd.getAdIcon(), icon);
                NativeAd.downloadAndDisplayImage(fbNativeAd.getAdCoverImage(), adImg);
                fbNativeAd.registerViewForInteraction(container);
                fbNativeAd.registerViewForInteraction(adAction);
                disableLocalSwitch("Homenative");
            }

            @Override
            public void onAdClicked(Ad ad) {
                container.setVisibility(View.GONE);
                // Ad clicked callback
            }
        });
        fbNativeAd.loadAd();
    }

    /**
     * No local switch is read, and disableLocalSwitch has no "Addmore" case, so every call starts
     * a new load when a supported network is listed.
     */
    public void showAddMore(RelativeLayout container, LinearLayout adContainer,
                            ImageView adChoice, ImageView icon, TextView adItemTitle) {
        String addMore = getFirstSupportedAd("Addmore");
        switch (addMore){
            case "mobVista":
                loadMobVistaAddMore(container,icon,adItemTitle,adChoice);
                break;
            case "bd":
                loadDuAddMore(container,icon,adItemTitle,adChoice);
                break;
            case "yb":
                loadCtAddMore(container,icon,adItemTitle,adChoice);
                break;
            case "fb":
                loadFbAddMore(container,adContainer,icon,adItemTitle);
                break;
            case "ib":
                loadInMobiAddMore(container,icon,adItemTitle,adChoice);
                break;
            default:
                break;
        }
    }

    /**
     * Requests a fixed unit with container's context and adds Template(3, 1). Only the first
     * campaign is bound, and only the container is registered for clicks.
     */
    private void loadMobVistaAddMore(final RelativeLayout container, final ImageView icon, final TextView adItemTitle,
                                     final ImageView adChoice) {
        Map<String, Object> properties = MvNativeHandler.getNativeProperties("8405");

        mobVistaNativeHandler = new MvNativeHandler(properties, container.getContext());
        mobVistaNativeHandler.addTemplate(new MvNativeHandler.Template(3, 1));
        mobVistaNativeHandler.setAdListener(new MvNativeHandler.NativeAdListener() {
            @Override
            public void onAdLoaded(List<Campaign> campaigns, int i) {
                bindCampaigns(campaigns);
                // The unit is preloaded even when the returned list is null or empty, because the
                // emptiness check is inside bindCampaigns.
                preloadMobVistaUnit("8405");
            }

            @Override
            public void onAdLoadError(String s) {

            }

            @Override
            public void onAdFramesLoaded(List<Frame> list) {

            }

            @Override
            public void onAdClick(Campaign campaign) {

            }

            void bindCampaigns(List<Campaign> campaigns) {
                if (campaigns != null && campaigns.size() > 0) {
                    container.setVisibility(View.VISIBLE);
                    Campaign campaign = campaigns.get(0);
                    // 设置广告 Icon
                    if (!TextUtils.isEmpty(campaign.getIconUrl())) {
                        ImageLoader.load(container.getContext(), campaign.getIconUrl(), icon);
                    }
                    adChoice.setVisibility(View.VISIBLE);
                    adChoice.setImageResource(R.drawable.ad_choice_iv);
                    // 设置广告标题
                    adItemTitle.setText(campaign.getAppName());
                    mobVistaNativeHandler.registerView(container, campaign);
                }
            }
        });
        mobVistaNativeHandler.load();
    }

    /**
     * container.getContext() must be an Activity. adChoice is not used on this path.
     */
    private void loadInMobiAddMore(final RelativeLayout container, final ImageView icon,
                                   final TextView adItemTitle,final ImageView adChoice) {
        inMobiNative = new InMobiNative((Activity) container.getContext(), 1488380687251L, new InMobiNativeAdapter() {
            @Override
            public void onAdLoadSucceeded(final InMobiNative inMobiNative) {
                // Inside this callback, inMobiNative is the parameter, not the field of the same
                // name.
                String jsonAdContent = (String) inMobiNative.getAdContent();
                if (TextUtils.isEmpty(jsonAdContent)) {
                    return;
                }
                IBAdNativeVo adNativeVo = JsonUtils.fromJson(jsonAdContent, IBAdNativeVo.class);
                String iconUrl = adNativeVo.getIcon().getUrl();
                final String titleText = adNativeVo.getTitle();
                final String landingURL = adNativeVo.getLandingURL();
                if (!TextUtils.isEmpty(iconUrl)) {
                    ImageLoader.load(container.getContext(), iconUrl, icon);
                }
                if (!TextUtils.isEmpty(titleText)) {
                    adItemTitle.setText(titleText);
                }
                container.setVisibility(View.VISIBLE);
                InMobiNative.bind(container, inMobiNative);
                // Only the container takes taps. A tap reports the click and opens the landing URL
                // when present; the container stays visible.
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        inMobiNative.reportAdClick(null);
                        if (!TextUtils.isEmpty(landingURL)) {
                            openBrowserUrl(container.getContext(), landingURL);
                        }
                    }
                });
                super.onAdLoadSucceeded(inMobiNative);
            }

        });
        inMobiNative.load();
    }

    /**
     * Builds a new object in the shared duNativeAd field with the application context. Errors are
     * only logged.
     */
    private void loadDuAddMore(final RelativeLayout container, final ImageView icon, final TextView adItemTitle, final ImageView adChoice) {
        duNativeAd = new g(JuziApp.getAppContext(),
                135192, 2);
        //每次请求时设置新的监听
        duNativeAd.a(new com.duapps.ad.d_2() {

            @Override
            public void a(g ad, com.duapps.ad.b_2 error) {
                LogUtils.debug("AdManager", "onError : " + error.a());
            }

            @Override
            public void b(g ad) {
                LogUtils.debug("AdManager", "onClick : click ad");
            }

            @Override
            public void a(final g ad) {
                // Unlike the home native and exit paths, the ad is shown without checking ad.h().
                // The container is passed to a() on the shared field.
                ThreadManager.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        container.setVisibility(View.VISIBLE);
                        adChoice.setVisibility(View.VISIBLE);
                        adChoice.setImageResource(R.drawable.ad_choice_iv);
                        // 设置广告标题
                        adItemTitle.setText(ad.e());
                        ImageLoader.load(container.getContext(), ad.g(), icon);
                        duNativeAd.a(container);
                    }
                });
            }
        });
        duNativeAd.c();
    }

    /**
     * The choice view gets the ad's own choice icon URL instead of the local drawable used by
     * other paths. Only the container becomes a click area.
     */
    private void loadCtAddMore(final RelativeLayout container, final ImageView icon,
                               final TextView adItemTitle,final ImageView adChoice) {
        CTService.getAdvanceNative("932",
                JuziApp.getAppContext(),
                CTImageRatioType.RATIO_19_TO_10, new CTAdEventAdapter() {
                    @Override
                    public void onAdviewGotAdSucceed(CTNative cTNative) {
                        if (cTNative == null) {
                            return;
                        }
                        CTAdvanceNative ctAdvanceNative = (CTAdvanceNative) cTNative;
                        container.setVisibility(View.VISIBLE);
                        adChoice.setVisibility(View.VISIBLE);
                        ImageLoader.load(container.getContext(),
                                ctAdvanceNative.getIconUrl(),
                                icon);
                        ImageLoader.load(container.getContext(),
                                ctAdvanceNative.getAdChoiceIconUrl(),
                                adChoice);
                        adItemTitle.setText(ctAdvanceNative.getTitle());
                        ctAdvanceNative.registeADClickArea(container);
                        super.onAdviewGotAdSucceed(cTNative);
                    }

                    @Override
                    public void onInterstitialLoadSucceed(CTNative cTNative) {
                        super.onInterstitialLoadSucceed(cTNative);
                    }

                    @Override
                    public void onAdviewGotAdFail(CTNative cTNative) {
                        super.onAdviewGotAdFail(cTNative);
                    }
                });
    }

    private void loadFbAddMore(final RelativeLayout container, final LinearLayout adContainer,
                               final ImageView icon, final TextView adItemTitle) {
        // A local NativeAd, not the shared field. No other load replaces it and release() never
        // destroys it, so the identity check below only filters foreign callbacks.
        final NativeAd fbNativeAdApp = new NativeAd(JuziApp.getAppContext(), "YOUR_FB_ADDMORE_PLACEMENT_ID");
        fbNativeAdApp.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Ad error callback
                LogUtils.warn("AdManager", "FB_onError_Error: " + error.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (fbNativeAdApp != ad) {
                    return;
                }
                container.setVisibility(View.VISIBLE);
                // Any earlier registration is dropped before the container is registered as the
                // click view.
                fbNativeAdApp.unregisterView();
                // Add adChoices icon
                AdChoicesView adChoicesView = new AdChoicesView(JuziApp.getAppContext(),
                        fbNativeAdApp, true);
                adContainer.addView(adChoicesView);
                NativeAd.downloadAndDisplayImage(fbNativeAdApp.getAdIcon(), icon);
                adItemTitle.setText(fbNativeAdApp.getAdTitle());
                fbNativeAdApp.registerViewForInteraction(container);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }
        });
        fbNativeAdApp.loadAd();
    }

    /**
     * Like add-more, no switch is read or cleared, so each call with a supported network starts a
     * load.
     */
    public void showHistory(RelativeLayout container, LinearLayout adContainer,
                            ImageView adChoice, ImageView icon, TextView adItemTitle,
                            final TextView adItemSummary, final Button adAction) {

        String history = getFirstSupportedAd("History");
        switch (history){
            case "mobVista":
                loadMobVistaHistory(container,adChoice,icon,adItemTitle,adItemSummary,adAction);
                break;
            case "bd":
                loadDuHistory(container,adChoice,icon,adItemTitle,adItemSummary,adAction);
                break;
            case "yb":
                loadCtHistory(container,adChoice,icon,adItemTitle,adItemSummary,adAction);
                break;
            case "fb":
                loadFbHistory(container,adContainer,icon,adItemTitle,adItemSummary,adAction);
                break;
            case "ib":
                loadInMobiHistory(container,adChoice,icon,adItemTitle,adItemSummary,adAction);
                break;
            default:
                break;
        }
    }

    /**
     * Requests a fixed unit with container's context and Template(3, 1). Only the first campaign
     * is used, and only the button is registered for clicks.
     */
    private void loadMobVistaHistory(final RelativeLayout container, final ImageView adChoice,
                                     final ImageView icon, final TextView adItemTitle,
                                     final TextView adItemSummary, final Button adAction) {
        Map<String, Object> properties = MvNativeHandler.getNativeProperties("8404");
        mobVistaNativeHandler = new MvNativeHandler(properties, container.getContext());
        mobVistaNativeHandler.addTemplate(new MvNativeHandler.Template(3, 1));
        mobVistaNativeHandler.setAdListener(new MvNativeHandler.NativeAdListener() {
            @Override
            public void onAdLoaded(List<Campaign> campaigns, int i) {
                bindCampaigns(campaigns);
                // The preload runs even when no campaign came back.
                preloadMobVistaUnit("8404");
            }

            @Override
            public void onAdLoadError(String s) {

            }

            @Override
            public void onAdFramesLoaded(List<Frame> list) {

            }

            @Override
            public void onAdClick(Campaign campaign) {

            }

            void bindCampaigns(List<Campaign> campaigns) {
                if (campaigns != null && campaigns.size() > 0) {
                    container.setVisibility(View.VISIBLE);
                    Campaign campaign = campaigns.get(0);
                    // 设置广告 Icon
                    if (!TextUtils.isEmpty(campaign.getIconUrl())) {
                        ImageLoader.load(container.getContext(), campaign.getIconUrl(), icon);
                    }
                    adChoice.setVisibility(View.VISIBLE);
                    adChoice.setImageResource(R.drawable.ad_choice_iv);
                    // 设置广告标题
                    adItemTitle.setText(campaign.getAppName());
                    // 设置广告描述
                    adItemSummary.setText(campaign.getAppDesc());
                    // 设置动作按钮文案
                    adAction.setText(campaign.getAdCall());
                    mobVistaNativeHandler.registerView(adAction, campaign);
                }
            }
        });
        mobVistaNativeHandler.load();
    }

    /**
     * container.getContext() must be an Activity. Inside the callback, inMobiNative is the
     * parameter, not the field.
     */
    private void loadInMobiHistory(final RelativeLayout container, final ImageView adChoice,
                                   final ImageView icon, final TextView adItemTitle,
                                   final TextView adItemSummary, final Button adAction) {
        inMobiNative = new InMobiNative((Activity) container.getContext(), 1487157033045L, new InMobiNativeAdapter() {
            @Override
            public void onAdLoadSucceeded(final InMobiNative inMobiNative) {
                String jsonAdContent = (String) inMobiNative.getAdContent();
                if (TextUtils.isEmpty(jsonAdContent)) {
                    return;
                }
                IBAdNativeVo adNativeVo = JsonUtils.fromJson(jsonAdContent, IBAdNativeVo.class);
                String iconUrl = adNativeVo.getIcon().getUrl();
                final String titleText = adNativeVo.getTitle();
                final String descText = adNativeVo.getDescription();
                final String actionText = adNativeVo.getCta();
                final String landingURL = adNativeVo.getLandingURL();
                if (!TextUtils.isEmpty(iconUrl)) {
                    ImageLoader.load(container.getContext(), iconUrl, icon);
                }
                if (!TextUtils.isEmpty(titleText)) {
                    adItemTitle.setText(titleText);
                }
                if (!TextUtils.isEmpty(descText)) {
                    adItemSummary.setText(descText);
                }
                if (!TextUtils.isEmpty(actionText)) {
                    adAction.setText(actionText);
                }
                adChoice.setVisibility(View.VISIBLE);
                adChoice.setImageResource(R.drawable.ad_choice_iv);
                container.setVisibility(View.VISIBLE);
                InMobiNative.bind(container, inMobiNative);
                // The container and the button each report the click and open the landing URL when
                // one exists. Nothing is hidden afterwards.
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        inMobiNative.reportAdClick(null);
                        if (!TextUtils.isEmpty(landingURL)) {
                            openBrowserUrl(container.getContext(), landingURL);
                        }
                    }
                });
                adAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        inMobiNative.reportAdClick(null);
                        if (!TextUtils.isEmpty(landingURL)) {
                            openBrowserUrl(container.getContext(), landingURL);
                        }
                    }
                });
                super.onAdLoadSucceeded(inMobiNative);
            }

        });
        inMobiNative.load();
    }

    /**
     * A fixed slot at 19:10 ratio. The choice view gets the ad's own icon URL, and only the button
     * becomes a click area.
     */
    private void loadCtHistory(final RelativeLayout container, final ImageView adChoice, final ImageView icon,
                               final TextView adItemTitle, final TextView adItemSummary, final Button adAction) {
        CTService.getAdvanceNative("620",
                JuziApp.getAppContext(),
                CTImageRatioType.RATIO_19_TO_10, new CTAdEventAdapter() {
                    @Override
                    public void onAdviewGotAdSucceed(CTNative cTNative) {
                        if (cTNative == null) {
                            return;
                        }
                        CTAdvanceNative ctAdvanceNative = (CTAdvanceNative) cTNative;
                        container.setVisibility(View.VISIBLE);
                        adChoice.setVisibility(View.VISIBLE);
                        ImageLoader.load(container.getContext(),
                                ctAdvanceNative.getAdChoiceIconUrl(),
                                adChoice);
                        ImageLoader.load(container.getContext(), ctAdvanceNative.getIconUrl(), icon);
                        adItemTitle.setText(ctAdvanceNative.getTitle());
                        adItemSummary.setText(ctAdvanceNative.getDesc());
                        adAction.setText(ctAdvanceNative.getButtonStr());
                        ctAdvanceNative.registeADClickArea(adAction);
                        super.onAdviewGotAdSucceed(cTNative);
                    }

                    @Override
                    public void onInterstitialLoadSucceed(CTNative cTNative) {
                        super.onInterstitialLoadSucceed(cTNative);
                    }

                    @Override
                    public void onAdviewGotAdFail(CTNative cTNative) {
                        super.onAdviewGotAdFail(cTNative);
                    }
                });
    }

    /**
     * Builds a new object in the shared duNativeAd field with the application context. Errors are
     * only logged.
     */
    private void loadDuHistory(final RelativeLayout container, final ImageView adChoice,
                               final ImageView icon, final TextView adItemTitle, final TextView adItemSummary,
                               final Button adAction) {

        duNativeAd = new g(JuziApp.getAppContext(),
                135191, 2);
        //每次请求时设置新的监听
        duNativeAd.a(new com.duapps.ad.d_2() {

            @Override
            public void a(g ad, com.duapps.ad.b_2 error) {
                LogUtils.debug("AdManager", "onError : " + error.a());
            }

            @Override
            public void b(g ad) {
                LogUtils.debug("AdManager", "onClick : click ad");
            }

            @Override
            public void a(final g ad) {
                // Shows the ad on the UI thread without checking ad.h(), then passes only the
                // button to a() on the shared field.
                ThreadManager.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        container.setVisibility(View.VISIBLE);
                        adChoice.setVisibility(View.VISIBLE);
                        adChoice.setImageResource(R.drawable.ad_choice_iv);
                        // 设置广告标题
                        adItemTitle.setText(ad.e());
                        ImageLoader.load(container.getContext(), ad.g(), icon);
                        // 设置广告描述
                        adItemSummary.setText(ad.f());
                        adAction.setText(ad.j());
                        duNativeAd.a(adAction);
                    }
                });
            }
        });
        duNativeAd.c();
    }

    /**
     * Uses the shared fbNativeAd field, guarded by the identity check in onAdLoaded. Only the
     * button is registered for clicks.
     */
    private void loadFbHistory(final RelativeLayout container,
                               final LinearLayout adContainer, final ImageView icon, final TextView adItemTitle,
                               final TextView adItemSummary, final Button adAction) {

        fbNativeAd = new NativeAd(JuziApp.getAppContext(),
                "YOUR_FB_HISTORY_PLACEMENT_ID");
        fbNativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Ad error callback
                LogUtils.warn("AdManager", "FB_onError_Error: " + error.getErrorMessage());

            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (fbNativeAd != ad) {
                    return;
                }
                container.setVisibility(View.VISIBLE);
                fbNativeAd.unregisterView();

                // Add adChoices icon
                AdChoicesView adChoicesView = new AdChoicesView(JuziApp.getAppContext(),
                        fbNativeAd, true);
                adContainer.addView(adChoicesView);
                NativeAd.downloadAndDisplayImage(fbNativeAd.getAdIcon(), icon);
                adAction.setText(fbNativeAd.getAdCallToAction());
                adItemTitle.setText(fbNativeAd.getAdTitle());
                adItemSummary.setText(fbNativeAd.getAdBody());
                fbNativeAd.registerViewForInteraction(adAction);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }
        });
        fbNativeAd.loadAd();

    }


    /**
     * The object is built with the first Activity passed in. Later calls ignore their argument and
     * return that object until release() sets the field to null.
     */
    private i getDuInterstitial(Activity libActivity) {
        if (null == duInterstitial) {
            duInterstitial = new i(libActivity,
                    135227, i.a_2.SCREEN);
        }
        return duInterstitial;
    }

    /**
     * These getters expose local switches that callers check before showing a scene. Start,
     * Homenative and unlock-screen are read only inside this class.
     */
    public boolean isExitSwitchOn() {
        return switches.isLocalSwitchExit();
    }

    public boolean isBackhomeSwitchOn() {
        return switches.isLocalSwitchBackhome();
    }

    public boolean isGiftboxSwitchOn() {
        return switches.isLocalSwitchGiftbox();
    }

    public boolean isHomeArrowSwitchOn() {
        return switches.isLocalSwitchHomeArrow();
    }

    public boolean isDownloadSwitchOn() {
        return switches.isLocalSwitchDownLoad();
    }

    /**
     * The Exit switch is not read here. Each loader clears it on success, and isExitSwitchOn is
     * left for callers. "yb", "Google" and other codes reach default and load nothing.
     */
    public void showExitAd(Activity activity, View notificationView) {
        final String appAdExit = getFirstSupportedAd("Exit");
        if(TextUtils.isEmpty(appAdExit)) return;

        switch (appAdExit){
            case "bd":
                loadDuExit(notificationView);
                break;
            case "fb":
                loadFbExit(notificationView);
                break;
            case "mobVista":
                loadMobVistaExit(notificationView);
                break;
            case "ib":
                loadInMobiExit(activity,notificationView);
                break;
            default:
                break;
        }
    }

    /**
     * Requests one ad for a fixed unit. The handler is copied into exitHandler so an error
     * releases this load's handler only if no newer load has replaced the field.
     */
    private void loadMobVistaExit(final View notificationView) {
        Map<String, Object> properties = MvNativeHandler.getNativeProperties("8407");
        properties.put("ad_num", 1);
        mobVistaNativeHandler = new MvNativeHandler(properties, JuziApp.getAppContext());
        final MvNativeHandler exitHandler = mobVistaNativeHandler;
        mobVistaNativeHandler.setAdListener(new MvNativeHandler.NativeAdListener() {
            @Override
            public void onAdLoaded(List<Campaign> campaigns, int i) {
                if (campaigns != null && campaigns.size() > 0) {
                    bindCampaign(campaigns.get(0));
                    preloadMobVistaUnit("8407");
                }
            }

            @Override
            public void onAdLoadError(String s) {
                if (mobVistaNativeHandler == exitHandler) {
                    mobVistaNativeHandler.release();
                    mobVistaNativeHandler = null;
                }
            }

            @Override
            public void onAdFramesLoaded(List<Frame> list) {

            }

            @Override
            public void onAdClick(Campaign campaign) {

            }
            private void bindCampaign(Campaign campaign) {

                // notificationView must contain the top_ad_iv ImageView.
                final ImageView view = (ImageView) notificationView.findViewById(R.id.top_ad_iv);

                ImageLoader.loadBitmap(view.getContext(), campaign.getImageUrl(), new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                        // The switch is cleared only once the bitmap arrives. The view change is
                        // posted through the view's queue so it runs on the UI thread.
                        disableLocalSwitch("Exit");
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                notificationView.setVisibility(View.VISIBLE);
                                view.setImageBitmap(resource);
                            }
                        });
                    }
                });
                // The click registration happens right away, before the image has loaded.
                mobVistaNativeHandler.registerView(notificationView, campaign);
            }

        });

        // 开始请求广告
        mobVistaNativeHandler.load();
    }

    /**
     * Uses a local InMobiNative, so it never replaces the shared field, and release() does not
     * touch it.
     */
    private void loadInMobiExit(final Activity activity, final View notificationView) {
        final InMobiNative inMobiNative = new InMobiNative(activity, 1488644810884L, new InMobiNativeAdapter() {
            @Override
            public void onAdLoadSucceeded(final InMobiNative imn) {
                String jsonAdContent = (String) imn.getAdContent();
                if (TextUtils.isEmpty(jsonAdContent)) {
                    return;
                }
                IBAdNativeVo adNativeVo = JsonUtils.fromJson(jsonAdContent, IBAdNativeVo.class);
                final String picUrl = adNativeVo.getScreenshots().getUrl();
                final String landingURL = adNativeVo.getLandingURL();
                final ImageView image= (ImageView) notificationView.findViewById(R.id.top_ad_iv);
                if (!TextUtils.isEmpty(picUrl)) {
                    ImageLoader.load(activity, picUrl, image);
                }
                notificationView.setVisibility(View.VISIBLE);
                // Binds the image view rather than the whole notification, while taps on the
                // notification report the click and open the landing URL.
                InMobiNative.bind(image, imn);
                notificationView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imn.reportAdClick(null);
                        if (!TextUtils.isEmpty(landingURL)) {
                            openBrowserUrl(image.getContext(), landingURL);
                        }
                    }
                });
                disableLocalSwitch("Exit");
                super.onAdLoadSucceeded(imn);
            }

        });
        inMobiNative.load();
    }

    /**
     * Uses the shared fbNativeAd field, guarded by the identity check. Errors are ignored, so
     * notificationView stays hidden and the switch stays on.
     */
    private void loadFbExit(final View notificationView) {
        fbNativeAd = new NativeAd(JuziApp.getAppContext(), "YOUR_FB_EXIT_PLACEMENT_ID");
        fbNativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(final Ad ad) {

                if (fbNativeAd != ad) {
                    return;
                }

                final ImageView exitImageView = (ImageView) notificationView.findViewById(R.id.top_ad_iv);

                fbNativeAd.unregisterView();
                NativeAd.Image coverImage = fbNativeAd.getAdCoverImage();
                // The notification becomes visible and the switch is cleared only when the cover
                // bitmap is ready. The click registration on notificationView happens right away.
                ImageLoader.loadBitmap(exitImageView.getContext(), coverImage.getUrl(),
                        new SimpleTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                                notificationView.setVisibility(View.VISIBLE);
                                exitImageView.setImageBitmap(bitmap);
                                disableLocalSwitch("Exit");
                            }
                        });

                fbNativeAd.registerViewForInteraction(notificationView);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }
        });
        fbNativeAd.loadAd();

    }

    /**
     * Builds a new object in the shared duNativeAd field with the application context. Errors are
     * only logged.
     */
    private void loadDuExit(final View notificationView) {
        duNativeAd = new g(JuziApp.getAppContext(),
                135193, 2);
        //每次请求时设置新的监听
        duNativeAd.a(new com.duapps.ad.d_2() {

            @Override
            public void a(g ad, com.duapps.ad.b_2 error) {
                LogUtils.debug("AdManager", "onError : " + error.a());
            }

            @Override
            public void b(g ad) {
                LogUtils.debug("AdManager", "onClick : click ad");
            }

            @Override
            public void a(final g ad) {
                // 判断广告是否有效
                // Ad loaded callback
                final String pic = ad.h();
                ThreadManager.postOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Nothing is loaded, and the switch stays on, when ad.h() is empty.
                        // Otherwise the bitmap is fetched, and the view shows and the switch
                        // clears only when the bitmap is ready.
                        if (!TextUtils.isEmpty(pic)) {
                            final ImageView view = (ImageView) notificationView.findViewById(R.id.top_ad_iv);
                            ImageLoader.loadBitmap(view.getContext(), ad.h(),
                                    new SimpleTarget<Bitmap>() {

                                        @Override
                                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                                            notificationView.setVisibility(View.VISIBLE);
                                            view.setImageBitmap(bitmap);
                                            disableLocalSwitch("Exit");
                                        }
                                    });
                            duNativeAd.a(notificationView);
                        }
                    }
                });
            }
        });
        duNativeAd.c();
    }


    /**
     * Opens the URL inside this app's BrowserActivity with a fixed action and extra key.
     * FLAG_ACTIVITY_NEW_TASK lets an application context start it.
     */
    private void openBrowserUrl(Context mContext, String uri) {
        Intent intent = new Intent(mContext, BrowserActivity.class);
        intent.setAction("ACTION_OPEN_PRODUCT_ABOUT");
        intent.putExtra("system_content_url", uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Releases only ads held in fields. fbNativeAd gets unregisterView() then destroy(), and
     * duNativeAd gets b() then d(). The InMobi and Google interstitial fields are only nulled.
     * googleExitInterstitial, the add-more Facebook ad and the exit InMobi ad are left as they are.
     */
    public void release() {
        if (fbNativeAd != null) {
            fbNativeAd.unregisterView();
            fbNativeAd.destroy();
            fbNativeAd = null;
        }

        if (duNativeAd != null) {
            duNativeAd.b();
            duNativeAd.d();
            duNativeAd = null;
        }

        // With the field null, the next getDuInterstitial builds a new object with the Activity it
        // is given then.
        if (duInterstitial != null) {
            duInterstitial.d();
            duInterstitial = null;
        }

        if (fbInterstitial != null) {
            fbInterstitial.destroy();
            fbInterstitial = null;
        }

        // Loads that captured their own handler now see the field differ and skip their own
        // release.
        if (mobVistaNativeHandler != null) {
            mobVistaNativeHandler.release();
            mobVistaNativeHandler = null;
        }

        if(inMobiNative!=null){
            inMobiNative=null;
        }

        if (googleInterstitial != null) {
          googleInterstitial = null;
        }
    }

    /**
     * For each scene whose first supported network is "mobVista", preloads the unit its loader
     * uses. These are the same ids as the home native, history, add-more, exit and interstitial
     * paths, plus the wall. The Start unit is not preloaded here.
     */
    public void preloadSwitchedAds() {
        if ("mobVista".equals(AdManager.getInstance().getFirstSupportedAd("Homenative"))) {
            AdManager.getInstance().preloadMobVistaUnit("8401");
        }

        if ("mobVista".equals(AdManager.getInstance().getFirstSupportedAd("History"))) {
            AdManager.getInstance().preloadMobVistaUnit("8404");
        }

        if ("mobVista".equals(AdManager.getInstance().getFirstSupportedAd("Addmore"))) {
            AdManager.getInstance().preloadMobVistaUnit("8405");
        }

        if ("mobVista".equals(AdManager.getInstance().getFirstSupportedAd("Exit"))) {
            AdManager.getInstance().preloadMobVistaUnit("8407");
        }

        if ("mobVista".equals(AdManager.getInstance().getFirstSupportedAd("Backhome"))) {
            AdManager.getInstance().preloadMobVistaUnit("8406");
        }

        if ("mobVista".equals(AdManager.getInstance().getFirstSupportedAd("Homeicon"))) {
            AdManager.getInstance().preloadMobVistaWall();
        }
    }


    /**
     * Preloads only when Screen's first network is "Google", its switch is on and no
     * googleInterstitial is held. A held object, whether loading, loaded or left from Backhome,
     * blocks a new preload.
     */
    public void preloadGoogleScreen(Context mContext) {
        if ("Google".equals(AdManager.getInstance().getFirstSupportedAd("Screen")) && switches.isLocalSwitchUnlockScreen()) {
            if (googleInterstitial == null) {
                // The flag is set before the load starts, so onAdLoaded keeps the ad without
                // showing it. showGoogleInterstitial shows it later.
                suppressShowOnLoad=true;
                loadGoogleInterstitial(mContext,"Screen");
            }
        }
    }

    /**
     * Only the "jc" code shows this banner. Any other result, including "", leaves bannerLayout
     * untouched.
     */
    public void showDownloadBanner(Context ctx, LinearLayout bannerLayout) {
        switch (AdManager.getInstance().getFirstSupportedAd("Download")) {
            case "jc":
                loadDownloadBanner(ctx, bannerLayout);
                break;
            default:
                break;
        }
    }

    private void loadDownloadBanner(final Context ctx, final LinearLayout bannerLayout) {
        // Returns before any request once the Download switch is off. The close button below hides
        // the banner and turns that switch off.
        if (!getInstance().isDownloadSwitchOn()) return;
        final ImageView iconIv = (ImageView) bannerLayout.findViewById(R.id.ad_iv_icon);
        final TextView titleTv = (TextView) bannerLayout.findViewById(R.id.ad_tv_title);
        bannerLayout.findViewById(R.id.ad_iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bannerLayout.setVisibility(View.GONE);
                getInstance().disableLocalSwitch("Download");
            }
        });
        String countryIso= ConfigManager.getInstance().getCountryIso();
        AdApiClient.getInstance().getDownLoadBannerAd("YOUR_DOWNLOAD_BANNER_KEY",countryIso,"61.0.50.0","IN").enqueue(new Callback<DownLoadAdBanner>() {
            @Override
            public void onResponse(Call<DownLoadAdBanner> call, Response<DownLoadAdBanner> response) {
                // Retrofit delivers a null body() for unsuccessful responses, and pickBannerData
                // returns null for a null response, so the banner stays hidden.
                bindDownloadBanner(ctx, bannerLayout, iconIv, titleTv, response.body());
            }

            @Override
            public void onFailure(Call<DownLoadAdBanner> call, Throwable t) {
                LogUtils.warn("OnResponse:",""+t.getMessage());
            }
        });
    }

    /**
     * bannerLayout is shown only when a banner was picked. The button listener is set either way,
     * but does nothing when no banner was picked.
     */
    private void bindDownloadBanner(final Context ctx, final LinearLayout bannerLayout, final ImageView iconIv, TextView titleTv, DownLoadAdBanner response) {
        final DownLoadAdBanner.DownLoadAdBannerData bannerData = pickBannerData(response);
        if (bannerData != null) {
            titleTv.setText(bannerData.getTitle());
            ImageLoader.load(ctx, bannerData.getIconUrl(), iconIv);
            bannerLayout.setVisibility(View.VISIBLE);
        }
        bannerLayout.findViewById(R.id.ad_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bannerData != null) {
                    // Opens the chosen banner's click URL in BrowserActivity, then hides the
                    // banner and turns off the Download switch so it is not requested again.
                    Intent intent = new Intent(ctx, BrowserActivity.class);
                    intent.setAction("ACTION_OPEN_PRODUCT_ABOUT");
                    intent.putExtra("system_content_url", bannerData.getClickUrl());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.startActivity(intent);
                    bannerLayout.setVisibility(View.GONE);
                    getInstance().disableLocalSwitch("Download");
                }
            }
        });
    }

    // Picks the banner with the highest price.
    private DownLoadAdBanner.DownLoadAdBannerData pickBannerData(DownLoadAdBanner response) {
        DownLoadAdBanner.DownLoadAdBannerData data = null;
        if(response!=null&&response.getBannerList().size()>0){
            ArrayList<DownLoadAdBanner.DownLoadAdBannerData> mDownLoadAdBannerDatas=response.getBannerList();
            data=mDownLoadAdBannerDatas.get(0);
            // A strict comparison keeps the earliest of equal prices. Example: prices [2, 5, 5, 3]
            // pick index 1. A null response or an empty list returns null.
            for(int i=1;i<mDownLoadAdBannerDatas.size();i++){
                if(mDownLoadAdBannerDatas.get(i).getPrice()>data.getPrice()){
                    data=mDownLoadAdBannerDatas.get(i);
                }
            }
        }
        return data;
    }
}
