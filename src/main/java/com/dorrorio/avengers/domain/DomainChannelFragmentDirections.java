/*
 * Navigation directions from the channel list to the search-game destination, using the same
 * R.id.searchGameAction id that the fragment passes to NavController.navigate. SearchGameAction
 * carries no arguments, so getArguments always returns an empty bundle.
 */
package com.dorrorio.avengers.domain;

import android.os.Bundle;
import android.support.annotation.NonNull;

import androidx.navigation.NavDirections;

import com.dorrorio.avengers.R;

public class DomainChannelFragmentDirections {
  @NonNull
  public static SearchGameAction searchGameAction() {
    return new SearchGameAction();
  }

  public static class SearchGameAction implements NavDirections {
    public SearchGameAction() {
    }

    @Override
    public int getActionId() {
      return R.id.searchGameAction;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      return __outBundle;
    }

    /**
     * Two actions are equal when they have the same class and the same action id; with no
     * arguments, nothing else is compared.
     */
    @Override
    @SuppressWarnings("RestrictedApi")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      com.dorrorio.avengers.domain.DomainChannelFragmentDirections.SearchGameAction that = (com.dorrorio.avengers.domain.DomainChannelFragmentDirections.SearchGameAction) object;
      if (getActionId() != that.getActionId()) {
          return false;
      }
      return true;
    }

    @Override
    @SuppressWarnings("RestrictedApi")
    public int hashCode() {
      // Gives 31 + actionId, which stays consistent with equals because both use only the id.
      int result = 1;
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    @SuppressWarnings("RestrictedApi")
    public String toString() {
      return "SearchGameAction(actionId=" + getActionId() + "){"
          + "}";
    }
  }
}
