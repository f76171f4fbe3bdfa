/*
 * Carries the single reloadChannels flag of the channel list screen to and from a Bundle.
 * fromBundle reads the flag, keeping false when the key is absent; toBundle writes it on every
 * call. Builder either starts from false or copies an existing instance. equals and hashCode
 * compare only the flag.
 */
package com.dorrorio.avengers.crawler;

import android.os.Bundle;
import android.support.annotation.NonNull;

/**
 * Typed wrapper for the "reloadChannels" boolean argument of the channel list screen.
 */
public class CrawlerFragmentArgs {
  private boolean reloadChannels = false;
  /**
   * Instances come only from fromBundle or Builder.build.
   */
  private CrawlerFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static CrawlerFragmentArgs fromBundle(Bundle bundle) {
    CrawlerFragmentArgs __result = new CrawlerFragmentArgs();
    // fromBundle needs a non-null bundle, which is why CrawlerFragment checks getArguments()
    // before calling it.
    bundle.setClassLoader(CrawlerFragmentArgs.class.getClassLoader());
    // If the key is absent, reloadChannels stays false.
    if (bundle.containsKey("reloadChannels")) {
      boolean reloadChannels;
      reloadChannels = bundle.getBoolean("reloadChannels");
      __result.reloadChannels = reloadChannels;
    }
    return __result;
  }

  public boolean getReloadChannels() {
    return reloadChannels;
  }

  @NonNull
  public Bundle toBundle() {
    Bundle __outBundle = new Bundle();
    __outBundle.putBoolean("reloadChannels", this.reloadChannels);
    return __outBundle;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    CrawlerFragmentArgs that = (CrawlerFragmentArgs) object;
    if (reloadChannels != that.reloadChannels) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Worked values: false hashes to 31 and true to 32.
    result = 31 * result + (reloadChannels ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CrawlerFragmentArgs{"
        + "reloadChannels=" + reloadChannels
        + "}";
  }

  public static class Builder {
    private boolean reloadChannels = false;

    public Builder() {
    }

    public Builder(CrawlerFragmentArgs original) {
      this.reloadChannels = original.reloadChannels;
    }

    @NonNull
    public CrawlerFragmentArgs build() {
      CrawlerFragmentArgs result = new CrawlerFragmentArgs();
      result.reloadChannels = this.reloadChannels;
      return result;
    }

    @NonNull
    public Builder setReloadChannels(boolean reloadChannels) {
      this.reloadChannels = reloadChannels;
      return this;
    }

    public boolean getReloadChannels() {
      return reloadChannels;
    }
  }
}
