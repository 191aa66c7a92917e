/*
 * Builds one Retrofit client over the ad API with Gson conversion and exposes its two endpoints as
 * Calls that have not been run yet; the caller executes or enqueues them. The callback executor
 * sends each enqueued answer through ThreadManager.postOnUiThread, so callbacks land on the main
 * thread. A synchronous execute still returns on the calling thread.
 */
package com.vc.browser.vclibrary.network.api;

import com.priverex.browser.manager.ThreadManager;
import com.vc.browser.vclibrary.bean.DownLoadAdBanner;
import com.vc.browser.vclibrary.bean.base.Result;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The ad API: the ad config and the download banners. Answers come on the main thread.
 */
public class AdApiClient {

    private static final String BASE_URL = "http://YOUR_AD_API_HOST/";
    /**
     * Created on the first getInstance call, which is synchronized so that concurrent first calls
     * make only one client.
     */
    private static AdApiClient instance;

    interface AdApi {
        @GET("ad/config")
        Call<Result<HashMap<String, List<String>>>> getAdConfig();

        /**
         * For example, the arguments ("k", "US", "1", "en") request
         * ad/download_banner?key=k&country=US&version=1&lang=en; Retrofit leaves out a query whose
         * value is null.
         */
        @GET("ad/download_banner")
        Call<DownLoadAdBanner> getDownLoadBannerAd(@Query("key") String key, @Query("country") String countryIso,
                                                   @Query("version") String version, @Query("lang") String lang);
    }

    /**
     * The method reference passes each callback Runnable to the main-thread handler.
     */
    private final AdApi api = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor(ThreadManager::postOnUiThread)
            .build()
            .create(AdApi.class);

    public static synchronized AdApiClient getInstance() {
        if (instance == null) {
            instance = new AdApiClient();
        }
        return instance;
    }

    public Call<Result<HashMap<String, List<String>>>> getAdConfig() {
        return api.getAdConfig();
    }

    public Call<DownLoadAdBanner> getDownLoadBannerAd(String key, String countryIso, String version, String lang) {
        return api.getDownLoadBannerAd(key, countryIso, version, lang);
    }
}
