/*
 * Passes Glide's setup calls to one MyAppGlideModule instance, so its options and components shape
 * Glide. It excludes no library modules and has Glide build its request managers through
 * GeneratedRequestManagerFactory.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dorrorio.avengers.MyAppGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * Hands Glide the app's module, as Glide's annotation processor would.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final MyAppGlideModule appGlideModule;

  GeneratedAppGlideModuleImpl() {
    // Created once per instance; the first three overrides all delegate to this same object.
    appGlideModule = new MyAppGlideModule();
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide,
      @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  @NonNull
  Set<Class<?>> getExcludedModuleClasses() {
    // An empty set means no library module class is skipped.
    return Collections.emptySet();
  }

  @Override
  @NonNull
  GeneratedRequestManagerFactory getRequestManagerFactory() {
    // The factory holds no state, so a new one on each call behaves the same as a shared one.
    return new GeneratedRequestManagerFactory();
  }
}
