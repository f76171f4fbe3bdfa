/*
 * Base fragment that inserts MoPub native ads into a RecyclerView list supplied by a subclass.
 * After the view is created, it wraps the subclass adapter in a MoPubRecyclerAdapter that uses
 * server-side positioning. When isADEnabled is true, it registers renderers, starts loading ads
 * and installs the wrapper; otherwise it installs the plain adapter. Because ad rows shift item
 * positions, getOriginalPosition maps a displayed position back to a position in the subclass
 * data, and onDestroy destroys the wrapper.
 */
package com.dorrorio.avengers.common.ad;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.base.Preconditions;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.BaseFragment;
import com.mopub.nativeads.FlurryNativeAdRenderer;
import com.mopub.nativeads.FlurryViewBinder;
import com.mopub.nativeads.GooglePlayServicesAdRenderer;
import com.mopub.nativeads.MediaViewBinder;
import com.mopub.nativeads.MoPubNativeAdLoadedListener;
import com.mopub.nativeads.MoPubNativeAdPositioning;
import com.mopub.nativeads.MoPubRecyclerAdapter;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.MoPubVideoNativeAdRenderer;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;

import java.util.EnumSet;

public abstract class MoPubRecyclerViewFragment<T extends BaseQuickAdapter> extends BaseFragment implements MoPubNativeAdLoadedListener {

    protected static final String TAG = "MoPubRecyclerViewFragment";

    private T recyclerViewAdapter;
    private MoPubRecyclerAdapter moPubRecyclerAdapter;


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerViewAdapter = Preconditions.checkNotNull(getRecyclerViewAdapter());

        // The wrapper is built even when ads are disabled, so it is non-null after onViewCreated;
        // the cast requires mContext to be an Activity.
        moPubRecyclerAdapter = new MoPubRecyclerAdapter((Activity) mContext, recyclerViewAdapter, new MoPubNativeAdPositioning.MoPubServerPositioning());
        moPubRecyclerAdapter.setAdLoadedListener(this);

