package com.dorrorio.avengers;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorrorio.avengers.common.CoreSharedHelper;
import com.dorrorio.avengers.common.exception.ParseNotInstalledException;

import java.util.function.BooleanSupplier;

/**
 * The app's network work runs on background threads and hands its results to the main looper:
 * tests run that looper until what they wait for has happened.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** The app's start saves its Parse installation in the background; screens need it stored. */
    public static void awaitInstallation() {
        idleUntil("the installation", () -> {
            try {
                return CoreSharedHelper.getInstance().getParseInstallation() != null;
            } catch (ParseNotInstalledException e) {
                return false;
            }
        });
    }

    public static void idleUntil(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
