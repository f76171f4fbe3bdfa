/*
 * Configures Glide for the app without registering any extra components.
 */
package com.dorrorio.avengers;

import android.content.Context;

import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

/**
 * App level Glide module.
 */
public final class MyAppGlideModule extends AppGlideModule {
    /**
     * Empty body: Glide keeps its default registry.
     */
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
    }

    // Disable manifest parsing.
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
