// Stand-in for the Unity Ads SDK, which no registry serves. Nothing plays and nothing goes to a
// network: after initialize every placement is ready; show tells the listeners that the ad started
// and finished, and leaves that placement not ready until load is called for it. Over a screen that
// is closing, show fails.
package com.unity3d.ads;

import android.app.Activity;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public final class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, SHOW_ERROR }

    private static final Set<IUnityAdsListener> listeners = new LinkedHashSet<>();
    private static final Set<String> shown = new HashSet<>();
    private static boolean initialized;

    private UnityAds() {
    }

    public static void initialize(Activity activity, String gameId, boolean testMode) {
        initialized = true;
    }

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static boolean isReady(String placementId) {
        return initialized && placementId != null && !shown.contains(placementId);
    }

    public static void show(Activity activity, String placementId) {
        if (!isReady(placementId) || activity.isFinishing()) {
            UnityAdsError error = initialized ? UnityAdsError.SHOW_ERROR : UnityAdsError.NOT_INITIALIZED;
            for (IUnityAdsListener listener : listeners)
                listener.onUnityAdsError(error, "Placement " + placementId + " is not ready");
            return;
        }
        shown.add(placementId);
        for (IUnityAdsListener listener : listeners)
            listener.onUnityAdsStart(placementId);
        for (IUnityAdsListener listener : listeners)
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }

    public static void load(String placementId) {
        shown.remove(placementId);
        if (isReady(placementId))
            for (IUnityAdsListener listener : listeners)
                listener.onUnityAdsReady(placementId);
    }
}
