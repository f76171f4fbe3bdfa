/*
 * Holds the navigation action from the campaign screen to the engage step as a NavDirections value
 * that carries only its action id.
 */
package com.dorrorio.avengers.campaign;

import android.os.Bundle;
import android.support.annotation.NonNull;

import androidx.navigation.NavDirections;

import com.dorrorio.avengers.R;

/**
 * Navigation actions leaving the campaign description, with one factory per action.
 */
public class CampaignFragmentDirections {
  @NonNull
  public static EngageAction engageAction() {
    // Each call returns a new instance, but all instances are equal because only the action id is
    // compared.
    return new EngageAction();
  }

  public static class EngageAction implements NavDirections {
    public EngageAction() {
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      // The engage action carries no arguments.
      Bundle __outArgs = new Bundle();
      return __outArgs;
    }

    @Override
    public int getActionId() {
      return R.id.engageAction;
    }

    @Override
    public boolean equals(Object object) {
      // Equal when both objects have the same class and action id; that id is fixed, so every
      // EngageAction equals every other.
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      EngageAction that = (EngageAction) object;
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // With result starting at 1, the hash is 31 + R.id.engageAction.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "EngageAction(actionId=" + getActionId() + "){}";
    }
  }
}
