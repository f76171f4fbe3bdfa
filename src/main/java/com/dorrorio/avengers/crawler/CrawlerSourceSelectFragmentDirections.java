/*
 * Provides the one navigation action out of the source type choice, which leads to the source
 * search screen. getArguments returns a new empty Bundle on each call, because the chosen type
 * travels through the shared view model rather than through arguments. equality and hash rest only
 * on the action id.
 */
package com.dorrorio.avengers.crawler;

import android.os.Bundle;
import android.support.annotation.NonNull;

import androidx.navigation.NavDirections;

import com.dorrorio.avengers.R;

/**
 * Directions out of the source type choice. The only action leads to the source search screen.
 */
public class CrawlerSourceSelectFragmentDirections {
    @NonNull
    public static SourceSearchAction sourceSearchAction() {
        return new SourceSearchAction();
    }

    @SuppressWarnings("WeakerAccess")
    public static class SourceSearchAction implements NavDirections {
        @Override
        @SuppressWarnings("ConstantConditions")
        @NonNull
        public Bundle getArguments() {
            Bundle result = new Bundle();
            return result;
        }

        @Override
        public int getActionId() {
            // NavController looks up this id among the actions of the source select destination.
            return R.id.sourceSearchAction;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            SourceSearchAction that = (SourceSearchAction) object;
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
            return "SourceSearchAction(actionId=" + getActionId() + "){"
                    + "}";
        }
    }
}
