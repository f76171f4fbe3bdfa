/*
 * Starts the process-wide services when the app launches: Crashlytics, the CoreSharedHelper,
 * Flurry, the Parse client, AppsFlyer and Fresco. The build flavor selects Flurry's logging and
 * the Parse server path, and only the sx and develop Parse setups attach the OkHttp body-logging
 * client. Parse initialization, installation registration and the app-version update run as one
 * RxJava Completable chain on the io scheduler, so onCreate returns before they finish and only
 * logs their outcome. saveParseInstallation supplies the tail of that chain and reads and writes
 * installation state through the CoreSharedHelper singleton.
 */
package com.dorrorio.avengers;

import android.app.Application;
import android.provider.Settings;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.crashlytics.android.Crashlytics;
import com.flurry.android.FlurryAgent;
import com.google.common.base.Preconditions;
import com.dorrorio.avengers.common.CoreSharedHelper;
import com.dorrorio.avengers.common.exception.ParseNotInstalledException;
import com.dorrorio.avengers.model.InstallationDto;
import com.dorrorio.avengers.service.DorrorioCachedService;
import com.parse.Parse;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.SaveCallback;

import io.fabric.sdk.android.Fabric;
import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.Single;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class MyApplication extends Application {
    private static final String TAG = MyApplication.class.getName();
    /**
     * Installation field under which the device's ANDROID_ID is stored before the first save.
     */
    public static final String UNIQUE_ID = "uniqueId";

    /**
     * Appended to each flavor's server base, so the develop server becomes its base plus "/dev"
     * plus this path.
     */
    public static final String PARSE_PATH = "/parse/";

    @Override
    public void onCreate() {
        super.onCreate();

        // Set up before everything else, so failures in the later initializers happen with crash
        // reporting already active.
        Fabric.with(this, new Crashlytics());

        // Constructed before any getInstance() call in this class, including those inside
        // saveParseInstallation.
        new CoreSharedHelper(this);
        Log.d(TAG, "BrowseTutorialConfirmed: " + CoreSharedHelper.getInstance().isTutorialConfirmed());

        // Used only by saveParseInstallation, for the app-version update at the end of the chain.
        DorrorioCachedService service = new DorrorioCachedService(this);

        // This switch has no default branch, so a flavor matching none of the three constants
        // starts no Flurry session. The branches differ only in logging: production turns it off,
        // and the other two log at VERBOSE.
        switch (BuildConfig.FLAVOR) {
            case BuildConfig.SX_FLAVOR:
                FlurryAgent.Builder sxBuilder = new FlurryAgent.Builder()
                        .withLogEnabled(true) // TODO: debug flurry if needed
                        .withLogLevel(Log.VERBOSE)
                        .withCaptureUncaughtExceptions(true)
                        .withContinueSessionMillis(10);
                sxBuilder.build(this, getString(R.string.FlurryKey));
                break;
            case BuildConfig.PRODUCTION_FLAVOR:
                FlurryAgent.Builder builder = new FlurryAgent.Builder()
                        .withLogEnabled(false)
                        .withCaptureUncaughtExceptions(true)
                        .withContinueSessionMillis(10);
                builder.build(this, getString(R.string.FlurryKey));
                break;
            case BuildConfig.DEVELOP_FLAVOR:
                FlurryAgent.Builder devBuilder = new FlurryAgent.Builder()
                        .withLogEnabled(true) // TODO: debug flurry if needed
                        .withLogLevel(Log.VERBOSE)
                        .withCaptureUncaughtExceptions(true)
                        .withContinueSessionMillis(10);
                devBuilder.build(this, getString(R.string.FlurryKey));
                break;
        }

        Parse.Configuration configuration;
        // Logs full request and response bodies at network level. The builder is passed to Parse
        // only in the sx and develop branches, so production builds its configuration without it.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        okhttp3.logging.HttpLoggingInterceptor loggingInterceptor = new okhttp3.logging.HttpLoggingInterceptor();
        loggingInterceptor.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BODY);
        clientBuilder.networkInterceptors().add(loggingInterceptor);
        // Develop shares its branch with default, so an unrecognised flavor uses the develop
        // server. That also leaves configuration definitely assigned on every path, which the
        // lambda below needs in order to capture it.
        switch (BuildConfig.FLAVOR) {
            case BuildConfig.SX_FLAVOR:
                Parse.setLogLevel(Parse.LOG_LEVEL_VERBOSE);
                configuration = new Parse.Configuration.Builder(this)
                        .applicationId(getString(R.string.ApplicationID))
                        .clientKey(getString(R.string.ClientKey))
                        .server("https://api.service.example:3002/sx" + PARSE_PATH)
                        .clientBuilder(clientBuilder)
                        .build();
                break;
            case BuildConfig.PRODUCTION_FLAVOR:
                Parse.setLogLevel(Parse.LOG_LEVEL_ERROR);
                configuration = new Parse.Configuration.Builder(this)
                        .applicationId(getString(R.string.ApplicationID))
                        .clientKey(getString(R.string.ClientKey))
                        .server("https://api.service.example:3002" + PARSE_PATH)
                        .build();
                break;
            case BuildConfig.DEVELOP_FLAVOR:
            default:
                Parse.setLogLevel(Parse.LOG_LEVEL_VERBOSE);
                configuration = new Parse.Configuration.Builder(this)
                        .applicationId(getString(R.string.ApplicationID))
                        .clientKey(getString(R.string.ClientKey))
                        .server("https://api.service.example:3002/dev" + PARSE_PATH)
                        .clientBuilder(clientBuilder)
                        .build();
        }

        // The immediately completing start lets Parse.initialize run as a step inside the chain.
        // subscribeOn(io) moves the whole sequence, initialize included, off the main thread. The
        // installation steps come after initialize because saveParseInstallation's Completables do
        // their work only on subscription.
        Completable.create(emitter -> emitter.onComplete())
                .andThen((CompletableSource) observer -> {
                    Parse.initialize(configuration);
                    observer.onComplete();
                })
                .andThen(saveParseInstallation(service))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new CompletableObserver() {
                    // This observer only logs. Every error that reaches it has already skipped the
                    // rest of the chain, for example a ParseNotInstalledException from a failed
                    // save or fetch.
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "onComplete: ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: ", e);
                    }
                });


        // Runs as soon as subscribe returns, without waiting for the Parse chain. Each callback
        // only logs, and the data callbacks print every key and value in the map.
        AppsFlyerLib.getInstance().init(getString(R.string.AppsFlyerDevKey), new AppsFlyerConversionListener() {
                    @Override
                    public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
                        for (String attrName : conversionData.keySet()) {
                            Log.d("AppsFlyer_4.8.13", "onInstallConversionDataLoaded attribute: " + attrName + " = " + conversionData.get(attrName));
                        }
                    }

                    @Override
                    public void onInstallConversionFailure(String errorMessage) {
                        Log.d("AppsFlyer_4.8.13", "error getting conversion data: " + errorMessage);
                    }

                    @Override
                    public void onAppOpenAttribution(Map<String, String> conversionData) {
                        for (String attrName : conversionData.keySet()) {
                            Log.d("AppsFlyer_4.8.13", "onAppOpenAttribution attribute: " + attrName + " = " + conversionData.get(attrName));
                        }
                    }

                    @Override
                    public void onAttributionFailure(String errorMessage) {
                        Log.d("AppsFlyer_4.8.13", "error onAttributionFailure : " + errorMessage);
                    }
                },
                getApplicationContext());
        // Tracking starts only after init has received the dev key and the listener.
        AppsFlyerLib.getInstance().startTracking(this);

        com.facebook.drawee.backends.pipeline.Fresco.initialize(this);
    }

    /**
     * Ensures a locally stored Parse installation exists. If one is stored, it goes straight on.
     * If the lookup throws ParseNotInstalledException, it saves the current installation, fetches
     * it and stores its objectId. Only after that succeeds does it build and send updateAppVersion, capped
     * at 5 seconds, and a timeout or error there completes normally instead of failing the chain.
     */
    private Completable saveParseInstallation(DorrorioCachedService service) {
        // Captured because inside the anonymous SaveCallback below, this would refer to the
        // callback rather than the application.
        MyApplication application = this;
        // The lookup runs only on subscription, after Parse.initialize in the caller's chain. A
        // stored installation completes at once, and a missing one turns into an error for the
        // handler below.
        return Completable.create(emitter -> {
            try {
                CoreSharedHelper.getInstance().getParseInstallation();
                emitter.onComplete();
            } catch (ParseNotInstalledException e) {
                Log.e(TAG, "saveParseInstallation: parse not installed yet", e);
                emitter.onError(e);
            }
        })
                // not found, then install
                .onErrorResumeNext(error -> {
                    // Only the not-installed case starts registration.
                    if (error instanceof ParseNotInstalledException) {
                        return Single.<ParseInstallation>create(saveInstallationEmitter -> {
                            // The current installation is tagged with the device's ANDROID_ID
                            // under UNIQUE_ID before it is saved.
                            ParseInstallation installation = ParseInstallation.getCurrentInstallation();
                            installation.put(UNIQUE_ID,
                                    Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID));
                            installation.saveInBackground(new SaveCallback() {
                                @Override
                                public void done(ParseException e) {
                                    // Nothing is emitted once the downstream is disposed. A failed
                                    // save is wrapped in ParseNotInstalledException, which ends
                                    // the chain and skips the version update.
                                    if (e == null) {
                                        if (!saveInstallationEmitter.isDisposed()) {
                                            saveInstallationEmitter.onSuccess(installation);
                                        }
                                    } else {
                                        Log.e(TAG, "saveParseInstallation: ", e);
                                        if (!saveInstallationEmitter.isDisposed()) {
                                            saveInstallationEmitter.onError(new ParseNotInstalledException(e));
                                        }
                                    }
                                }
                            });
                        }).flatMapCompletable(installation -> Completable.create(emitter ->
                                installation.fetchIfNeededInBackground((object, e) -> {
                                    // Runs only with the successfully saved installation. On
                                    // success just the objectId goes into an InstallationDto,
                                    // stored through setParseInstallation, the counterpart of the
                                    // lookup at the start of this method.
                                    if (e == null) {
                                        InstallationDto installationDto = new InstallationDto(object.getObjectId());
                                        CoreSharedHelper.getInstance().setParseInstallation(installationDto);
                                        if (!emitter.isDisposed()) {
                                            emitter.onComplete();
                                        }
                                    } else {
                                        // A fetch failure is wrapped like a save failure, so the
                                        // caller's observer logs it and the version update is
                                        // skipped.
                                        Log.e(TAG, "done: ", e);
                                        if (!emitter.isDisposed()) {
                                            emitter.onError(new ParseNotInstalledException(e));
                                        }
                                    }
                                })));
                    }
                    // Any other error passes on unchanged. The defer below stops
                    // updateAppVersion() from being called while this method assembles the chain,
                    // which happens before Parse.initialize has run; it is called only once the
                    // steps above complete. For example, a version call still pending after 5
                    // seconds becomes a timeout error, and onErrorComplete turns that into
                    // completion, so the caller logs onComplete.
                    return Completable.error(error);
                })
                .andThen(Completable.defer(() ->
                        // update latest app version info to this installation
                        Preconditions.checkNotNull(service)
                                .updateAppVersion()
                                .timeout(5, TimeUnit.SECONDS)
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                // swallow the error
                                .onErrorComplete()));
    }
}
