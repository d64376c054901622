// Stand-in for the Unity Ads SDK, which no registry serves: a grey box in place of a banner ad.
// load reports it loaded when it has a placement id, and failed when it has none (ads not
// initialized). destroy stops its reports and leaves it where it is. Nothing goes to a network.
package com.unity3d.services.banners;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class BannerView extends View {
    public interface IListener {
        void onBannerLoaded(BannerView bannerView);

        void onBannerClick(BannerView bannerView);

        void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo);

        void onBannerLeftApplication(BannerView bannerView);
    }

    private final String placementId;
    private IListener listener;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.placementId = placementId;
        setBackgroundColor(Color.LTGRAY);
        float dp = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (size.width * dp));
        setMinimumHeight((int) (size.height * dp));
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthSpec), resolveSize(getSuggestedMinimumHeight(), heightSpec));
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (placementId != null)
            listener.onBannerLoaded(this);
        else
            listener.onBannerFailedToLoad(this, new BannerErrorInfo("Unity Ads is not initialized"));
    }

    public void destroy() {
        listener = null;
    }
}
