/*
 * Turns Firebase Cloud Messaging data pushes into Android system notifications. onMessageReceived
 * reads the push fields and, on the io scheduler, uses a user filter of hours from
 * CoreSharedHelper to decide whether the push is silent. It then hands the JSON "data" string to
 * handleNow. handleNow ensures the four channels exist on Android O and later and routes the
 * payload by whether it has a campaignId. Each sender builds a back-stack PendingIntent and posts
 * through the silent or normal builder, using one small int from getNotificationUnquieId as both
 * request code and notification id. The static uids list is shared by every instance and guarded
 * by synchronizing on itself.
 */
package com.dorrorio.avengers.common.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.campaign.CampaignActivity;
import com.dorrorio.avengers.common.CoreSharedHelper;
import com.dorrorio.avengers.database.NotifyRepository;
import com.dorrorio.avengers.database.entity.SystemReceivedNotifyEntity;
import com.dorrorio.avengers.notify.NotifyActivity;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class FcmListenerService extends FirebaseMessagingService {
    public static final String TAG = FcmListenerService.class.getName();

    /**
     * Maps string ids to small int notification ids: an id's index in this list is its id. It is
     * static, so the mapping is shared across service instances for the life of the process.
     */
    private static final List<String> uids = Lists.newArrayList();

    public static final String POST_ID = "postId";
    public static final String ALERT_BODY = "alertBody";
    public static final String AD = "ad";
    public static final String CAMPAIGN_ID = "campaignId";

    /**
     * Channel ids created by createNotificationChannel: 01 has sound and no vibration, 02 has
     * sound and vibration, 03 has vibration only, and 04 has neither.
     */
    private static final String NOTIFICATION_CHANNEL_WITH_SOUND = "channel_01";
    private static final String NOTIFICATION_CHANNEL_WITH_SOUND_VIBRATION = "channel_02";
    private static final String NOTIFICATION_CHANNEL_WITH_VIBRATION = "channel_03";
    private static final String NOTIFICATION_CHANNEL_WITHOUT_SOUND_VIBRATION = "channel_04";

    private NotifyRepository repository;
    /**
     * The "Z" in this pattern parses a numeric offset such as +0000. Each parse works on a clone
     * because SimpleDateFormat keeps mutable state and parsing runs on io threads.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

    @Override
    public void onNewToken(String deviceToken) {
        Log.d(TAG, "Refreshed token: " + deviceToken);

        // sendRegistrationToServer only logs, so a refreshed token is not stored anywhere by this
        // class.
        sendRegistrationToServer(deviceToken);
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // The repository is needed by sendGeneralNotification, so it must be set here before any
        // message is handled.
        if (repository == null)
            repository = new NotifyRepository(getApplicationContext());
    }

    private void sendRegistrationToServer(String deviceToken) {
        Log.d(TAG, "sendRegistrationToServer: " + deviceToken);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Only data pushes are turned into notifications; a push with an empty data map is just
        // logged below.
        if (message.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + message.getData());

            String push_id = message.getData().get("push_id");
            String time = message.getData().get("time");
            String data = message.getData().get("data");
            String channel = message.getData().get("channel");

            // Converts the filter hours to milliseconds, for example 2 hours to 7,200,000 ms. It
            // emits whether to post silently and handles the payload asynchronously, so this
            // method returns before the notification is posted. A ParseException thrown inside
            // create reaches the error consumer and the push is dropped.
            CoreSharedHelper.getInstance().getNotificationNotifyFilterValue()
                    .map(hours -> TimeUnit.HOURS.toMillis(hours))
                    .flatMap(timeoutMs -> Single.<Boolean>create(emitter -> {
                        // A negative filter turns age checking off, so every push is treated as
                        // not silent.
                        if (timeoutMs < 0) {
                            emitter.onSuccess(false);
                        } else {
                            // Turn a trailing "Z" into "+0000" so the pattern can parse it
                            String timestamp = time.replaceAll("Z$", "+0000");
                            Date notificationTime = ((SimpleDateFormat) sdf.clone()).parse(timestamp);

                            // Notifications younger than the filter window make a sound,
                            // older ones are shown silently
                            if (System.currentTimeMillis() - notificationTime.getTime() < timeoutMs) {
                                Log.d(TAG, "Message incoming, make a sound: " +
                                        "Notification timestamp = " + notificationTime.toString());
                                // Example with a 2 hour window: a push 30 minutes old gives
                                // 1,800,000 < 7,200,000 and is not silent. One 3 hours old gives
                                // 10,800,000 and is silent.
                                emitter.onSuccess(false);
                            } else {
                                Log.d(TAG, "Message incoming, keep quiet: " +
                                        "Notification timestamp = " + notificationTime.toString());
                                emitter.onSuccess(true);
                            }
                        }
                    })).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                    .subscribe(
                            isSilent -> handleNow(data, isSilent),
                            throwable -> Log.e(TAG, "onMessageReceived: ", throwable)
                    );
        }

        // The notification part of a push is only logged; when the app is in the foreground,
        // nothing is displayed for it here.
        if (message.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + message.getNotification().getBody());
        }
    }

    private void scheduleJob(String payload, boolean isSilent) {
        handleNow(payload, isSilent);
    }

    private void handleNow(String onPushMsg, boolean isSilent) {
        Context context = getApplicationContext();
        // Constructs a helper when isInitialized reports false, before getInstance is called
        // below.
        if (!CoreSharedHelper.isInitialized()) {
            new CoreSharedHelper(context);
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        // With notifications disabled by the user, the payload is discarded entirely, and no
        // repository record is written either.
        if (CoreSharedHelper.getInstance().isNotificationEnabled()) {
            // Channels are ensured on every push because the channel-id builders below need them
            // to exist.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel(notificationManager, NOTIFICATION_CHANNEL_WITH_SOUND,
                        NotificationManager.IMPORTANCE_HIGH, "CH01", false);
                createNotificationChannel(notificationManager, NOTIFICATION_CHANNEL_WITH_SOUND_VIBRATION,
                        NotificationManager.IMPORTANCE_HIGH, "CH02", true);
                createNotificationChannel(notificationManager, NOTIFICATION_CHANNEL_WITH_VIBRATION,
                        NotificationManager.IMPORTANCE_DEFAULT, "CH03", true);
                createNotificationChannel(notificationManager, NOTIFICATION_CHANNEL_WITHOUT_SOUND_VIBRATION,
                        NotificationManager.IMPORTANCE_LOW, "CH04", false);
            }

            if (!Strings.isNullOrEmpty(onPushMsg)) {
                try {
                    JSONObject payload = new JSONObject(onPushMsg);
                    // A campaignId key selects the campaign path; any other payload must carry
                    // postId and alertBody.
                    if (payload.has(CAMPAIGN_ID)) {
                        sendCampaignNotification(notificationManager, context, payload, isSilent);
                    } else {
                        sendGeneralNotification(notificationManager, context, payload, isSilent);
                    }

                } catch (JSONException e) {
                    // A missing required key also lands here, because getString and getBoolean
                    // throw JSONException for absent keys.
                    Log.e(TAG, "handleNow: Ignoring push because of JSON exception while processing: " + onPushMsg, e);
                }
            } else {
                Log.w(TAG, "handleNow: no payload found in notification, ignore it. ");
            }
        } else {
            Log.d(TAG, "onPushReceive: notification is disabled by user.");
        }
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannel(NotificationManager notificationManager, String channelId,
                                           int importance, String name, boolean enableVibration) {
        // An existing channel is left untouched. Android keeps a channel's sound and vibration
        // fixed once created, so edits to these settings reach only devices that do not have the
        // channel yet.
        NotificationChannel notificationChannel = Preconditions.checkNotNull(notificationManager).getNotificationChannel(channelId);
        if (notificationChannel == null) {
            notificationChannel = new NotificationChannel(channelId, name, importance);
            notificationChannel.setShowBadge(false);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            // Only the high-importance channels get a sound. The others stay silent whatever
            // vibration they have.
            if (importance == NotificationManager.IMPORTANCE_HIGH) {
                // Configure the notification channel.
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build();
                Uri soundURI = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                notificationChannel.setSound(soundURI, audioAttributes);
            } else {
                notificationChannel.setSound(null, null);
            }

            // Channel 03 has vibration but stays silent because its importance is DEFAULT, not
            // HIGH.
            if (enableVibration) {
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 0, 0, 0, 0});
            } else {
                notificationChannel.enableVibration(false);
                // Vibration is switched off and the pattern is all zeros, so this channel never
                // vibrates.
                notificationChannel.setVibrationPattern(new long[]{0, 0, 0, 0, 0, 0, 0, 0, 0});
            }

            notificationManager.createNotificationChannel(notificationChannel);

        }
    }

    private void sendCampaignNotification(NotificationManager notificationManager, Context context,
                                          JSONObject payload, boolean isSilent) throws JSONException {
        Log.d(TAG, "Received campaign notification: " + payload);

        Bundle bundle = new Bundle();
        // campaignId, alertBody and ad are all required here; unlike the general path, a missing
        // "ad" key aborts the push.
        String campaignId = payload.getString(CAMPAIGN_ID);
        String msgAlert = payload.getString(ALERT_BODY);
        boolean isAd = payload.getBoolean(AD);

        bundle.putBoolean("ad", isAd);
        bundle.putString("REQUEST_CAMPAIGN_ID", campaignId);
        // Both the campaign-id extra and the campaign-started extra carry the same campaignId.
        bundle.putString("REQUEST_CAMPAIGN_STARTED", campaignId);

        Intent resultIntent = new Intent();
        resultIntent.setClass(context, CampaignActivity.class);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        resultIntent.putExtras(bundle);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntentWithParentStack(resultIntent);

        // The same campaignId always maps to the same int, so FLAG_UPDATE_CURRENT refreshes that
        // PendingIntent's extras. Posting with that int replaces the notification already shown
        // for the campaign.
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(getNotificationUnquieId(campaignId), PendingIntent.FLAG_UPDATE_CURRENT);

        // isSilent comes from the age filter in onMessageReceived; true means the push is older
        // than the window.
        if (isSilent) {
            buildSilentNotification(context, notificationManager,
                    msgAlert, resultPendingIntent, getNotificationUnquieId(campaignId));
        } else {
            buildNotification(context, notificationManager,
                    msgAlert, resultPendingIntent, getNotificationUnquieId(campaignId));
        }
    }

    private void sendGeneralNotification(NotificationManager notificationManager, Context context,
                                         JSONObject payload, boolean isSilent) throws JSONException {
        Log.d(TAG, "Received general notification: " + payload);

        String postId = payload.getString(POST_ID);
        String msgAlert = payload.getString(ALERT_BODY);

        // A record with the current time is stored before any notification is built, so it is
        // written for silent and normal posts alike.
        repository.insertSystemReceivedNotify(new SystemReceivedNotifyEntity(postId,
                Calendar.getInstance().getTimeInMillis()));

        Bundle bundle = new Bundle();
        bundle.putString("CLICK_POST_ID", postId);
        // "ad" is optional here and is copied into the extras only when present.
        if (payload.has(AD)) {
            bundle.putBoolean(AD, payload.getBoolean(AD));
        }

        Intent resultIntent = new Intent();
        resultIntent.setClass(context, NotifyActivity.class);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        resultIntent.putExtras(bundle);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntentWithParentStack(resultIntent);

        // addNextIntentWithParentStack adds the manifest parent activities, so Back from
        // NotifyActivity leads to them instead of closing the task.
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(getNotificationUnquieId(postId), PendingIntent.FLAG_UPDATE_CURRENT);

        if (isSilent) {
            buildSilentNotification(context, notificationManager,
                    msgAlert, resultPendingIntent, getNotificationUnquieId(postId));
        } else {
            buildNotification(context, notificationManager,
                    msgAlert, resultPendingIntent, getNotificationUnquieId(postId));
        }
    }

    private void buildSilentNotification(Context context, NotificationManager notificationManager,
                                         String message, PendingIntent resultPendingIntent, int uid) {
        Bitmap avatar = BitmapFactory.decodeResource(context.getResources(), R.mipmap.android_icon);
        String appName = context.getString(R.string.AppName);
        // On O and later, silence comes from channel 04, which has low importance, no sound and no
        // vibration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder builder = new Notification.Builder(context, NOTIFICATION_CHANNEL_WITHOUT_SOUND_VIBRATION)
                    .setLargeIcon(avatar)
                    .setSmallIcon(R.mipmap.icn_dorrorio_white_2)
                    .setColor(Color.BLACK)
                    .setContentTitle(appName)
                    .setContentText(message)
                    .setWhen(System.currentTimeMillis())
                    .setStyle(new Notification.BigTextStyle().bigText(message))
                    .setContentIntent(resultPendingIntent)
                    .setAutoCancel(true)
                    .setTicker(message);

            Preconditions.checkNotNull(notificationManager).notify(uid, builder.build());
        } else {
            // Below O the channel id is ignored, so silence comes from the per-notification
            // settings that follow.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_WITH_SOUND)
                    .setLargeIcon(avatar)
                    .setSmallIcon(R.mipmap.icn_dorrorio_white_2)
                    .setColor(Color.BLACK)
                    .setContentTitle(appName)
                    .setContentText(message)
                    .setWhen(System.currentTimeMillis())
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                    .setContentIntent(resultPendingIntent)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setTicker(message);

            // A vibration pattern starts with a delay; a single 1000 ms entry waits and never
            // vibrates.
            builder.setVibrate(new long[]{1000L});
            builder.setSound(null);

            Preconditions.checkNotNull(notificationManager).notify(uid, builder.build());
        }
    }

    private void buildNotification(Context context, NotificationManager notificationManager,
                                   String message, PendingIntent resultPendingIntent, int uid) {
        Bitmap avatar = BitmapFactory.decodeResource(context.getResources(), R.mipmap.android_icon);
        String appName = context.getString(R.string.AppName);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On O and later, the user's sound and vibration settings pick a channel: both set
            // gives 02, sound only gives 01, neither gives 04, and vibration only falls through to
            // 03.
            if (CoreSharedHelper.getInstance().isNotificationSoundEnabled() &&
                    CoreSharedHelper.getInstance().isNotificationVibrationEnabled()) {
                Notification.Builder builder = new Notification.Builder(context, NOTIFICATION_CHANNEL_WITH_SOUND_VIBRATION)
                        .setLargeIcon(avatar)
                        .setSmallIcon(R.mipmap.icn_dorrorio_white_2)
                        .setColor(Color.BLACK)
                        .setContentTitle(appName)
                        .setContentText(message)
                        .setWhen(System.currentTimeMillis())
                        .setStyle(new Notification.BigTextStyle().bigText(message))
                        .setContentIntent(resultPendingIntent)
                        .setAutoCancel(true)
                        .setTicker(message);

                Preconditions.checkNotNull(notificationManager).notify(uid, builder.build());
            } else if (CoreSharedHelper.getInstance().isNotificationSoundEnabled()) {
                Notification.Builder builder = new Notification.Builder(context, NOTIFICATION_CHANNEL_WITH_SOUND)
                        .setLargeIcon(avatar)
                        .setSmallIcon(R.mipmap.icn_dorrorio_white_2)
                        .setColor(Color.BLACK)
                        .setContentTitle(appName)
                        .setContentText(message)
                        .setWhen(System.currentTimeMillis())
                        .setStyle(new Notification.BigTextStyle().bigText(message))
                        .setContentIntent(resultPendingIntent)
                        .setAutoCancel(true)
                        .setTicker(message);

                Preconditions.checkNotNull(notificationManager).notify(uid, builder.build());
            } else if (!CoreSharedHelper.getInstance().isNotificationSoundEnabled() &&
                    !CoreSharedHelper.getInstance().isNotificationVibrationEnabled()) {
                Notification.Builder builder = new Notification.Builder(context, NOTIFICATION_CHANNEL_WITHOUT_SOUND_VIBRATION)
                        .setLargeIcon(avatar)
                        .setSmallIcon(R.mipmap.icn_dorrorio_white_2)
                        .setColor(Color.BLACK)
                        .setContentTitle(appName)
                        .setContentText(message)
                        .setWhen(System.currentTimeMillis())
                        .setStyle(new Notification.BigTextStyle().bigText(message))
                        .setContentIntent(resultPendingIntent)
                        .setAutoCancel(true)
                        .setTicker(message);

                Preconditions.checkNotNull(notificationManager).notify(uid, builder.build());
            } else {
                // Reached only when vibration is on and sound is off, given the three checks
                // above.
                Notification.Builder builder = new Notification.Builder(context, NOTIFICATION_CHANNEL_WITH_VIBRATION)
                        .setLargeIcon(avatar)
                        .setSmallIcon(R.mipmap.icn_dorrorio_white_2)
                        .setColor(Color.BLACK)
                        .setContentTitle(appName)
                        .setContentText(message)
                        .setWhen(System.currentTimeMillis())
                        .setStyle(new Notification.BigTextStyle().bigText(message))
                        .setContentIntent(resultPendingIntent)
                        .setAutoCancel(true)
                        .setTicker(message);

                Preconditions.checkNotNull(notificationManager).notify(uid, builder.build());
            }
        } else {
            // Below O there are no channels, so priority, vibration and sound are set on each
            // notification from the user settings.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_WITH_SOUND)
                    .setLargeIcon(avatar)
                    .setSmallIcon(R.mipmap.icn_dorrorio_white_2)
                    .setColor(Color.BLACK)
                    .setContentTitle(appName)
                    .setContentText(message)
                    .setWhen(System.currentTimeMillis())
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                    .setContentIntent(resultPendingIntent)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setTicker(message);

            if (CoreSharedHelper.getInstance().isNotificationVibrationEnabled()) {
                // Vibrates immediately for 200 ms.
                builder.setVibrate(new long[]{0L, 200L});
            } else {
                // Waits 1000 ms and then stops, so the device does not vibrate.
                builder.setVibrate(new long[]{1000L});
                Log.d(TAG, "onPushReceive: notification vibration is disabled by user.");
            }

            if (CoreSharedHelper.getInstance().isNotificationSoundEnabled()) {
                builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            } else {
                builder.setSound(null);
                Log.d(TAG, "onPushReceive: notification sound is disabled by user.");
            }

            Preconditions.checkNotNull(notificationManager).notify(uid, builder.build());
        }
    }

    private int getNotificationUnquieId(String id) {
        synchronized (uids) {
            // Once more than 1000 ids are held, that is 1001 entries, the list is emptied and
            // numbering restarts at 0 for the next id.
            if (uids.size() > 1000) {
                uids.clear();
            }

            // Linear, case-insensitive search. For example, starting empty, "a" is added and gets
            // 0, "B" gets 1, and a later "A" matches index 0 and returns 0.
            for (int i = 0; i < uids.size(); i++) {
                if (uids.get(i).equalsIgnoreCase(id)) {
                    return i;
                }
            }

            // A new id is appended, so its int is the last index.
            uids.add(id);
            return (uids.size() - 1);
        }
    }
}
