/*
 * Builds the navigation directions for the two exits of the engage screen: winningAction carries
 * no arguments, while blockedAction carries an int "win" argument that defaults to 0. Each
 * NavDirections pairs a destination action id with its argument Bundle, and equality and hashing
 * use exactly those values.
 */
package com.dorrorio.avengers.campaign.engage;

import android.os.Bundle;
import android.support.annotation.NonNull;

import androidx.navigation.NavDirections;

import com.dorrorio.avengers.R;

public class CampaignEngageFragmentDirections {
  @NonNull
  public static WinningAction winningAction() {
    return new WinningAction();
  }

  @NonNull
  public static BlockedAction blockedAction() {
    return new BlockedAction();
  }

  public static class WinningAction implements NavDirections {
    public WinningAction() {
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      // A new, empty Bundle is returned on each call because this action passes no arguments.
      Bundle __outArgs = new Bundle();
      return __outArgs;
    }

    @Override
    public int getActionId() {
      return R.id.winningAction;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      // The classes must match exactly, so an instance of a subclass is never equal.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      WinningAction that = (WinningAction) object;
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Only the action id contributes, giving 31 * 1 + id.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "WinningAction(actionId=" + getActionId() + "){}";
    }
  }

  public static class BlockedAction implements NavDirections {
    /**
     * This default is used when setWin is never called.
     */
    private int win = 0;

    public BlockedAction() {
    }

    @NonNull
    public BlockedAction setWin(int win) {
      this.win = win;
      return this;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __outArgs = new Bundle();
      // The value is stored under the key "win", the same key that CampaignOutcomeFragmentArgs
      // reads.
      __outArgs.putInt("win", win);
      return __outArgs;
    }

    @Override
    public int getActionId() {
      return R.id.blockedAction;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      BlockedAction that = (BlockedAction) object;
      if (win != that.win) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Example: win 0 gives 31 * (31 + 0) + id = 961 + id, and win 1 gives 31 * 32 + id = 992 +
      // id.
      result = 31 * result + win;
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "BlockedAction(actionId=" + getActionId() + "){"
          + "win=" + win
          + "}";
    }
  }
}
