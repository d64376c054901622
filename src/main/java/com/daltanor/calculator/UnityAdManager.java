/*
 * Process-wide singleton that wraps the Unity Ads SDK for the app's screens. It initialises the
 * SDK with ids from resources, shows and tracks one banner at a time, and shows interstitials. A
 * screen registers a listener and then shows an ad. The single SDK listener kept here reports
 * finish or error back to that listener once and then clears it, while showInterstial reports
 * not-ready synchronously. initializeUnityAds must run before the other calls, since only it fills
 * in the placement ids. Screens call release from onDestroy so the manager drops the views and
 * activities they own.
 */
package com.daltanor.calculator;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

public class UnityAdManager {

    //region Constants
    public static String TAG = "UnityTest";
    //endregion

    //Interfaces
    public interface UnityAdsListenerInterstitial {
        /**
         * Called from onUnityAdsFinish after an ad ends.
         */
        void onAdClosed();

        /**
         * Called from onUnityAdsError.
         */
        void onAdFailedToLoad();

        /**
         * Called synchronously from showInterstial when no interstitial is ready.
         */
        void stillNotInitialized();
    }

    //region Instance
    private static UnityAdManager instance;

    /**
     * Private, so Instance is the only way to get the manager.
     */
    private UnityAdManager() {

    }

    //endregion
    UnityAdsListenerInterstitial unityAdsListenerInterstitial;
    /**
     * Passed to UnityAds.initialize; false keeps SDK test mode off.
     */
    private boolean testMode = false;
    /**
     * Latest banner only. showBannerAd replaces it, and onBannerLoaded reassigns it to the loaded
     * view.
     */
    private BannerView bannerView;
    private String unityGameId;
    /**
     * Placement ids are set only in initializeUnityAds and stay null until it runs.
     */
    private String BannerId;
    private String InterstitialId;
    private ViewGroup bannerContainer;
    /**
     * Activity that last showed an interstitial; release clears it when that activity is
     * destroyed.
     */
    private Activity mContext;

    /**
     * Starts true; set true on each banner load and false on each failure.
     */
    public boolean bannerLoad=true;
    public void initializeUnityAds(Activity activity) {
        unityGameId = activity.getResources().getString(R.string.unity_app_id);
        BannerId = activity.getResources().getString(R.string.banner_id);
        InterstitialId = activity.getResources().getString(R.string.inter_id);

        // The listener is added right after initialize so SDK events reach the shared callbacks
        // below.
        UnityAds.initialize(activity, unityGameId, testMode);
        UnityAds.addListener(unityAdsListener);
    }

    /**
     * Creates the single instance lazily on the first call; later calls return the same object.
     */
    public static UnityAdManager Instance() {
        if (instance == null) {
            instance = new UnityAdManager();
        }
        return instance;
    }

    //region AdsListeners
    UnityBannerListener bannerListener = new UnityBannerListener();

