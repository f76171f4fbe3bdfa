/*
 * Builds the navigation request for the listChannelAction destination. listChannelAction() returns
 * a fresh ListChannelAction, and its optional reloadChannels flag is set fluently before the
 * object is handed to a NavController. The flag travels only inside the Bundle that getArguments
 * builds, under the key "reloadChannels", so the receiving screen must read that exact key.
 * Equality and hashing cover both the flag and the action id.
 */
package com.dorrorio.avengers.crawler.preview;

import android.os.Bundle;
import android.support.annotation.NonNull;

import androidx.navigation.NavDirections;

import com.dorrorio.avengers.R;

public class CrawlerPreviewFragmentDirections {
    @NonNull
    public static ListChannelAction listChannelAction() {
        return new ListChannelAction();
    }

    @SuppressWarnings("WeakerAccess")
    public static class ListChannelAction implements NavDirections {
        /**
         * Defaults to false, so a caller that never calls setReloadChannels still sends the key,
         * with the value false.
         */
        private boolean reloadChannels = false;

        @NonNull
        public ListChannelAction setReloadChannels(boolean reloadChannels) {
            this.reloadChannels = reloadChannels;
            return this;
        }

        @Override
        @SuppressWarnings("ConstantConditions")
        @NonNull
        public Bundle getArguments() {
            // A new Bundle is built on each call, so a later setter call does not change a bundle
            // already returned.
            Bundle result = new Bundle();
            result.putBoolean("reloadChannels", this.reloadChannels);
            return result;
        }

        @Override
        public int getActionId() {
            return R.id.listChannelAction;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            ListChannelAction that = (ListChannelAction) object;
            if (reloadChannels != that.reloadChannels) {
                return false;
            }

            return getActionId() == that.getActionId();
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Example: with the flag true, result is 31*1+1 = 32, then 31*32 = 992 plus the action
            // id; with false it is 31, then 961 plus the id.
            result = 31 * result + (reloadChannels ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ListChannelAction(actionId=" + getActionId() + "){"
                    + "reloadChannels=" + reloadChannels
                    + "}";
        }
    }
}
