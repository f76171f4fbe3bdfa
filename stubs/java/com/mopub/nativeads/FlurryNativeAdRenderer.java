// Stand-in for MoPub's Flurry mediation adapter FlurryNativeAdRenderer (not served by any
// registry): there is no Flurry ad network here, so it supports no ad and renders nothing.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FlurryNativeAdRenderer implements MoPubAdRenderer<BaseNativeAd> {
    private final FlurryViewBinder viewBinder;

    public FlurryNativeAdRenderer(FlurryViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }

    @Override
    public View createAdView(Context context, ViewGroup parent) {
        return new FrameLayout(context);
    }

    @Override
    public void renderAdView(View view, BaseNativeAd ad) {
    }

    @Override
    public boolean supports(BaseNativeAd nativeAd) {
        return false;
    }
}
