/*
 * Provides the one navigation action out of the channel list screen, which leads to the source
 * type choice. getArguments returns a new empty Bundle on each call. equality and hash rest only
 * on the action id, so any two instances are equal.
 */
package com.dorrorio.avengers.crawler;

import android.os.Bundle;
import android.support.annotation.NonNull;

import androidx.navigation.NavDirections;

import com.dorrorio.avengers.R;

/**
 * Directions out of the channel list screen. The only action leads to the source type choice.
 */
public class CrawlerFragmentDirections {
    @NonNull
    public static SourceSelectAction sourceSelectAction() {
        return new SourceSelectAction();
    }

    @SuppressWarnings("WeakerAccess")
    public static class SourceSelectAction implements NavDirections {
        @Override
        @SuppressWarnings("ConstantConditions")
        @NonNull
        public Bundle getArguments() {
            Bundle result = new Bundle();
            return result;
        }

        @Override
        public int getActionId() {
            // NavController looks up this id among the actions of the current destination to find
            // the source select screen.
            return R.id.sourceSelectAction;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            SourceSelectAction that = (SourceSelectAction) object;
            return getActionId() == that.getActionId();
        }

        @Override
        public int hashCode() {
            int result = 1;
            // With no arguments to mix in, the hash is always 31 plus the action id.
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "SourceSelectAction(actionId=" + getActionId() + "){"
                    + "}";
        }
    }
}