        // getOriginalPosition asks isADEnabled again, so its answer must match the one given here
        // or positions are converted against the wrong adapter.
        if(isADEnabled()) {
            // add Ad renders
            addADRenders(moPubRecyclerAdapter);

            // add RequestOptions
            EnumSet<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of(
                    RequestParameters.NativeAdAsset.TITLE,
                    RequestParameters.NativeAdAsset.TEXT,
                    RequestParameters.NativeAdAsset.ICON_IMAGE,
                    RequestParameters.NativeAdAsset.MAIN_IMAGE,
                    RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT);
            // Unlike the activity's native request, this one asks for call-to-action text, which
            // the recycler layouts bind to a button view.
            RequestParameters adRequestParameters = new RequestParameters.Builder().desiredAssets(desiredAssets).build();


            // Loading starts before the wrapper is set on the RecyclerView; ads are placed as they
            // arrive and reported through onAdLoaded.
            moPubRecyclerAdapter.loadAds(mContext.getString(R.string.MopubFeedListNativeAdKey), adRequestParameters);

            getRecyclerView().setAdapter(moPubRecyclerAdapter);
        } else {
            getRecyclerView().setAdapter(recyclerViewAdapter);
        }
    }

    @Override
    public void onDestroy() {
        // Null-checked because onDestroy can run without onViewCreated having built the wrapper.
        if(moPubRecyclerAdapter != null) {
            moPubRecyclerAdapter.destroy();
        }

        super.onDestroy();
    }

    /**
     * Read both when choosing the adapter and when converting positions.
     */
    abstract protected boolean isADEnabled();
    abstract protected RecyclerView getRecyclerView();
    abstract protected T getRecyclerViewAdapter();

    /**
     * Registers the same four kinds of renderer as the activity's native path, bound to the
     * recycler layouts; the static and Google layouts add a call-to-action view.
     */
    private void addADRenders(MoPubRecyclerAdapter moPubRecyclerAdapter) {
        // 原生
        MoPubStaticNativeAdRenderer staticNativeAdRenderer = new MoPubStaticNativeAdRenderer(new ViewBinder.Builder(R.layout.common_ad_recycler_static_layout)
                .mainImageId(R.id.mRecyclerADImage)
                .iconImageId(R.id.mRecyclerADIcon)
                .titleId(R.id.mRecyclerADTitle)
                .textId(R.id.mRecyclerADContent)
                .privacyInformationIconImageId(R.id.mRecyclerADPrivacyIcon)
                .callToActionId(R.id.mRecyclerADAction)
                .build());
        Preconditions.checkNotNull(moPubRecyclerAdapter).registerAdRenderer(staticNativeAdRenderer);


        // 视频
         MoPubVideoNativeAdRenderer moPubVideoNativeAdRenderer = new MoPubVideoNativeAdRenderer(new MediaViewBinder.Builder(R.layout.common_ad_recycler_video_layout)
                .mediaLayoutId(R.id.mRecyclerADVideo)
                .iconImageId(R.id.mRecyclerADIcon)
                .titleId(R.id.mRecyclerADTitle)
                .textId(R.id.mRecyclerADContent)
                .privacyInformationIconImageId(R.id.mRecyclerADPrivacyIcon)
                .build());
        moPubRecyclerAdapter.registerAdRenderer(moPubVideoNativeAdRenderer);

        // GooglePlayServicesAdRenderer for Mediation Providers
        GooglePlayServicesAdRenderer googlePlayServicesAdRenderer = new GooglePlayServicesAdRenderer(new ViewBinder.Builder(R.layout.common_ad_recycler_static_layout)
                .mainImageId(R.id.mRecyclerADImage)
                .iconImageId(R.id.mRecyclerADIcon)
                .titleId(R.id.mRecyclerADTitle)
                .textId(R.id.mRecyclerADContent)
                .privacyInformationIconImageId(R.id.mRecyclerADPrivacyIcon)
                .callToActionId(R.id.mRecyclerADAction)
                .build());
        moPubRecyclerAdapter.registerAdRenderer(googlePlayServicesAdRenderer);


        // FlurryNativeAdRenderer for Mediation Providers
        FlurryNativeAdRenderer flurryNativeAdRenderer = new FlurryNativeAdRenderer(new FlurryViewBinder.Builder(
                new ViewBinder.Builder(R.layout.common_ad_recycler_static_layout)
                        .mainImageId(R.id.mRecyclerADImage)
                        .iconImageId(R.id.mRecyclerADIcon)
                        .titleId(R.id.mRecyclerADTitle)
                        .textId(R.id.mRecyclerADContent)
                        .addExtra("flurry_brandingimage", R.id.mRecyclerADPrivacyIcon)
                        .build())
                .build());
        moPubRecyclerAdapter.registerAdRenderer(flurryNativeAdRenderer);
    }

    @Override
    public void onAdLoaded(int position) {
        Log.d(TAG, "onAdLoaded: " + position);
    }

    @Override
    public void onAdRemoved(int position) {
        Log.d(TAG, "onAdRemoved: " + position);
    }

    /**
     * Counts ads from 0 through position inclusive; with ads at 2 and 5, position 6 gives 6 - 2 =
     * 4, the fifth data item. If position is itself an ad, the result is the index of the data
     * item just before it, for example 2 gives 1.
     */
    public int getOriginalPosition(int position) {
        if(isADEnabled()) {
            // subtract every ad placed at or before this position
            int originalPosition = position;

            for(int pos = 0; pos <= position; pos++) {
                if(moPubRecyclerAdapter.isAd(pos)) {
                    originalPosition--;
                }
            }

            return originalPosition;


        } else {
            // With ads disabled the plain adapter is installed, so displayed and data positions
            // are the same.
            return position;
        }
    }

}
