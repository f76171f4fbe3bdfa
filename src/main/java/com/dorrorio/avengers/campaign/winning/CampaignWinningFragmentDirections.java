/*
 * Builds the one navigation direction out of the contact form. submitDataSuccessAction pairs its
 * action id with an int "win" argument, which stays 0 unless setWin changes it. Equality and
 * hashing cover both the win value and the action id.
 */
package com.dorrorio.avengers.campaign.winning;

import android.os.Bundle;
import android.support.annotation.NonNull;

import androidx.navigation.NavDirections;

import com.dorrorio.avengers.R;

public class CampaignWinningFragmentDirections {
  @NonNull
  public static SubmitDataSuccessAction submitDataSuccessAction() {
    return new SubmitDataSuccessAction();
  }

  public static class SubmitDataSuccessAction implements NavDirections {
    private int win = 0;

    public SubmitDataSuccessAction() {
    }

    @NonNull
    public SubmitDataSuccessAction setWin(int win) {
      this.win = win;
      return this;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __outArgs = new Bundle();
      // Uses the "win" key that CampaignOutcomeFragmentArgs.fromBundle reads.
      __outArgs.putInt("win", win);
      return __outArgs;
    }

    @Override
    public int getActionId() {
      return R.id.submitDataSuccessAction;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      SubmitDataSuccessAction that = (SubmitDataSuccessAction) object;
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
      result = 31 * result + win;
      // Example: win 1 gives 31 * (31 + 1) + id = 992 + id.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "SubmitDataSuccessAction(actionId=" + getActionId() + "){"
          + "win=" + win
          + "}";
    }
  }
}
