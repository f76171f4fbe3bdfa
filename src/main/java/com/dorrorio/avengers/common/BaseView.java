/*
 * Lets a view be handed its presenter of the matching type.
 */
package com.dorrorio.avengers.common;

public interface BaseView<T extends BasePresenter> {
    void setPresenter(T presenter);
}
