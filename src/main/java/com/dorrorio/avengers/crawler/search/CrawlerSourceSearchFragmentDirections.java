/*
 * Navigation request for the crawlerPreviewAction destination, created by crawlerPreviewAction()
 * and passed to NavController.navigate. It carries no arguments, and two instances are equal
 * whenever their action ids match.
 */
package com.dorrorio.avengers.crawler.search;

import android.os.Bundle;
import android.support.annotation.NonNull;

import androidx.navigation.NavDirections;

import com.dorrorio.avengers.R;

public class CrawlerSourceSearchFragmentDirections {
    @NonNull
    public static CrawlerPreviewAction crawlerPreviewAction() {
        return new CrawlerPreviewAction();
    }

    @SuppressWarnings("WeakerAccess")
    public static class CrawlerPreviewAction implements NavDirections {
        @Override
        @SuppressWarnings("ConstantConditions")
        @NonNull
        public Bundle getArguments() {
            // Always returns a new, empty Bundle.
            Bundle result = new Bundle();
            return result;
        }

        @Override
        public int getActionId() {
            return R.id.crawlerPreviewAction;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            CrawlerPreviewAction that = (CrawlerPreviewAction) object;
            return getActionId() == that.getActionId();
        }

        @Override
        public int hashCode() {
            int result = 1;

            // With no fields to mix in, the hash is 31*1 plus the action id.
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "CrawlerPreviewAction(actionId=" + getActionId() + "){"
                    + "}";
        }
    }
}
