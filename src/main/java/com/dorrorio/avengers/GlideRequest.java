/*
 * A RequestBuilder whose option methods write GlideOptions into the builder's requestOptions and
 * return the same builder for chaining. Each option method first obtains changeable options
 * through mutableGlideOptions, which reuses them when they already are GlideOptions and otherwise
 * copies them onto a new GlideOptions. apply is overridden only to narrow its return type.
 */
package com.dorrorio.avengers;

import android.content.Context;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;

/**
 * Contains all public methods from {@link RequestBuilder}, and all options from
 * {@link GlideOptions} that the app calls.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Builds a request for a new transcode class that starts from another builder's settings.
     */
    GlideRequest(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                 @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * getMutableOptions gives options this builder may change. Plain RequestOptions are applied
     * onto a fresh GlideOptions, so their settings carry over and later calls find the
     * GlideOptions type.
     */
    private GlideOptions mutableGlideOptions() {
        RequestOptions options = getMutableOptions();
        if (options instanceof GlideOptions) {
            return (GlideOptions) options;
        }
        return new GlideOptions().apply(options);
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
        // The result must be assigned back: when a new GlideOptions was made, the builder has to
        // hold it and not the old options. The same holds for each option method below.
        this.requestOptions = mutableGlideOptions().placeholder(resourceId);
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> error(@DrawableRes int resourceId) {
        this.requestOptions = mutableGlideOptions().error(resourceId);
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> format(@NonNull DecodeFormat format) {
        this.requestOptions = mutableGlideOptions().format(format);
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> fitCenter() {
        this.requestOptions = mutableGlideOptions().fitCenter();
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> centerCrop() {
        this.requestOptions = mutableGlideOptions().centerCrop();
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> circleCrop() {
        this.requestOptions = mutableGlideOptions().circleCrop();
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> apply(@NonNull RequestOptions options) {
        // super.apply returns this same builder, so the cast to GlideRequest holds.
        return (GlideRequest<TranscodeType>) super.apply(options);
    }
}
