/*
 * Base activity that loads and shows three kinds of MoPub ads: a native ad placed in a container
 * the caller supplies, a full-screen interstitial, and a medium banner. onCreate reads the three
 * ad unit keys from string resources and builds the interstitial, so it must run before any
 * prepare or show method. Each prepare method stores its container in a field and starts an
 * asynchronous load. The matching load callback later fills that same container and adds a close
 * button that empties it. A failed native load can fall back to a banner in the same container,
 * and onDestroy disposes tracked Rx work and destroys every ad object that was created.
 */
package com.dorrorio.avengers.common.ad;

import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.BaseActivity;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.mopub.nativeads.FlurryNativeAdRenderer;
import com.mopub.nativeads.FlurryViewBinder;
import com.mopub.nativeads.GooglePlayServicesAdRenderer;
import com.mopub.nativeads.MediaViewBinder;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.MoPubVideoNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Completable;

import java.lang.ref.WeakReference;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public abstract class MoPubADActivity extends BaseActivity implements MoPubInterstitial.InterstitialAdListener, MoPubView.BannerAdListener, MoPubNative.MoPubNativeNetworkListener {

    public static final String TAG = "com.dorrorio.avengers.common.ad.MoPubADActivity";

    private MoPubView moPubView;

    private String mopubNativeAdKey;
    private String mopubFullscreenAdKey;
    private String mopubBannerMediumAdKey;

    private MoPubInterstitial mInterstitialAd;

    private MoPubNative moPubNative;

    private ViewGroup bannerAdContainer;
    private ViewGroup nativeAdContainer;
    /**
     * Set by prepareMediationNativeAD and read later by onNativeFail to decide whether the native
     * container gets a banner instead.
     */
    private boolean replaceWithBannerADWhenFail;

    /**
     * Subscriptions held weakly and disposed in onDestroy; a reference whose subscription has
     * already been collected just yields null there.
     */
    private List<WeakReference<Disposable>> rxReferences = Lists.newArrayList();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Mopub: Native Ad
        mopubNativeAdKey = Preconditions.checkNotNull(getString(R.string.MopubWebViewNativeAdKey));
        // Mopub: FullScreen Ad
        mopubFullscreenAdKey = Preconditions.checkNotNull(getString(R.string.MopubWebViewFullscreenAdKey));
        // Mopub: Medium Banner Ad
        mopubBannerMediumAdKey = Preconditions.checkNotNull(getString(R.string.MopubBannerMediumAdKey));


        // The interstitial is created once per activity with the full-screen key and this activity
        // as listener, so prepareInterstitialAD only has to call load.
        mInterstitialAd = new MoPubInterstitial(this, mopubFullscreenAdKey);
        mInterstitialAd.setInterstitialAdListener(this);
    }

    @Override
    protected void onDestroy() {
        // Iterates over a snapshot copy so that removing entries from rxReferences inside the loop
        // cannot throw ConcurrentModificationException; cleared references are removed without any
        // dispose call.
        for(WeakReference weakReference : new CopyOnWriteArrayList<>(rxReferences)) {
            Disposable observable = (Disposable) weakReference.get();
            if(observable != null && !observable.isDisposed()) {
                observable.dispose();
            }
            rxReferences.remove(weakReference);
        }

        // Each ad object is null-checked because the native and banner objects exist only if their
        // prepare method was called.
        if(mInterstitialAd != null) {
            mInterstitialAd.destroy();
        }

        if(moPubNative != null) {
            moPubNative.destroy();
        }

        if(moPubView != null) {
            moPubView.destroy();
        }

        super.onDestroy();
    }

    /*-****************************************
     *                 Native Ads               *
     ******************************************/
    public void prepareMediationNativeAD(ViewGroup container, boolean replaceWithBannerADWhenFail) {
        // Stored before the request starts, so a failure that arrives later reads the flag for
        // this request.
        this.replaceWithBannerADWhenFail = replaceWithBannerADWhenFail;
        nativeAdContainer = Preconditions.checkNotNull(container);
        // Clearing first keeps a repeated call from stacking a second ad and close button on top
        // of the previous ones.
        if(nativeAdContainer.getChildCount() > 0) {
            nativeAdContainer.removeAllViews();
        }

        // A new MoPubNative is built on every call, and the renderers below must be registered on
        // it before makeRequest.
        moPubNative = new MoPubNative(this, mopubNativeAdKey, this);

        // -----------------------
        // add Ad renders
        // -----------------------
        // 原生
        MoPubStaticNativeAdRenderer staticNativeAdRenderer = new MoPubStaticNativeAdRenderer(new ViewBinder.Builder(R.layout.common_ad_static_layout)
                .mainImageId(R.id.mNativeADImage)
                .iconImageId(R.id.mNativeADIcon)
                .titleId(R.id.mNativeADTitle)
                .textId(R.id.mNativeADContent)
                .privacyInformationIconImageId(R.id.mNativeADPrivacyIcon)
                .build());
        // Static image ads bind the library's fields to the view ids in common_ad_static_layout.
        moPubNative.registerAdRenderer(staticNativeAdRenderer);


        // 视频
        MoPubVideoNativeAdRenderer moPubVideoNativeAdRenderer = new MoPubVideoNativeAdRenderer(new MediaViewBinder.Builder(R.layout.common_ad_video_layout)
                .mediaLayoutId(R.id.mNativeADVideo)
                .iconImageId(R.id.mNativeADIcon)
                .titleId(R.id.mNativeADTitle)
                .textId(R.id.mNativeADContent)
                .privacyInformationIconImageId(R.id.mNativeADPrivacyIcon)
                .build());
        // Video ads use their own layout, with a media view in place of the main image.
        moPubNative.registerAdRenderer(moPubVideoNativeAdRenderer);


        // GooglePlayServicesAdRenderer for Mediation Providers
        GooglePlayServicesAdRenderer googlePlayServicesAdRenderer = new GooglePlayServicesAdRenderer(new ViewBinder.Builder(R.layout.common_ad_static_layout)
                .mainImageId(R.id.mNativeADImage)
                .iconImageId(R.id.mNativeADIcon)
                .titleId(R.id.mNativeADTitle)
                .textId(R.id.mNativeADContent)
                .privacyInformationIconImageId(R.id.mNativeADPrivacyIcon)
                .build());
        moPubNative.registerAdRenderer(googlePlayServicesAdRenderer);


        // FlurryNativeAdRenderer for Mediation Providers
        FlurryNativeAdRenderer flurryNativeAdRenderer = new FlurryNativeAdRenderer(new FlurryViewBinder.Builder(
                new ViewBinder.Builder(R.layout.common_ad_static_layout)
                        .mainImageId(R.id.mNativeADImage)
                        .iconImageId(R.id.mNativeADIcon)
                        .titleId(R.id.mNativeADTitle)
                        .textId(R.id.mNativeADContent)
                        .addExtra("flurry_brandingimage", R.id.mNativeADPrivacyIcon)
                        .build())
                .build());
        // Mediated ads reuse the static layout; Flurry maps its branding image through an extra
        // key onto the privacy icon view.
        moPubNative.registerAdRenderer(flurryNativeAdRenderer);

        // Mopub ----- Native Request Options
        EnumSet<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of(RequestParameters.NativeAdAsset.TITLE,
                RequestParameters.NativeAdAsset.TEXT,
                RequestParameters.NativeAdAsset.MAIN_IMAGE,
                RequestParameters.NativeAdAsset.ICON_IMAGE);

        // Requests only title, text, main image and icon; no call-to-action asset, and no binder
        // above has a call-to-action view.
        RequestParameters requestParametersForNative = new RequestParameters.Builder().desiredAssets(desiredAssets).build();
        moPubNative.makeRequest(requestParametersForNative);
    }

    @Override
    public void onNativeLoad(NativeAd nativeAd) {
        Log.d(TAG, "onNativeLoad: ");

        // create a new ad container
        View moPubAdContainer = getLayoutInflater().inflate(R.layout.common_ad_static_layout, Preconditions.checkNotNull(nativeAdContainer), false);
        nativeAd.prepare(moPubAdContainer);
        nativeAd.renderAdView(moPubAdContainer);
        nativeAd.setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {
            @Override
            public void onImpression(View view) {
                Log.d(TAG, "onImpression: ");
            }

            @Override
            public void onClick(View view) {
                Log.d(TAG, "onClick: ");
            }
        });

        // The ad view is added first and the close button after it, so the button is drawn on top.
        nativeAdContainer.addView(moPubAdContainer);

        // add close button
        ImageButton closeButton = new ImageButton(this);
        closeButton.setImageResource(R.mipmap.icn_close_single_post);
        closeButton.setBackground(null);
        // Close removes every child of the container, the ad view and the button alike.
        closeButton.setOnClickListener(v -> {
            if(nativeAdContainer.getChildCount() > 0) {
                nativeAdContainer.removeAllViews();
            }
        });
        nativeAdContainer.addView(closeButton);

        // The container must be a RelativeLayout for this cast to succeed, because addView gives
        // the button params generated by the container; ALIGN_PARENT_RIGHT then pins it to the
        // right edge.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)closeButton.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeButton.setLayoutParams(layoutParams);
    }

    @Override
    public void onNativeFail(NativeErrorCode nativeErrorCode) {
        Log.d(TAG, "onNativeFail: " + nativeErrorCode);
        // With the flag set, the banner loads into the same container the native ad would have
        // used; otherwise the failure is only logged.
        if(replaceWithBannerADWhenFail) {
            prepareMediationBannerAD(nativeAdContainer);
        }
    }


    /*-****************************************
     *              Interstitial Ad             *
     ******************************************/
    public void prepareInterstitialAD() {
        // Only starts the request; readiness arrives later through onInterstitialLoaded, which
        // calls onInterstitialADReady.
        Preconditions.checkNotNull(mInterstitialAd).load();
    }

    public void showInterstitialAD(int delayedTimeInMs) {
        // Negative delays are clamped to zero, for example -500 becomes 0 while 1500 stays 1500.
        int time = (delayedTimeInMs <= 0) ? 0 : delayedTimeInMs;

        // After the delay, the completion is delivered on the Android main thread, where the
        // interstitial's show is called.
        Completable.complete()
                .delay(time, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> mInterstitialAd.show());
    }

    /**
     * Subclasses implement this to learn that the interstitial has loaded and decide when to show
     * it.
     */
    abstract public void onInterstitialADReady();

    @Override
    public void onInterstitialLoaded(MoPubInterstitial mopubInterstitial) {
        Log.d(TAG, "onInterstitialLoaded: AD is ready.");
        onInterstitialADReady();
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial mopubInterstitial, MoPubErrorCode moPubErrorCode) {
        // Only logged; onInterstitialADReady is not called, so subclasses get no signal on
        // failure.
        Log.e(TAG, "onInterstitialLoaded: AD loading failure. errorCode= " + moPubErrorCode);
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial mopubInterstitial) {
        Log.d(TAG, "onInterstitialShown: ");
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial mopubInterstitial) {
        Log.d(TAG, "onInterstitialClicked: ");

    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial mopubInterstitial) {
        Log.d(TAG, "onInterstitialDismissed: ");
    }

    /*-****************************************
     *                 Banner Ad               *
     ******************************************/
    public void prepareMediationBannerAD(ViewGroup container) {
        // Kept in a field because onBannerLoaded receives only the banner and must find the
        // container here.
        bannerAdContainer = Preconditions.checkNotNull(container);
        if(bannerAdContainer.getChildCount() > 0) {
            bannerAdContainer.removeAllViews();
        }

        // A new MoPubView is built per call; the field holds the latest one, which onBannerLoaded
        // adds and onDestroy destroys.
        moPubView = new MoPubView(this);
        moPubView.setBannerAdListener(this);
        moPubView.setAdUnitId(mopubBannerMediumAdKey);
        moPubView.loadAd();
    }

    @Override
    public void onBannerLoaded(MoPubView banner) {
        Log.d(TAG, "onBannerLoaded: ");

        // add banner
        bannerAdContainer.addView(moPubView);

        // Centers the container itself within its parent; -1 equals RelativeLayout.TRUE, and the
        // cast requires the container's current layout params to be RelativeLayout params.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)bannerAdContainer.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        bannerAdContainer.setLayoutParams(layoutParams);

        // add close button
        ImageButton closeButton = new ImageButton(this);
        closeButton.setImageResource(R.mipmap.icn_close_single_post);
        closeButton.setBackground(null);
        closeButton.setOnClickListener(v -> {
            if(bannerAdContainer.getChildCount() > 0) {
                bannerAdContainer.removeAllViews();
            }
        });

        // Added after the banner so the button is drawn over it.
        bannerAdContainer.addView(closeButton);

        // The left margin places the button 120 pixels in from the screen's width, measured from
        // the container's left edge; on a 1080-pixel-wide display the margin is 960.
        int left = getDisplayX() - 120;
        RelativeLayout.LayoutParams closeButtonParams = (RelativeLayout.LayoutParams)closeButton.getLayoutParams();
        closeButtonParams.setMargins(left, 0, 0, 0);
        closeButton.setLayoutParams(closeButtonParams);
    }

    @Override
    public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
        // No fallback here; the container stays empty after a banner failure.
        Log.d(TAG, "onBannerFailed: " + errorCode);
    }

    @Override
    public void onBannerClicked(MoPubView banner) {
        Log.d(TAG, "onBannerClicked: ");
    }

    @Override
    public void onBannerExpanded(MoPubView banner) {
        Log.d(TAG, "onBannerExpanded: ");
    }

    @Override
    public void onBannerCollapsed(MoPubView banner) {
        Log.d(TAG, "onBannerCollapsed: ");
    }

    /*-********************************************
     *               Private  Methods             *
     **********************************************/

    private int getDisplayX() {
        // Width in pixels of the default display as filled in by Display.getSize; used only to
        // place the banner's close button.
        Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);

        return point.x;
    }
}
