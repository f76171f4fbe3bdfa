package com.dorrorio.avengers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.c.d.e.c_2;
import com.bumptech.glide.e_2;
import com.bumptech.glide.f.g_2;
import com.bumptech.glide.l;
import com.bumptech.glide.manager.h;

import java.io.File;
import java.net.URL;

/**
 * Typed request manager: every request it builds is a GlideRequest, so callers keep the generated
 * option methods while chaining.
 */
public class GlideRequests extends l {

    public GlideRequests(@NonNull e_2 glide, @NonNull h treeNode, @NonNull com.bumptech.glide.manager.l requestTracker, @NonNull Context context) {
        super(glide, treeNode, requestTracker, context);
    }

    @Override
    @CheckResult
    @NonNull
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // This is the one place requests are built here; the casts in the as*, load_* and download
        // methods below depend on the superclass creating its requests through as().
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @Override
    @NonNull
    public GlideRequests applyDefaultRequestOptions(@NonNull g_2 options) {
        // The cast only narrows the returned manager back to GlideRequests so chained calls keep
        // this type.
        return (GlideRequests) super.applyDefaultRequestOptions(options);
    }

    @NonNull
    @Override
    public GlideRequests setDefaultRequestOptions(@NonNull g_2 options) {
        return (GlideRequests) super.setDefaultRequestOptions(options);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<c_2> asGif() {
        return (GlideRequest<c_2>) super.asGif();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load_2(@Nullable Bitmap bitmap) {
        return (GlideRequest<Drawable>) super.load_2(bitmap);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load_3(@Nullable Drawable drawable) {
        return (GlideRequest<Drawable>) super.load_3(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load_4(@Nullable String string) {
        return (GlideRequest<Drawable>) super.load_4(string);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load_5(@Nullable Uri uri) {
        return (GlideRequest<Drawable>) super.load_5(uri);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load_6(@Nullable File file) {
        return (GlideRequest<Drawable>) super.load_6(file);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load_7(@RawRes @DrawableRes @Nullable Integer resourceId) {
        return (GlideRequest<Drawable>) super.load_7(resourceId);
    }

    /**
     * Deprecated like the URL overload it overrides; the String and Uri forms take the same input.
     */
    @Override
    @CheckResult
    @Deprecated
    public GlideRequest<Drawable> load_8(@Nullable URL url) {
        return (GlideRequest<Drawable>) super.load_8(url);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load_9(@Nullable byte[] model) {
        return (GlideRequest<Drawable>) super.load_9(model);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load_10(@Nullable Object model) {
        return (GlideRequest<Drawable>) super.load_10(model);
    }

    /**
     * The three File-typed requests load into a file instead of decoding to a Drawable.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequest<File> downloadOnly() {
        return (GlideRequest<File>) super.downloadOnly();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<File> download(@Nullable Object model) {
        return (GlideRequest<File>) super.download(model);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<File> asFile() {
        return (GlideRequest<File>) super.asFile();
    }

    /**
     * These Object-returning overloads match the superclass signatures and forward to the typed
     * load_ variants, so both routes give the same GlideRequest<Drawable>.
     */
    @Override
    @CheckResult
    @NonNull
    public Object load(@Nullable Bitmap bitmap) {
        return load_2(bitmap);
    }

    @Override
    @CheckResult
    @NonNull
    public Object load(@Nullable Drawable drawable) {
        return load_3(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public Object load(@Nullable Uri uri) {
        return load_5(uri);
    }

    @Override
    @CheckResult
    @NonNull
    public Object load(@Nullable File file) {
        return load_6(file);
    }

    @Override
    @CheckResult
    @NonNull
    public Object load(@RawRes @DrawableRes @Nullable Integer resourceId) {
        return load_7(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public Object load(@Nullable Object model) {
        return load_10(model);
    }

    @Override
    @CheckResult
    @NonNull
    public Object load(@Nullable String string) {
        return load_4(string);
    }

    @Override
    @CheckResult
    @Deprecated
    public Object load(@Nullable URL url) {
        return load_8(url);
    }

    @Override
    @CheckResult
    @NonNull
    public Object load(@Nullable byte[] model) {
        return load_9(model);
    }

    /**
     * Wraps options that are not already {@link GlideOptions} before applying them.
     */
    @Override
    protected void setRequestOptions(@NonNull g_2 toSet) {
        // Options already of the generated type pass through as-is; any other options are applied
        // onto a fresh GlideOptions, so the superclass only ever receives GlideOptions.
        if (toSet instanceof GlideOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new GlideOptions().apply(toSet));
        }
    }
}
