/*
 * Navigation directions for this fragment: one filter action with no arguments, identified only by
 * its action id, which PostsFragment navigates with.
 */
package com.dorrorio.avengers.posts;

import android.os.Bundle;
import android.support.annotation.NonNull;

import androidx.navigation.NavDirections;

import com.dorrorio.avengers.R;

public class PostsFragmentDirections {
  @NonNull
  public static OpenFilterAction openFilterAction() {
    return new OpenFilterAction();
  }

  public static class OpenFilterAction implements NavDirections {
    @Override
    @NonNull
    public Bundle getArguments() {
      // The action takes no arguments, so the bundle stays empty.
      Bundle __outBundle = new Bundle();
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
      OpenFilterAction that = (OpenFilterAction) object;
      // With no arguments to compare, two instances are equal exactly when their action ids match,
      // which every instance shares.
      if (getActionId() != that.getActionId()) {
          return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Computed from the action id alone, consistent with equals.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "OpenFilterAction(actionId=" + getActionId() + "){"
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.openFilterAction;
    }
  }
}
