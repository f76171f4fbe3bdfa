/*
 * Lifecycle contract a presenter exposes: start, destroy and forwarded activity results.
 */
package com.dorrorio.avengers.common;

import android.content.Intent;

public interface BasePresenter {
    void start();
    void destroy();
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
