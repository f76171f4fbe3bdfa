package com.dorrorio.avengers.main;

import com.dorrorio.avengers.AppTestSupport;
import com.dorrorio.avengers.common.CoreSharedHelper;
import com.dorrorio.avengers.common.exception.ParseNotInstalledException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    static String installation() {
        try {
            return CoreSharedHelper.getInstance().getParseInstallation().getInstallation();
        } catch (ParseNotInstalledException e) {
            return null;
        }
    }

    /**
     * The API stand-in knows an installation once a request carried it; moving an installation
     * onto itself changes nothing and answers 404 for one it never saw.
     */
    static int backendKnows(String installation) throws Exception {
        String body = "{\"passInstallation\":\"" + installation + "\",\"newInstalltion\":\"" + installation + "\"}";
        Request request = new Request.Builder().url("https://api-gw.app.example/installations/updateInstallation")
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.code();
        }
    }

    @Test
    public void firstStartSavesTheInstallationThenSendsTheAppVersion() {
        // the app start (MyApplication) saves a fresh installation on the Parse server and keeps its id
        AppTestSupport.idleUntil("installation stored", () -> installation() != null);
        String installation = installation();
        // nothing else of the app has run: the app version is the first request that names it
        AppTestSupport.idleUntil("app version sent", () -> {
            try {
                return backendKnows(installation) == 200;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
