/*
 * Callbacks a view implements to warn about no internet or a busy server.
 */
package com.dorrorio.avengers.common;

public interface ConnectivityBaseView {
    void warnNoInternetConnection();
    void warnServerBusy();
}
