// Stand-in for MoPub's Flurry mediation adapter FlurryViewBinder (not served by any registry):
// wraps the static ViewBinder.
package com.mopub.nativeads;

public class FlurryViewBinder {
    final ViewBinder staticViewBinder;

    private FlurryViewBinder(Builder builder) {
        this.staticViewBinder = builder.staticViewBinder;
    }

    public static class Builder {
        private final ViewBinder staticViewBinder;

        public Builder(ViewBinder staticViewBinder) {
            this.staticViewBinder = staticViewBinder;
        }

        public FlurryViewBinder build() {
            return new FlurryViewBinder(this);
        }
    }
}
