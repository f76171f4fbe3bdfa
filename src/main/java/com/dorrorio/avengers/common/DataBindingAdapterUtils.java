/*
 * Static helpers for data binding: loadImage sends an image URL or a fallback drawable to an
 * ImageView through Glide, and changeVisibility shows or collapses a view.
 */
package com.dorrorio.avengers.common;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.google.common.base.Strings;
import com.dorrorio.avengers.GlideApp;

public class DataBindingAdapterUtils {
    /**
     * Both option sets use the same placeholder and error drawables and turn off animation;
     * circleCrop chooses a circular crop instead of centerInside.
     */
    public static void loadImage(@NonNull ImageView imageView, @Nullable String url, @Nullable Drawable errorImage, @Nullable Drawable placeholderImage, @Nullable Drawable emptyUrlImage, @Nullable boolean circleCrop) {
        RequestOptions options;
        if (circleCrop) {
            options = new RequestOptions()
                    .placeholder(placeholderImage)
                    .error(errorImage)
                    .circleCrop()
                    .dontAnimate();
        } else {
            options = new RequestOptions()
                    .placeholder(placeholderImage)
                    .centerInside()
                    .error(errorImage)
                    .dontAnimate();
        }

        // When Strings.isNullOrEmpty(url) holds and emptyUrlImage is null, any earlier request is cleared and the
        // view is left empty.
        if (!Strings.isNullOrEmpty(url)) {
            GlideApp
                    .with(imageView)
                    .applyDefaultRequestOptions(options)
                    .load(url)
                    .into(imageView);
        } else if (emptyUrlImage != null) {
            // The fallback drawable goes through the same options, so with circleCrop it is
            // cropped to a circle too.
            GlideApp
                    .with(imageView)
                    .applyDefaultRequestOptions(options)
                    .load(emptyUrlImage)
                    .into(imageView);
        } else {
            // Clearing first cancels any pending request on this view, so a late earlier load
            // cannot replace the empty image.
            GlideApp.with(imageView).clear(imageView);
            imageView.setImageDrawable(null);
        }
    }

    public static void changeVisibility(@NonNull View view, boolean condition) {
        // false means GONE, not INVISIBLE, so the view also gives up its layout space.
        view.setVisibility(condition ? View.VISIBLE : View.GONE);
    }
}
