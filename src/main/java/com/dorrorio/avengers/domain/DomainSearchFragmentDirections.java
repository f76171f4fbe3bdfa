/*
 * Builds the navigation directions for leaving the search screen through previewAction. The action
 * carries no arguments, and two instances are equal whenever their action ids match.
 */
package com.dorrorio.avengers.domain;

import android.os.Bundle;
import android.support.annotation.NonNull;

import androidx.navigation.NavDirections;

import com.dorrorio.avengers.R;

public class DomainSearchFragmentDirections {
    @NonNull
    public static PreviewAction previewAction() {
        return new PreviewAction();
    }

    /**
     * Carries the resource id that NavController uses to find the destination.
     */
    public static class PreviewAction implements NavDirections {
        @Override
        public int getActionId() {
            return R.id.previewAction;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // A fresh empty bundle, because the action declares no arguments.
            Bundle __result = new Bundle();
            return __result;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            PreviewAction that = (PreviewAction) object;
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Derived only from the action id, consistent with equals, giving 31 + actionId.
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "PreviewAction(actionId=" + getActionId() + "){}";
        }
    }
}
