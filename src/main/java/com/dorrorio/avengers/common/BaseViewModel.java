/*
 * ViewModel base that holds the service passed to init and a shared disposable set, which is
 * cleared when the ViewModel is discarded.
 */
package com.dorrorio.avengers.common;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;

import com.dorrorio.avengers.service.DorrorioServiceInterface;

import io.reactivex.disposables.CompositeDisposable;

public class BaseViewModel extends AndroidViewModel {

    protected final CompositeDisposable disposables = new CompositeDisposable();

    protected DorrorioServiceInterface service;

    public BaseViewModel(@NonNull final Application application) {
        super(application);
    }

    /**
     * service stays null until init is called, so callers must call it before any subclass uses
     * the service.
     */
    public void init(DorrorioServiceInterface service) {
        this.service = service;
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