    /**
     * One SDK listener for all placements. It does not check which placement s names, so a
     * finished rewarded video also triggers the registered interstitial listener.
     */
    IUnityAdsListener unityAdsListener = new IUnityAdsListener() {
        @Override
        public void onUnityAdsReady(String s) {
            Log.d(TAG, "onUnityAdsReady: ");
        }

        @Override
        public void onUnityAdsStart(String s) {
            Log.d(TAG, "onUnityAdsStart: ");
        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
            Log.d(TAG, "onUnityAdsFinish: ");
            // Requests the next interstitial before notifying, so one may be ready for the next
            // showInterstial.
            loadInterstitialAd();
            if (unityAdsListenerInterstitial != null) {
                unityAdsListenerInterstitial.onAdClosed();
                // Cleared after firing, so each registration fires at most once and the manager
                // does not keep the screen's listener.
                unityAdsListenerInterstitial = null;
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
            Log.d(TAG, "onUnityAdsError: "+s+"   "+unityAdsError);
            if (unityAdsListenerInterstitial != null) {
                unityAdsListenerInterstitial.onAdFailedToLoad();
                unityAdsListenerInterstitial = null;
            }
        }
    };

    /**
     * Replaces the previous listener. It is dropped once it fires, so a screen sets it before each
     * ad and the manager keeps no screen that is gone.
     */
    public void setInterstitialAdListener(UnityAdsListenerInterstitial unityAdsListenerInterstitial) {
        this.unityAdsListenerInterstitial = unityAdsListenerInterstitial;
    }
    //endregion

    //region Banner
    /**Show Unity Banner*/
    public void showBannerAd(Activity context , ViewGroup bannerContainer){
        // Each call builds a new BannerView and overwrites the tracked banner and container, so
        // only the last screen's banner can be destroyed through this manager.
        bannerView = new BannerView(context,BannerId, new UnityBannerSize(320, 50));
        bannerView.setListener(bannerListener);
        this.bannerContainer = bannerContainer;
        bannerContainer.setVisibility(View.VISIBLE);
        // Added before load; onBannerLoaded later empties the container and adds the loaded view
        // again.
        bannerContainer.addView(bannerView);
        bannerView.load();
        Log.d(TAG, "onComplete: show Unity Banner");
    }

    /**Destroy Unity Banner*/
    public void destroyBanner(){
        // Needs both bannerView and bannerContainer to be non-null. Both are cleared below, so
        // this runs once per shown banner.
        bannerContainer.removeView(bannerView);
        bannerView.destroy();
        bannerView = null;
        bannerContainer = null;
    }

    /**Lets go of a screen that is being destroyed: its banner, if it is the latest, and the
     * activity that showed the interstitial.*/
    public void release(Activity activity) {
        // Compares with the context the banner was built with in showBannerAd, so a banner owned
        // by a newer screen survives when an older screen is destroyed.
        if (bannerView != null && bannerView.getContext() == activity) {
            destroyBanner();
        }
        if (mContext == activity) {
            mContext = null;
        }
    }

    private class UnityBannerListener implements  BannerView.IListener {
        @Override
        public void onBannerLoaded(BannerView bannerView) {
            Log.d(TAG, "onBannerLoaded: ");
            bannerLoad=true;
            Log.d(TAG, "onUnityBannerLoaded: upper "+bannerLoad);
            // The loaded view becomes the tracked banner.
            UnityAdManager.this.bannerView = bannerView;
            // If destroyBanner has already cleared the container, the NullPointerException from
            // getChildCount is caught and only logged.
            try {
                if (bannerContainer.getChildCount() <= 0) {
                    Log.d(TAG, "onUnityBannerLoaded: bannerContainer.getChildCount() <= 0");
                    bannerContainer.addView(UnityAdManager.this.bannerView);
                } else {
                    Log.d(TAG, "onUnityBannerLoaded: bannerContainer is loaded");
                    // The container usually already holds this view from showBannerAd. It is
                    // emptied first, because adding a view that still has a parent throws.
                    bannerContainer.removeAllViews();
                    bannerContainer.addView(UnityAdManager.this.bannerView);
                }
            } catch (Exception ex) {
                Log.d(TAG, "onUnityBannerLoaded: Exception " + ex.getMessage());
            }
        }

        @Override
        public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo bannerErrorInfo) {
            Log.d(TAG, "Banner Error" + bannerErrorInfo.errorMessage);
            bannerLoad=false;
            // Removes and destroys the currently tracked banner, which is the latest one shown,
            // and clears both fields.
            destroyBanner();
        }

        @Override
        public void onBannerClick(BannerView bannerView) {
            Log.d(TAG, "onBannerClick: ");
        }

        @Override
        public void onBannerLeftApplication(BannerView bannerView) {
            Log.d(TAG, "onBannerLeftApplication: ");
        }
    }
    //endregion

    //region Interstitial

    public void loadInterstitialAd() {
        Log.d(TAG, "loadInterstitialAd: in unity");
        UnityAds.load(InterstitialId);
    }

    public void showInterstial(Activity activity) {

        // Readiness is checked at call time; nothing is loaded here.
        if (isInterstialLoad())
        {
            UnityAds.show(activity,InterstitialId);
            // Kept so release can clear it when that activity is destroyed.
            mContext = activity;
            Log.d(TAG, "showInterstial: showing");
        }
        else {
            if (unityAdsListenerInterstitial != null) {
                Log.d(TAG, "showInterstial: Else Inside");
                // Fired before returning, so the caller's navigation runs inside this call.
                unityAdsListenerInterstitial.stillNotInitialized();
                unityAdsListenerInterstitial = null;
            }
            Log.d(TAG, "showInterstial: Else Outside");
        }


    }

    public boolean isInterstialLoad()
    {
        // Returns UnityAds.isReady for the interstitial placement.
        if (UnityAds.isReady(InterstitialId))
            return true;
        else
            return false;
    }
    //endregion



}
