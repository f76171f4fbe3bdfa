package com.dorrorio.avengers;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorrorio.avengers.common.CoreSharedHelper;
import com.dorrorio.avengers.common.exception.ParseNotInstalledException;
import com.dorrorio.avengers.model.GroupDto;
import com.dorrorio.avengers.service.DorrorioCachedService;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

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

    public static boolean subscribed(String groupId) {
        for (GroupDto group : DorrorioCachedService.getInstance().getSubscribedGroups().blockingGet()) {
            if (groupId.equals(group.groupId)) return true;
        }
        return false;
    }

    /** Another device that has joined the groups (a JSON array of ids): the code its backup screen shows. */
    public static String backupCode(String installation, String groupIds) throws IOException {
        OkHttpClient http = new OkHttpClient();
        http.newCall(new Request.Builder().url("https://api-gw.app.example/installations/" + installation + "/groups")
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"groupIds\":" + groupIds + "}")).build()).execute().close();
        return new JsonParser().parse(http.newCall(new Request.Builder()
                .url("https://api-gw.app.example/installations/" + installation + "/backupurl").build()).execute().body().string())
                .getAsJsonObject().get("qrCodeUrl").getAsString();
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
