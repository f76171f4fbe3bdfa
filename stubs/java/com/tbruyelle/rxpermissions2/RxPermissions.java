// Stand-in for RxPermissions 0.9 (com.tbruyelle.rxpermissions2, not served by any registry).
// isGranted asks the platform. requestEach emits one Permission per name: granted ones at once;
// the others are requested through the activity, and once the activity comes back from the
// system's permission dialog (paused, then resumed) it emits what the platform then reports.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class RxPermissions {
    private static final int REQUEST_CODE = 42;
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(emitter -> {
            final List<String> pending = new ArrayList<>();
            for (String name : permissions) {
                if (isGranted(name)) emitter.onNext(new Permission(name, true, false));
                else pending.add(name);
            }
            if (pending.isEmpty()) {
                emitter.onComplete();
                return;
            }
            activity.getApplication().registerActivityLifecycleCallbacks(new AnswerWatcher(pending, emitter));
            ActivityCompat.requestPermissions(activity, pending.toArray(new String[0]), REQUEST_CODE);
        });
    }

    private Permission answer(String name) {
        return new Permission(name, isGranted(name),
                ActivityCompat.shouldShowRequestPermissionRationale(activity, name));
    }

    /** Waits for the activity to be paused (the dialog shows) and resumed (it was answered). */
    private class AnswerWatcher implements Application.ActivityLifecycleCallbacks {
        private final List<String> pending;
        private final ObservableEmitter<Permission> emitter;
        private boolean paused;

        AnswerWatcher(List<String> pending, ObservableEmitter<Permission> emitter) {
            this.pending = pending;
            this.emitter = emitter;
        }

        @Override
        public void onActivityPaused(Activity a) {
            if (a == activity) paused = true;
        }

        @Override
        public void onActivityResumed(Activity a) {
            if (a != activity || !paused) return;
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            for (String name : pending) {
                if (!emitter.isDisposed()) emitter.onNext(answer(name));
            }
            emitter.onComplete();
        }

        @Override
        public void onActivityDestroyed(Activity a) {
            if (a != activity) return;
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            emitter.onComplete();
        }

        @Override
        public void onActivityCreated(Activity a, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity a) {
        }

        @Override
        public void onActivityStopped(Activity a) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle outState) {
        }
    }
}
