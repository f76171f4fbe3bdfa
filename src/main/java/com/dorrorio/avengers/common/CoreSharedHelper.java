/*
 * Keeps the app's local settings in one private SharedPreferences file and serves Firebase Remote
 * Config values as RxJava Singles. The constructor must run first, because it stores itself as the
 * static singleton and getInstance throws until then. The first successful getInstance call also
 * creates and configures the shared Remote Config object that every remote getter reads. Typed
 * getters and setters all go through getPref and savePref, which read the full preference map and
 * write with synchronous commits. Each remote getter runs loadRemoteConfig, which fetches,
 * activates and then completes whatever happens, before it reads its key.
 */
package com.dorrorio.avengers.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.exception.ParseNotInstalledException;
import com.dorrorio.avengers.model.InstallationDto;
import com.dorrorio.avengers.model.domain.DomainDto;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.concurrent.TimeUnit;

public class CoreSharedHelper {
    private final static String TAG = CoreSharedHelper.class.getName();

    /**
     * Preference file name; every key below lives in this one file, and clearAll wipes all of them
     * at once.
     */
    private final static String NAME = "JAYBOX";
    private final static String PARSE_SERVICE_INSTALLATION_KEY = "PARSE_SERVICE_INSTALLATION_KEY";
    private final static String TUTORIAL_CONFIRMED_KEY = "TUTORIAL_CONFIRMED_KEY";
    private final static String CHANNEL_TUTORIAL_CONFIRMED_KEY = "CHANNEL_TUTORIAL_CONFIRMED_KEY";
    private final static String BULLETIN_CLOSE_TIME = "BULLETIN_CLOSE_TIME";
    private final static String NOTIFICATION_SOUND_ENABLED = "NOTIFICATION_SOUND_ENABLED";
    private final static String NOTIFICATION_ENABLED = "NOTIFICATION_ENABLED";
    private final static String NOTIFICATION_VIBRATION_ENABLED = "NOTIFICATION_VIBRATION_ENABLED";
    private final static String AD_RATIO_INTERSTITIAL = "AD_RATIO_INTERSTITIAL";
    private final static String GCM_TO_FCM_MIGRATED_KEY = "GCM_TO_FCM_MIGRATED_KEY";

    /**
     * Assigned in the constructor, not in getInstance, so a second construction replaces the first
     * object as the singleton.
     */
    private static CoreSharedHelper instance = null;
    protected final SharedPreferences sharedPreferences;
    /**
     * One editor shared by all writes; every write path commits right away, so no change is left
     * pending between calls.
     */
    protected final SharedPreferences.Editor sharedPreferencesEditor;


    /**
     * Held only in memory for the process and never persisted; it stays false until
     * setHasInternetConnection is called.
     */
    private static boolean hasInternetConnection = false;

    public static boolean isHasInternetConnection() {
        return hasInternetConnection;
    }

    public static void setHasInternetConnection(boolean hasNetworkAvailable) {
        CoreSharedHelper.hasInternetConnection = hasNetworkAvailable;
    }

    /**
     * Static, so all remote getters share one Remote Config object. It is assigned only inside
     * getInstance, so getInstance must have run before any remote getter subscribes.
     */
    private static com.google.firebase.remoteconfig.FirebaseRemoteConfig firebaseRemoteConfig;
    /**
     * Seconds passed to fetch: 60 * 60 = 3600, so a fetch within an hour of the last one may be
     * served from the cache. In developer mode it is 0, so cached values count as stale right
     * away.
     */
    private static int FIREBASE_REMOTE_CONFIG_CACHE_EXPIRATION;
    /**
     * Once true it stays true for the process, and loadRemoteConfig then completes at once without
     * fetching, so readers get defaults or earlier activated values.
     */
    private static boolean skipRemoteConfig = false;

