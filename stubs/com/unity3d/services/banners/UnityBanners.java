// Stand-in for the Unity Ads SDK, which no registry serves: destroy takes the latest banner off
// its screen.
package com.unity3d.services.banners;

import android.view.ViewGroup;

public final class UnityBanners {
    static BannerView banner;

    private UnityBanners() {
    }

    public static void destroy() {
        if (banner != null && banner.getParent() instanceof ViewGroup)
            ((ViewGroup) banner.getParent()).removeView(banner);
        banner = null;
    }
}
