package com.dorrorio.avengers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.e_2;
import com.bumptech.glide.f_2;

import java.io.File;

/**
 * Static entry point. Every method passes its arguments straight to e_2 unchanged; the with()
 * overloads only add a cast to GlideRequests.
 */
public final class GlideApp {

  /**
   * Private, so the class cannot be instantiated and is used only through its static methods.
   */
  private GlideApp() {}

  @Nullable
  public static File getPhotoCacheDir(@NonNull Context context) {
    return e_2.a(context);
  }

  @Nullable
  public static File getPhotoCacheDir(@NonNull Context context, @NonNull String cacheName) {
    return e_2.a(context, cacheName);
  }

  @NonNull
  public static e_2 get(@NonNull Context context) {
    return e_2.b(context);
  }

  @Deprecated
  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void init(e_2 glide) {
    e_2.a(glide);
  }

  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void init(@NonNull Context context, @NonNull f_2 builder) {
    e_2.a(context, builder);
  }

  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void tearDown() {
    e_2.a();
  }

  @NonNull
  public static GlideRequests with(@NonNull Context context) {
    // The cast throws ClassCastException if e_2 returns anything other than a GlideRequests; the
    // same holds for every with() overload below.
    return (GlideRequests) e_2.c(context);
  }

  @NonNull
  public static GlideRequests with(@NonNull Activity activity) {
    return (GlideRequests) e_2.a(activity);
  }

  @NonNull
  public static GlideRequests with(@NonNull FragmentActivity activity) {
    return (GlideRequests) e_2.a(activity);
  }

  @NonNull
  public static GlideRequests with(@NonNull Fragment fragment) {
    return (GlideRequests) e_2.a(fragment);
  }

  @Deprecated
  @NonNull
  public static GlideRequests with(@NonNull android.app.Fragment fragment) {
    return (GlideRequests) e_2.a(fragment);
  }

  @NonNull
  public static GlideRequests with(@NonNull View view) {
    return (GlideRequests) e_2.a(view);
  }
}
