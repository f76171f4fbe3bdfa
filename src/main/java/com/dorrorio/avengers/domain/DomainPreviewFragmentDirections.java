/*
 * Navigation directions for the two actions leaving the preview screen, one to the filter screen
 * and one to hunt creation. Neither carries arguments, so each object is fully described by its
 * action id, and equality, hashing and toString use only that id.
 */
package com.dorrorio.avengers.domain;

import android.os.Bundle;
import android.support.annotation.NonNull;

import androidx.navigation.NavDirections;

import com.dorrorio.avengers.R;

public class DomainPreviewFragmentDirections {
  @NonNull
  public static PreviewAction previewAction() {
    return new PreviewAction();
  }

  @NonNull
  public static CreateCrawlerAction createCrawlerAction() {
    return new CreateCrawlerAction();
  }

  public static class CreateCrawlerAction implements NavDirections {
    public CreateCrawlerAction() {
    }

    @Override
    public int getActionId() {
      return R.id.createCrawlerAction;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      // A new empty Bundle is returned on each call, since this action defines no arguments.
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
      CreateCrawlerAction that = (CreateCrawlerAction) object;
      // Two instances are equal when both are this class and share an action id, which is the case
      // for any two.
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Hash is 31 * 1 + actionId; an id of 5 would give 36.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "CreateCrawlerAction("
          + "actionId=" + getActionId()
          + "){"
          + "}";
    }
  }

  public static class PreviewAction implements NavDirections {
    public PreviewAction() {
    }

    @Override
    public int getActionId() {
      return R.id.previewAction;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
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
      PreviewAction that = (PreviewAction) object;
      // Same id-only equality as CreateCrawlerAction.
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "PreviewAction("
          + "actionId=" + getActionId()
          + "){"
          + "}";
    }
  }
}