    /**
     * Throws NullPointerException when no CoreSharedHelper has been constructed yet; otherwise the
     * first call also does the one-time Remote Config setup before returning the singleton.
     */
    public static CoreSharedHelper getInstance() {
        if (instance == null) {
            throw new NullPointerException("CoreSharedHelper was not initialized!");
        }

        if (firebaseRemoteConfig == null) {
            firebaseRemoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();

            FirebaseRemoteConfigSettings firebaseRemoteConfigSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setDeveloperModeEnabled(false)
                    .build();

            firebaseRemoteConfig.setConfigSettings(firebaseRemoteConfigSettings);
            FIREBASE_REMOTE_CONFIG_CACHE_EXPIRATION = 60 * 60;
            if (firebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
                FIREBASE_REMOTE_CONFIG_CACHE_EXPIRATION = 0;
            }

            // These XML defaults are what getLong and getString return for a key until a fetched
            // value has been activated.
            firebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
        }

        return instance;
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    public CoreSharedHelper(Context context) {
        instance = this;

        sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        sharedPreferencesEditor = sharedPreferences.edit();
    }

    /**
     * Commits the removal on its own, and only when the key exists, so deleting an absent key
     * writes nothing.
     */
    protected void delete(String key) {
        if (sharedPreferences.contains(key)) {
            sharedPreferencesEditor.remove(key).commit();
        }
    }

    /**
     * Removes and commits the old value first, then puts the new one and commits again. A null obj
     * therefore just deletes the key. Any other unsupported type throws only after the old value
     * has already been removed. For example, savePref(key, 5L) is read back as a Long.
     */
    protected void savePref(String key, Object obj) {
        delete(key);

        if (obj instanceof Boolean) {
            sharedPreferencesEditor.putBoolean(key, (Boolean) obj);
        } else if (obj instanceof Integer) {
            sharedPreferencesEditor.putInt(key, (Integer) obj);
        } else if (obj instanceof Float) {
            sharedPreferencesEditor.putFloat(key, (Float) obj);
        } else if (obj instanceof Long) {
            sharedPreferencesEditor.putLong(key, (Long) obj);
        } else if (obj instanceof String) {
            sharedPreferencesEditor.putString(key, (String) obj);
        } else if (obj instanceof Enum) {
            sharedPreferencesEditor.putString(key, obj.toString());
        } else if (obj instanceof Long) {
            sharedPreferencesEditor.putLong(key, (Long) obj);
        } else {
            if (obj != null) {
                throw new RuntimeException("Attempting to save non-primitive preference");
            }
        }

        // commit writes synchronously on the calling thread and returns once the file is updated.
        sharedPreferencesEditor.commit();
    }

    @SuppressWarnings("unchecked")
    protected <T> T getPref(String key) {
        return (T) sharedPreferences.getAll().get(key);
    }

    /**
     * Falls back to defVal only when the key is missing; a stored value of another type is still
     * cast and returned.
     */
    protected <T> T getPref(String key, T defVal) {
        Object obj = sharedPreferences.getAll().get(key);

        if (obj == null) {
            return defVal;
        } else {
            return (T) obj;
        }
    }

    public void clearAll() {
        sharedPreferencesEditor.clear().commit();
    }

    public boolean isTutorialConfirmed() {
        return getPref(TUTORIAL_CONFIRMED_KEY, false);
    }

    public void setTutorialConfirmed(boolean tutorialConfirmed) {
        savePref(TUTORIAL_CONFIRMED_KEY, tutorialConfirmed);
    }

    /**
     * When the key is missing it first saves 0 as a Long, so the first call returns 0 and later
     * calls find the key present.
     */
    public long getBulletinCloseTimeInLong() {
        if (getPref(BULLETIN_CLOSE_TIME) == null) {
            setBulletinCloseTimeInLong(0);
        }
        return getPref(BULLETIN_CLOSE_TIME);
    }

    public void setBulletinCloseTimeInLong(long timeStamp) {
        savePref(BULLETIN_CLOSE_TIME, timeStamp);
    }

    public boolean isChannelTutorialConfirmed() {
        return getPref(CHANNEL_TUTORIAL_CONFIRMED_KEY, false);
    }

    public void setChannelTutorialConfirmed(boolean tutorialConfirmed) {
        savePref(CHANNEL_TUTORIAL_CONFIRMED_KEY, tutorialConfirmed);
    }

    public InstallationDto getParseInstallation() throws ParseNotInstalledException {
        // An empty stored string counts as not installed, just like a missing key; both throw
        // ParseNotInstalledException.
        String s = getPref(PARSE_SERVICE_INSTALLATION_KEY, "");
        if (Strings.isNullOrEmpty(s)) {
            throw new ParseNotInstalledException();
        } else {
            return new InstallationDto(s);
        }
    }

    public void setParseInstallation(InstallationDto installationDto) {
        // checkNotNull throws NullPointerException for a null DTO before anything is written; only
        // the installation string is stored.
        savePref(PARSE_SERVICE_INSTALLATION_KEY, Preconditions.checkNotNull(installationDto).getInstallation());
    }

    /**
     * The three notification switches default to true, so notifications, sound and vibration stay
     * on until set otherwise.
     */
    public boolean isNotificationVibrationEnabled() {
        return getPref(NOTIFICATION_VIBRATION_ENABLED, true);
    }

    public void setNotificationVibrationEnabled(boolean isEnabled) {
        savePref(NOTIFICATION_VIBRATION_ENABLED, isEnabled);
    }

    public boolean isNotificationEnabled() {
        return getPref(NOTIFICATION_ENABLED, true);
    }

    public void setNotificationEnabled(boolean isEnabled) {
        savePref(NOTIFICATION_ENABLED, isEnabled);
    }

    public boolean isNotificationSoundEnabled() {
        return getPref(NOTIFICATION_SOUND_ENABLED, true);
    }

    public void setNotificationSoundEnabled(boolean isEnabled) {
        savePref(NOTIFICATION_SOUND_ENABLED, isEnabled);
    }

    public float getADInterstitialRatio() {
        // Defaults to 0.1f when unset; the setter stores a Float, which matches the cast this
        // getter expects.
        return getPref(AD_RATIO_INTERSTITIAL, 0.1f);
    }

    public void setADInterstitialRatio(float percent) {
        savePref(AD_RATIO_INTERSTITIAL, percent);
    }

    public boolean isMigratedToFCM() {
        return getPref(GCM_TO_FCM_MIGRATED_KEY, false);
    }

    public void setMigratedToFCM(boolean isMigrated) {
        savePref(GCM_TO_FCM_MIGRATED_KEY, isMigrated);
    }

    /**
     * Each remote getter reads its key only after loadRemoteConfig completes, so it sees the newly
     * activated value or the XML default. The Long is narrowed with intValue, so a value above
     * Integer.MAX_VALUE wraps: 4294967301 (2^32 + 5) becomes 5.
     */
    public Single<Integer> getCrawlerCustomGroupMaxCount() {
        return loadRemoteConfig()
                .andThen(new Single<Long>() {
                    @Override
                    protected void subscribeActual(SingleObserver<? super Long> subscriber) {
                        subscriber.onSuccess(firebaseRemoteConfig.getLong(FirebaseRemoteConfig.CRAWLER_CUSTOM_GROUP_MAX));
                    }
                })
                .map(value -> value.intValue());
    }

    public Single<Integer> getCrawlerCustomChannelMaxCount() {
        return loadRemoteConfig()
                .andThen((SingleSource<Long>) subscriber -> subscriber.onSuccess(firebaseRemoteConfig.getLong(FirebaseRemoteConfig.CRAWLER_CUSTOM_CHANNEL_MAX)))
                .map(value -> value.intValue());
    }

    public Single<Integer> getDomainGameSaleHuntMaxCount() {
        return loadRemoteConfig()
                .andThen((SingleSource<Long>) subscriber -> subscriber.onSuccess(firebaseRemoteConfig.getLong(FirebaseRemoteConfig.DOMAIN_GAMESALE_HUNT_MAX)))
                .map(value -> value.intValue());
    }

    public Single<DomainDto> getDomainConfig() {
        // The config value is JSON that Gson maps onto DomainDto; malformed JSON makes fromJson
        // throw, and the Single then ends with that error.
        return loadRemoteConfig()
                .andThen((SingleSource<String>) subscriber -> subscriber.onSuccess(firebaseRemoteConfig.getString(FirebaseRemoteConfig.DOMAIN_CONFIG)))
                .map(str -> new Gson().fromJson(str, DomainDto.class));
    }

    public Single<Integer> getNotificationNotifyFilterValue() {
        return loadRemoteConfig()
                .andThen(new Single<Long>() {
                    @Override
                    protected void subscribeActual(SingleObserver<? super Long> subscriber) {
                        subscriber.onSuccess(firebaseRemoteConfig.getLong(FirebaseRemoteConfig.REMOTE_CONFIG_KEY_NOTIFICATION_NOTIFY_FILTER));
                    }
                })
                .map(value -> value.intValue());
    }

    /**
     * Never ends in error: success, failure, cancellation, the skip flag and any error, including
     * the timeout, all lead to completion, so callers always go on to read a value.
     */
    private Completable loadRemoteConfig() {
        return Completable.create(e -> {
            if (!skipRemoteConfig) {
                Preconditions.checkNotNull(firebaseRemoteConfig).fetch((long) FIREBASE_REMOTE_CONFIG_CACHE_EXPIRATION)
                        .addOnCompleteListener(task -> {
                            if (task.isSuccessful()) {
                                // Activation makes the fetched values visible to getLong and
                                // getString; without it, reads keep returning the previous values
                                // or defaults.
                                firebaseRemoteConfig.activateFetched();
                                Log.i(TAG, "Load firebase RemoteConfig: " + String.format("%s = %s", FirebaseRemoteConfig.REMOTE_CONFIG_KEY_GROUP_FILTER_OUT,
                                        firebaseRemoteConfig.getString(FirebaseRemoteConfig.REMOTE_CONFIG_KEY_GROUP_FILTER_OUT)));
                                Log.i(TAG, "Load firebase RemoteConfig: " + String.format("%s = %s", FirebaseRemoteConfig.CRAWLER_CUSTOM_GROUP_MAX,
                                        firebaseRemoteConfig.getString(FirebaseRemoteConfig.CRAWLER_CUSTOM_GROUP_MAX)));
                                Log.i(TAG, "Load firebase RemoteConfig: " + String.format("%s = %s", FirebaseRemoteConfig.CRAWLER_CUSTOM_CHANNEL_MAX,
                                        firebaseRemoteConfig.getString(FirebaseRemoteConfig.CRAWLER_CUSTOM_CHANNEL_MAX)));
                            }
                            // Completes whether or not the fetch succeeded. Whichever listener
                            // signals first ends the Completable, and the emitter ignores any
                            // later onComplete calls.
                            e.onComplete();
                        })
                        .addOnCanceledListener(() -> {
                            e.onComplete();
                        })
                        .addOnFailureListener(ex -> {
                            Log.w(TAG, "Load firebase RemoteConfig: " + String.format("%s load fail. Use default value '%s' instead.",
                                    FirebaseRemoteConfig.REMOTE_CONFIG_KEY_GROUP_FILTER_OUT,
                                    firebaseRemoteConfig.getString(FirebaseRemoteConfig.REMOTE_CONFIG_KEY_GROUP_FILTER_OUT)), ex);
                            Log.w(TAG, "Load firebase RemoteConfig: " + String.format("%s load fail. Use default value '%s' instead.",
                                    FirebaseRemoteConfig.CRAWLER_CUSTOM_GROUP_MAX, firebaseRemoteConfig.getString(FirebaseRemoteConfig.CRAWLER_CUSTOM_GROUP_MAX)), ex);
                            Log.w(TAG, "Load firebase RemoteConfig: " + String.format("%s load fail. Use default value '%s' instead.",
                                    FirebaseRemoteConfig.CRAWLER_CUSTOM_CHANNEL_MAX, firebaseRemoteConfig.getString(FirebaseRemoteConfig.CRAWLER_CUSTOM_CHANNEL_MAX)), ex);
                            e.onComplete();
                        });
            } else {
                e.onComplete();
            }

        })
                .timeout(10, TimeUnit.SECONDS)
                .onErrorResumeNext(ex -> {
                    Log.e(TAG, "Unable to fetch remote config, workaround by give up read remote config from server or UI might be blocked.", ex);
                    // With the flag set, later loads skip the fetch and do not wait another 10
                    // seconds.
                    skipRemoteConfig = true;
                    return Completable.complete();
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * <p>====================================</p>
     * <br/><b>Part of Firebase Keys</b>
     * <br/><p>====================================</p>
     */
    public class FirebaseRemoteConfig {
        /**
         * Remote Config key names read by the getters above; a key missing from both the server
         * and remote_config_defaults reads as 0 or an empty string.
         */
        public static final String REMOTE_CONFIG_KEY_GROUP_FILTER_OUT = "group_filter_out";
        public static final String REMOTE_CONFIG_KEY_BULLETIN_MESSAGES = "event_banner";
        public static final String CRAWLER_CUSTOM_GROUP_MAX = "crawler_custom_group_max";
        public static final String CRAWLER_CUSTOM_CHANNEL_MAX = "crawler_custom_channel_max";
        public static final String DOMAIN_GAMESALE_HUNT_MAX = "domain_gamesale_hunt_max";
        public static final String REMOTE_CONFIG_KEY_NOTIFICATION_NOTIFY_FILTER = "notification_notify_filter_out_in_hour";
        public static final String DOMAIN_CONFIG = "domain";
    }

    /**
     * <p>====================================</p>
     * <br/><b>Part of URLs</b>
     * <br/><p>====================================</p>
     */
    public class Constants {
        public static final String WISH_POOL_URL = "https://docs.google.com/forms/d/e/FORM_ID_PLACEHOLDER/viewform";

        public static final String QA_WEB_URL = "http://service.example/qa";
        public static final String DISCLAIMER_WEB_URL = "https://service.example/%E5%85%A7%E5%AE%B9%E5%85%8D%E8%B2%AC%E6%A2%9D%E6%AC%BE/";

        public static final String OFFICIAL_WEBSITE_URL = "http://service.example/get";
        /**
         * Ends with a query parameter name, as SHARE_WEBSITE_URL does, so callers append the value
         * directly.
         */
        public static final String FEEDBACK_FORM_URL = "http://service.example/feedback?ilid=";
        public static final String SHARE_WEBSITE_URL = "http://share.service.example/share?id=";
        public static final String ANDROID_MARKET_URL = "market://details?id=com.dorrorio.avengers";
        public static final String ANDROID_WEB_MARKET_URL = "https://play.google.com/store/apps/details?id=com.dorrorio.avengers";
    }

    /**
     * <p>====================================</p>
     * <br/><b>Part of Dorrorio Service URLs</b>
     * <br/><p>====================================</p>
     */
    public class DorrorioServiceURL {
        public static final String BASE_URL = "https://api.service.example:3002";

        public static final String CDN_BASE_URL = "https://api-cdn.service.example";
        public static final String CDN_V3_BASE_URL = "https://api-cdn.service.example";

        public static final String LAMBDA_V3_BASE_URL = "https://api-gw.service.example";
    }

    /**
     * <p>====================================</p>
     * <br/><b>Part of QR code Backup/Restore Server Key</b>
     * <br/><p>====================================</p>
     */
    public class QRCodeBackupRestore {
        public static final String QR_CODE_BACKUP_PATH = "/";
        public static final String QR_CODE_BACKUP_LINK = "link";
        public static final String QR_CODE_BACKUP_ID = "id";
    }

    /**
     * <p>====================================</p>
     * <br/><b>Part of Deep Link URL Link Keys</b>
     * <br/><p>====================================</p>
     */
    public class DeepLink {
        public static final String DEEP_LINK_KEY_DOMAIN_NAME = "domain";
        public static final String DEEP_LINK_KEY_DOMAIN_KEYWORD = "keyword";
        public static final String DEEP_LINK_KEY_GROUP_CHANNEL_ID = "cid";
        public static final String DEEP_LINK_KEY_GROUP_ID = "id";
        /**
         * Same parameter name as DEEP_LINK_KEY_GROUP_ID; the two kinds of link differ only by the
         * path keys below.
         */
        public static final String DEEP_LINK_KEY_BACKUP_ID = "id";
        public static final String DEEP_LINK_KEY_CAMPAIGN_ID = "campaignId";
        public static final String DEEP_LINK_KEY_BACKUP_PATH = "backup";
        public static final String DEEP_LINK_KEY_GROUP_PATH = "g";
        public static final String DEEP_LINK_KEY_DOMAIN_PATH = "d";
        public static final String DEEP_LINK_KEY_CAMPAIGN_PATH = "campaign";
    }

    /**
     * <p>====================================</p>
     * <br/><b>AD Policy</b>
     * <br/><p>====================================</p>
     */
    public class ADPolicy {
        /**
         * As static final constants their values are fixed at build time, so changing one takes a
         * rebuild.
         */
        public static final boolean AD_POLICY_ENABLE_POST_RECYCLER = false;
        public static final boolean AD_POLICY_ENABLE_TODAY_RECYCLER = false;
        public static final boolean AD_POLICY_ENABLE_WEBVIEW_FULL_PAGE = false;
        public static final boolean AD_POLICY_ENABLE_WEBVIEW_BANNER = true;
        public static final boolean AD_POLICY_ENABLE_WEBVIEW_MEDIATION = true;
    }
}
