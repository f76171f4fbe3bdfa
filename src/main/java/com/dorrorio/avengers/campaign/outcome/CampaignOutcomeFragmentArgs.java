/*
 * Holds the single int "win" argument for CampaignOutcomeFragment and converts it to and from a
 * Bundle. The constructor is private, so fromBundle and the Builder are the only ways to create an
 * instance. A missing key leaves win at 0.
 */
package com.dorrorio.avengers.campaign.outcome;

import android.os.Bundle;
import android.support.annotation.NonNull;

public class CampaignOutcomeFragmentArgs {
  private int win = 0;
  private CampaignOutcomeFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static CampaignOutcomeFragmentArgs fromBundle(Bundle bundle) {
    CampaignOutcomeFragmentArgs __result = new CampaignOutcomeFragmentArgs();
    // Sets the bundle's class loader to this class's loader before any value is read.
    bundle.setClassLoader(CampaignOutcomeFragmentArgs.class.getClassLoader());
    // An absent key keeps the default of 0 instead of overwriting it.
    if (bundle.containsKey("win")) {
      int win;
      win = bundle.getInt("win");
      __result.win = win;
    }
    return __result;
  }

  public int getWin() {
    return win;
  }

  @NonNull
  public Bundle toBundle() {
    Bundle __outBundle = new Bundle();
    __outBundle.putInt("win", this.win);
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
    CampaignOutcomeFragmentArgs that = (CampaignOutcomeFragmentArgs) object;
    if (win != that.win) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: win 1 hashes to 31 * 1 + 1 = 32, and win 0 hashes to 31.
    result = 31 * result + win;
    return result;
  }

  @Override
  public String toString() {
    return "CampaignOutcomeFragmentArgs{"
        + "win=" + win
        + "}";
  }

  public static class Builder {
    private int win = 0;

    public Builder() {
    }

    /**
     * Copies the value from an existing args object so that it can be changed and built again.
     */
    public Builder(CampaignOutcomeFragmentArgs original) {
      this.win = original.win;
    }

    @NonNull
    public CampaignOutcomeFragmentArgs build() {
      CampaignOutcomeFragmentArgs result = new CampaignOutcomeFragmentArgs();
      result.win = this.win;
      return result;
    }

    @NonNull
    public Builder setWin(int win) {
      this.win = win;
      return this;
    }

    public int getWin() {
      return win;
    }
  }
}
