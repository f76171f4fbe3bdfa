package com.dorrorio.avengers.posts;

import android.view.inputmethod.InputMethodManager;

import io.reactivex.functions.Action;

/**
 * Runs after the wrong-price dialog's delay. It reopens the keyboard on the upper bound if that
 * field has focus, and on the lower bound otherwise.
 */
final class PostConfigFragment$6 implements Action {
    final PostConfigFragment fragment;

    PostConfigFragment$6(PostConfigFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void run() throws Exception {
        if (fragment.binding.upBound.isFocused()) {
            fragment.inputMethodManager.showSoftInput(fragment.binding.upBound, InputMethodManager.SHOW_IMPLICIT);
        } else {
            fragment.inputMethodManager.showSoftInput(fragment.binding.lowBound, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
