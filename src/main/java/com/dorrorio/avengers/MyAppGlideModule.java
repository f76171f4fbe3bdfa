package com.dorrorio.avengers;

import android.content.Context;

import com.bumptech.glide.d.a_2;
import com.bumptech.glide.e_2;
import com.bumptech.glide.j;

/**
 * App level Glide module.
 */
public final class MyAppGlideModule extends a_2 {
    /**
     * No extra components are registered; the registry keeps its defaults.
     */
    @Override
    public void registerComponents(Context context, e_2 glide, j registry) {
    }

    // Disable manifest parsing.
    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false makes Glide skip modules declared in the manifest.
        return false;
    }
}
