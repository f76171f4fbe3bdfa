/*
 * Typed navigation directions for the settings action leaving MineFragment. openSettingAction
 * returns an object carrying R.id.openSettingAction and an empty argument bundle, which
 * NavController.navigate can take in place of the raw id.
 */
package com.dorrorio.avengers.mine;

import android.os.Bundle;
import android.support.annotation.NonNull;

import androidx.navigation.NavDirections;

import com.dorrorio.avengers.R;

public class MineFragmentDirections {
  @NonNull
  public static OpenSettingAction openSettingAction() {
    return new OpenSettingAction();
  }

  public static class OpenSettingAction implements NavDirections {
    @Override
    public int getActionId() {
      return R.id.openSettingAction;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      // The action takes no arguments, so each call returns a new empty bundle.
      Bundle __outBundle = new Bundle();
      return __outBundle;
    }

    @Override
    public boolean equals(Object object) {
      // Two actions are equal when they have the same class and the same action id; no arguments
      // exist to compare.
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      OpenSettingAction that = (OpenSettingAction) object;
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      // With result starting at 1, the hash is 31 + the action id.
      int result = 1;
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "OpenSettingAction("
          + "actionId=" + getActionId()
          + "){"
          + "}";
    }
  }
}
