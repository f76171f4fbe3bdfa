/*
 * Serves the app's backend calls as RxJava Singles and Completables over one Retrofit API. The
 * Context constructor builds that API with a 200 MiB OkHttp disk cache, the interceptors it
 * registers and a custom Gson, and it also configures Firebase Remote Config, keeping all of this
 * in static fields. getInstance() lazily creates a singleton whose private constructor requires
 * that API and starts a Remote Config load. Many methods read the installation id from
 * CoreSharedHelper, call one API method, unwrap getResult(), copy id into groupId for groups, and
 * pass errors to the shared error handler functions.
 */
package com.dorrorio.avengers.service;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.CoreSharedHelper;
import com.dorrorio.avengers.common.exception.GroupNotFoundException;
import com.dorrorio.avengers.common.exception.NotFoundException;
import com.dorrorio.avengers.common.exception.ParseNotInstalledException;
import com.dorrorio.avengers.model.AnswerDto;
import com.dorrorio.avengers.model.BackupDto;
import com.dorrorio.avengers.model.ChannelDto;
import com.dorrorio.avengers.model.ChannelInteractDto;
import com.dorrorio.avengers.model.CrawlerPreviewDto;
import com.dorrorio.avengers.model.CrawlerSearchResultDto;
import com.dorrorio.avengers.model.FollowPostListDto;
import com.dorrorio.avengers.model.GroupDto;
import com.dorrorio.avengers.model.GroupOperationDto;
import com.dorrorio.avengers.model.InstallationDto;
import com.dorrorio.avengers.model.MailDto;
import com.dorrorio.avengers.model.NotifyDto;
import com.dorrorio.avengers.model.ParseAppVersionDto;
import com.dorrorio.avengers.model.PostDto;
import com.dorrorio.avengers.model.RecommendationContainerDto;
import com.dorrorio.avengers.model.RecommendationGroupDto;
import com.dorrorio.avengers.model.UpdateDto;
import com.dorrorio.avengers.model.bulletin.BulletinResponseDto;
import com.dorrorio.avengers.model.campaign.CampaignDescriptionDto;
import com.dorrorio.avengers.model.campaign.CampaignDrawResultDto;
import com.dorrorio.avengers.model.campaign.CampaignInvitationDto;
import com.dorrorio.avengers.model.campaign.CampaignUserContactRequestDto;
import com.dorrorio.avengers.model.chat.Content.Option;
import com.dorrorio.avengers.model.chat.DialogueContainerDto;
import com.dorrorio.avengers.model.crawler.CreateGroupDto;
import com.dorrorio.avengers.model.crawler.CreateGroupResponseDto;
import com.dorrorio.avengers.model.crawler.create.CrawlerChannelRequestDto;
import com.dorrorio.avengers.model.crawler.create.CrawlerConfigurationResponseDto;
import com.dorrorio.avengers.model.crawler.preview.CrawlerPreviewRequestDto;
import com.dorrorio.avengers.model.domain.AssociateKeyWordDto;
import com.dorrorio.avengers.model.domain.CheckDomainResultDto;
import com.dorrorio.avengers.model.domain.CreateDomainChannelDto;
import com.dorrorio.avengers.model.domain.CreateHuntResultDto;
import com.dorrorio.avengers.model.domain.DomainChannelInfoDto;
import com.dorrorio.avengers.model.domain.DomainFilterDto;
import com.dorrorio.avengers.model.domain.DomainPreviewDto;
import com.dorrorio.avengers.model.domain.HotCategoryDto;
import com.dorrorio.avengers.model.domain.PlatformDto;
import com.dorrorio.avengers.service.exception.CompletableDorrorioServiceErrorHandlerFunction;
import com.dorrorio.avengers.service.exception.SingleDorrorioServiceErrorHandlerFunction;
import com.dorrorio.avengers.service.networking.CacheInterceptor;
import com.dorrorio.avengers.service.networking.CacheNetworkInterceptor;
import com.dorrorio.avengers.service.networking.EnumRetrofitConverterFactory;
import com.dorrorio.avengers.service.networking.ItemTypeAdapterFactory;
import com.dorrorio.avengers.service.networking.ParseAppHeaderInterceptor;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.Completable;
import io.reactivex.Single;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Every field is static, so any instance, including the one getInstance() returns, uses whatever
 * the most recent Context constructor call set up; the instance itself holds no state of its own.
 */
public class DorrorioCachedService implements DorrorioServiceInterface {
    public static final String TAG = DorrorioCachedService.class.getName();

    /**
     * Assigned only by getInstance(); an object built with the Context constructor is never stored
     * here, so that object and the singleton are distinct objects that share the static fields.
     */
    private static DorrorioCachedService ourInstance;
    /**
     * Retrofit proxy for DorrorioApi; null until the Context constructor runs, which the private
     * constructor checks before the singleton can exist, and replaced on every later Context
     * constructor call.
     */
    private static DorrorioApi service;
    /**
     * Held statically after the constructor registers it on the OkHttp client; nothing else in
     * this class reads it.
     */
    private static ParseAppHeaderInterceptor parseAppHeaderInterceptor;
    /**
     * Base URL from the BaseUrl string resource with a slash appended, because Retrofit rejects a
     * base URL whose path does not end in a slash.
     */
    private static String endPoint;
    /**
     * versionName of the installed package, read at construction; if that lookup throws, the field
     * keeps its earlier value, which is null on first construction, and updateAppVersion sends
     * whatever it holds.
     */
    private static String appVersion;
    /**
     * Public and shared: the Retrofit Gson converter and getBulletins both use this instance, so
     * its Date and request-DTO adapters apply to API bodies and to the bulletin JSON alike.
     */
    public static Gson gson;
    /**
     * Seconds passed to FirebaseRemoteConfig.fetch as the cache expiration; the constructor sets
     * 3600, or 0 when the settings report developer mode.
     */
    private static int FIREBASE_REMOTE_CONFIG_CACHE_EXPIRATION;
    private static FirebaseRemoteConfig firebaseRemoteConfig;
    /**
     * Starts false; loadRemoteConfig sets it to true after its first timeout or error and nothing
     * here clears it, so from then on every load completes at once without fetching and reads see
     * only values Remote Config already holds.
     */
    private static boolean skipRemoteConfig;

    /**
     * Seconds, applied through TimeUnit.SECONDS: 10 s for connecting, 20 s each for the read and
     * write timeouts.
     */
    private static final int DEFAULT_CONNECTION_TIMEOUT = 10;
    private static final int DEFAULT_READ_TIMEOUT = 20;
    private static final int DEFAULT_WRITE_TIMEOUT = 20;

    /**
     * Lazily creates the shared instance. The no-argument constructor throws unless the Context
     * constructor has already set the static service, so DorrorioCachedService(Context) must run once
     * before the first getInstance().
     */
    public static DorrorioCachedService getInstance() {
        // Besides the service check, the first call also starts a Remote Config load through the
        // private constructor; later calls return the stored object without loading again.
        if (ourInstance == null) {
            ourInstance = new DorrorioCachedService();
        }
        return ourInstance;
    }

    /**
     * Initializes every static field the other methods depend on. Calling it again rebuilds the
     * HTTP stack and overwrites service, gson and the header interceptor, so an existing singleton
     * switches to the new ones; nothing here assigns ourInstance.
     */
    public DorrorioCachedService(Context context) {
        // The disk cache lives in an httpcache folder under the app cache directory, which the
        // system may clear; OkHttp evicts entries once the size given below is exceeded.
        File httpCacheDirectory = new File(context.getCacheDir(), "httpcache");
        // 200 * 1024 * 1024 = 209,715,200 bytes.
        Cache cache = new Cache(httpCacheDirectory, 200 * 1024 * 1024);

        parseAppHeaderInterceptor = new ParseAppHeaderInterceptor(Preconditions.checkNotNull(context));

        endPoint = context.getString(R.string.BaseUrl) + "/";
        // The Date deserializer reads each date as a JSON number of milliseconds since the epoch,
        // so 0 becomes the epoch itself, and a non-primitive element makes getAsJsonPrimitive
        // throw. The two request-DTO serializers hand the object back to the context under its
        // runtime class instead of the declared type.
        gson = new GsonBuilder()
            .registerTypeAdapterFactory(new ItemTypeAdapterFactory())
            .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (element, type, deserializationContext) ->
                new Date(element.getAsJsonPrimitive().getAsLong()))
            .registerTypeAdapter(CrawlerPreviewRequestDto.class, (JsonSerializer<CrawlerPreviewRequestDto>) (src, typeOfSrc, context1) ->
                context1.serialize(src, src.getClass()))
            .registerTypeAdapter(CrawlerChannelRequestDto.class, (JsonSerializer<CrawlerChannelRequestDto>) (src, typeOfSrc, context1) -> context1.serialize(src, src.getClass()))
            .create();

        // BODY level logs the headers and full bodies of every request and response sent through
        // this client.
        okhttp3.logging.HttpLoggingInterceptor logging = new okhttp3.logging.HttpLoggingInterceptor();
        logging.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BODY);

        // Application interceptors run in the order added, so the header interceptor edits a
        // request before logging sees it and CacheInterceptor runs last; the network interceptor
        // runs only when a request actually goes to the network, not when OkHttp answers from the
        // disk cache.
        OkHttpClient.Builder okClient = new OkHttpClient.Builder()
            .connectTimeout(DEFAULT_CONNECTION_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(DEFAULT_WRITE_TIMEOUT, TimeUnit.SECONDS)
            .addInterceptor(Preconditions.checkNotNull(parseAppHeaderInterceptor))
            .addInterceptor(logging)
            .addInterceptor(new CacheInterceptor())
            .addNetworkInterceptor(new CacheNetworkInterceptor())
            .cache(cache);

        // Retrofit asks converter factories in the order added; the Gson factory accepts every
        // body type, so the enum factory only receives conversions Gson declines, such as turning
        // parameters into strings. RxJava2CallAdapterFactory.create() runs each call on whichever
        // thread subscribes, and only getSubscribedGroups moves its call to Schedulers.io().
        Retrofit httpClient = new Retrofit.Builder()
            .baseUrl(endPoint)
            .client(okClient.build())
            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
            .addConverterFactory(new EnumRetrofitConverterFactory())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build();

        service = httpClient.create(DorrorioApi.class);

        // The shared FirebaseRemoteConfig instance gets its settings and defaults here, before any
        // fetch can run, since fetches start only from the private constructor, getBulletins or
        // the group filter.
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings remoteConfigSettings =
            new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        firebaseRemoteConfig.setConfigSettings(remoteConfigSettings);

        FIREBASE_REMOTE_CONFIG_CACHE_EXPIRATION = 60 * 60;   // One hour in seconds.
        if (firebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            FIREBASE_REMOTE_CONFIG_CACHE_EXPIRATION = 0;
        }

        // set in-app defaults
        firebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
        // A failing package lookup is logged and swallowed so construction still finishes;
        // appVersion then keeps its previous value.
        try {
            appVersion = context.getApplicationContext()
                .getPackageManager()
                .getPackageInfo(context.getPackageName(), 0)
                .versionName;
        } catch (Exception e) {
            Log.e(TAG, "DorrorioCachedService: ", e);
        }
    }

    /**
     * Runs only from getInstance(). Throwing when service is null keeps a singleton from existing
     * without an API client, since every public method dereferences service.
     */
    private DorrorioCachedService() {
        if (service == null) {
            throw new RuntimeException("DorrorioCachedService is not initialized properly.");
        }
        // Fire-and-forget: the fetch finishes later on a Firebase callback, so this constructor
        // returns before Remote Config is loaded. No error consumer is needed because
        // loadRemoteConfig turns every error into completion.
        loadRemoteConfig().subscribe(() -> Log.d(TAG, "renew cloud config is executed."));
    }

    /**
     * Cold: each subscription starts its own fetch unless skipRemoteConfig is set, and the result
     * always completes rather than errors, so callers chained with andThen go on to read values
     * after at most about ten seconds. When a fetch fails, both the complete and the failure
     * listener call onComplete; the emitter ignores the second terminal signal.
     */
    private Completable loadRemoteConfig() {
        return Completable.create(emitter -> {
            if (!skipRemoteConfig) {
                // The expiration argument lets Remote Config serve values cached within the last
                // FIREBASE_REMOTE_CONFIG_CACHE_EXPIRATION seconds instead of contacting the
                // server.
                Preconditions.checkNotNull(firebaseRemoteConfig).fetch((long) FIREBASE_REMOTE_CONFIG_CACHE_EXPIRATION)
                    .addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            // activateFetched() is called only when the fetch succeeded, and before any value is
                            // read or logged.
                            firebaseRemoteConfig.activateFetched();
                            // Only these three keys are logged; event_banner is read later by
                            // getBulletins but is not logged here.
                            Log.i(TAG, "Load firebase RemoteConfig: " +
                                String.format("%s = %s", "group_filter_out", firebaseRemoteConfig.getString("group_filter_out")));
                            Log.i(TAG, "Load firebase RemoteConfig: " +
                                String.format("%s = %s", "crawler_custom_group_max", firebaseRemoteConfig.getString("crawler_custom_group_max")));
                            Log.i(TAG, "Load firebase RemoteConfig: " +
                                String.format("%s = %s", "crawler_custom_channel_max", firebaseRemoteConfig.getString("crawler_custom_channel_max")));

                        }
                        // Completes whether the task succeeded or failed, so a failed fetch simply
                        // leaves the previously active or default values in place.
                        emitter.onComplete();
                    }).addOnCanceledListener(emitter::onComplete)
                    .addOnFailureListener(error -> {
                        Log.e(TAG, "Load firebase RemoteConfig: " + String.format("%s load fail.", "group_filter_out"), error);
                        Log.e(TAG, "Load firebase RemoteConfig: " + String.format("%s load fail.", "crawler_custom_group_max"), error);
                        Log.e(TAG, "Load firebase RemoteConfig: " + String.format("%s load fail.", "crawler_custom_channel_max"), error);
                        emitter.onComplete();
                    });
            } else emitter.onComplete();
        }).timeout(10, TimeUnit.SECONDS)
            .onErrorResumeNext(error -> {
                Log.e(TAG, "Unable to fetch remote config, workaround by give up read remote config from server or UI might be blocked.", error);
                skipRemoteConfig = true;
                return Completable.complete();
            });
    }

    /**
     * Combines three sources: the full group list, the device's subscribed groups and the Remote
     * Config filter set. zipWith subscribes to each and fails the whole result if any one fails,
     * so a missing installation in getSubscribedGroups also fails this call. Example: groups A, B,
     * C with B subscribed and group_filter_out set to C yields A and B, with B marked subscribed
     * and given the subscribed copy's style.
     */
    @Override
    public Single<List<RecommendationGroupDto>> getAllGroups() {
        return Preconditions.checkNotNull(service).getAllGroups()
            .map(resultOfRecommendDto -> resultOfRecommendDto.getResult().allGroups)
            .zipWith(getSubscribedGroups(), (allGroups, subscribedGroupDtos) -> {
                // Keyed by id, which getSubscribedGroups has also copied into groupId; a duplicate
                // id keeps the last entry.
                Map<String, GroupDto> cachedSubscribedGroupDtos = Maps.newHashMap();
                for (GroupDto subscribedGroupDto : subscribedGroupDtos) {
                    cachedSubscribedGroupDtos.put(subscribedGroupDto.id, subscribedGroupDto);
                }

                for (RecommendationGroupDto recommendGroupDto : allGroups) {
                    // Recommendation entries are matched on their groupId against the subscribed
                    // map's id keys.
                    if (cachedSubscribedGroupDtos.keySet().contains(recommendGroupDto.groupId)) {
                        recommendGroupDto.setSubscribed(true);
                        recommendGroupDto.style = cachedSubscribedGroupDtos.get(recommendGroupDto.groupId).style;
                    }
                }
                return allGroups;
            }).map(groupDtos -> {
                // After this step id equals groupId on every entry, so code reading either field
                // sees the same value.
                for (RecommendationGroupDto groupDto : groupDtos) {
                    groupDto.id = groupDto.groupId;
                }
                return groupDtos;
            }).zipWith(fetchFilterOutGroupIds(), (groupDtos, filterOutGroupIds) -> {
                // An empty filter set returns the same list object; otherwise a new list keeps the
                // unfiltered entries in their original order.
                if (filterOutGroupIds.isEmpty()) return groupDtos;
                else {
                    List<RecommendationGroupDto> ret = Lists.newArrayList();
                    for (RecommendationGroupDto groupDto : groupDtos) {
                        if (!filterOutGroupIds.contains(groupDto.groupId)) ret.add(groupDto);
                    }
                    return ret;
                }
            })
            .onErrorResumeNext(new SingleDorrorioServiceErrorHandlerFunction<>());
    }

    /**
     * Same subscribed-marking and filtering as getAllGroups, applied to a container. Only
     * mainHotGroup and subHotGroup entries get the subscribed flag and style; allGroups entries
     * are filtered but not marked, and no entry has id copied from groupId here.
     */
    @Override
    public Single<RecommendationContainerDto> getRecommendationGroups() {
        return Preconditions
            .checkNotNull(service)
            .getRecommendationGroups()
            .map(resultDto -> resultDto.getResult())
            .zipWith(getSubscribedGroups(), (recommendationContainerDto, subscribedGroupDtos) -> {
                Map<String, GroupDto> cachedSubscribedGroupDtos = Maps.newHashMap();
                for (GroupDto subscribedGroupDto : subscribedGroupDtos) {
                    cachedSubscribedGroupDtos.put(subscribedGroupDto.id, subscribedGroupDto);
                }

                // Either hot list may be null in the response, so each marking loop is guarded.
                if (recommendationContainerDto.mainHotGroup != null)
                for (RecommendationGroupDto recommendGroupDto : recommendationContainerDto.mainHotGroup) {
                    if (cachedSubscribedGroupDtos.keySet().contains(recommendGroupDto.groupId)) {
                        recommendGroupDto.setSubscribed(true);
                        recommendGroupDto.style = cachedSubscribedGroupDtos.get(recommendGroupDto.groupId).style;
                    }
                }

                if (recommendationContainerDto.subHotGroup != null)
                for (RecommendationGroupDto recommendGroupDto : recommendationContainerDto.subHotGroup) {
                    if (cachedSubscribedGroupDtos.keySet().contains(recommendGroupDto.groupId)) {
                        recommendGroupDto.setSubscribed(true);
                        recommendGroupDto.style = cachedSubscribedGroupDtos.get(recommendGroupDto.groupId).style;
                    }
                }

                return recommendationContainerDto;
            })
            .zipWith(fetchFilterOutGroupIds(), (recommendationContainerDto, filterOutGroupIds) -> {
                // With no filter the container is returned as received. With a filter a new
                // container is built holding only the three filtered lists, where a null source
                // list becomes an empty list; nothing else from the received container is copied.
                if (filterOutGroupIds.isEmpty()) return recommendationContainerDto;
                else {
                    List<RecommendationGroupDto> allGroups = Lists.newArrayList(),
                        mainHot = Lists.newArrayList(),
                        subHot = Lists.newArrayList();
                    if (recommendationContainerDto.allGroups != null) {
                        for (RecommendationGroupDto groupDto : recommendationContainerDto.allGroups) {
                            if (!filterOutGroupIds.contains(groupDto.groupId)) allGroups.add(groupDto);
                        }
                    }
                    if (recommendationContainerDto.mainHotGroup != null) {
                        for (RecommendationGroupDto groupDto : recommendationContainerDto.mainHotGroup) {
                            if (!filterOutGroupIds.contains(groupDto.groupId)) mainHot.add(groupDto);
                        }
                    }
                    if (recommendationContainerDto.subHotGroup != null) {
                        for (RecommendationGroupDto groupDto : recommendationContainerDto.subHotGroup) {
                            if (!filterOutGroupIds.contains(groupDto.groupId)) subHot.add(groupDto);
                        }
                    }
                    RecommendationContainerDto ret = new RecommendationContainerDto();
                    ret.allGroups = allGroups;
                    ret.mainHotGroup = mainHot;
                    ret.subHotGroup = subHot;
                    return ret;
                }
            })
            .onErrorResumeNext(new SingleDorrorioServiceErrorHandlerFunction<>());
    }

    /**
     * Reads the installation id when the method is called, not on subscription; if it is missing,
     * the ParseNotInstalledException is logged and returned as an error Single instead of thrown.
     * Each returned group is marked subscribed and gets groupId equal to id, and subscribeOn moves
     * the network call to the IO scheduler.
     */
    @Override
    public Single<List<GroupDto>> getSubscribedGroups() {
        try {
            String installation = CoreSharedHelper.getInstance().getParseInstallation().getInstallation();
            return Preconditions.checkNotNull(service)
                .getSubscribedGroups(installation)
                .map(resultDto -> resultDto.getResult())
                .map(groupDtos -> {
                    for (GroupDto groupDto : groupDtos) {
                        groupDto.setSubscribed(true);
                        groupDto.groupId = groupDto.id;
                    }

                    return groupDtos;
                })
                .onErrorResumeNext(new SingleDorrorioServiceErrorHandlerFunction<>())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
        } catch (ParseNotInstalledException e) {
            Log.e(TAG, "getSubscribedGroups: ", e);
            return Single.error(e);
        }
    }

    /**
     * A null or empty result becomes an error naming the passphrase, which then goes through the
     * error handler like a network failure. Matching groups are not marked subscribed; only
     * groupId is set from id.
     */
    @Override
    public Single<List<GroupDto>> searchGroupsByPassphrase(String passphrase) {
        return Preconditions.checkNotNull(service)
            .queryGroupByPassphrase(Preconditions.checkNotNull(passphrase))
            .flatMap(groupsResultDto -> {
                if (groupsResultDto.getResult() != null && groupsResultDto.getResult().size() > 0) {
                    return Single.just(groupsResultDto.getResult());
                } else {
                    return Single.error(new Exception("Group not found with passphrase: " + passphrase));
                }
            })
            .map(groupDtos -> {
                for (GroupDto groupDto : groupDtos) {
                    groupDto.groupId = groupDto.id;
                }
                return groupDtos;
            })
            .onErrorResumeNext(new SingleDorrorioServiceErrorHandlerFunction<>());
    }

    /**
     * Joins only the first group the passphrase matches and then emits that group. The join
     * request uses groupId when the match is a RecommendationGroupDto and id otherwise, always
     * tagged as added from the trending page, and the final map overwrites groupId with id in both
     * cases.
     */
    @Override
    public Single<GroupDto> joinGroupByPassphrase(String passphrase) {
        try {
            String installation = CoreSharedHelper.getInstance().getParseInstallation().getInstallation();
            return Preconditions.checkNotNull(service)
                .queryGroupByPassphrase(Preconditions.checkNotNull(passphrase))
                .flatMap(groupsResultDto -> {
                    if (groupsResultDto.getResult() != null && groupsResultDto.getResult().size() > 0) {
                        return Single.just(groupsResultDto.getResult().get(0));
                    } else {
                        return Single.error(new Exception("Group not found with passphrase: " + passphrase));
                    }
                }).flatMap(groupDto -> {
                    List<String> groupsList = Lists.newArrayList();

                    if (groupDto instanceof RecommendationGroupDto) {
                        groupsList.add(((RecommendationGroupDto) groupDto).groupId);
                    } else {
                        groupsList.add(groupDto.id);
                    }

                    GroupOperationDto groupOperationDto = new GroupOperationDto();
                    groupOperationDto.groups = groupsList;
                    groupOperationDto.addGroupFrom = GroupOperationDto.AddGroupFrom.ADD_GROUP_FROM_TRENDING_PAGE;

                    // andThen subscribes to the inner Single only after joinGroups completes, so a
                    // failed join ends the chain with that error and the group is never emitted.
                    return Preconditions.checkNotNull(service).joinGroups(installation, groupOperationDto).andThen(new Single<GroupDto>() {
                        @Override
                        protected void subscribeActual(SingleObserver<? super GroupDto> observer) {
                            observer.onSuccess(groupDto);
                        }
                    });
                })
                .map(groupDto -> {
                    groupDto.groupId = groupDto.id;
                    return groupDto;
                })
                .onErrorResumeNext(new SingleDorrorioServiceErrorHandlerFunction<>());
        } catch (ParseNotInstalledException e) {
            Log.e(TAG, "joinGroup: ", e);
            return Single.error(e);
        }
    }

    @Override
    public Single<List<GroupDto>> getGroupsById(List<String> groupIds) {
        // The error handler sits before the id-copying map here, whereas the other methods attach
        // it last.
        return Preconditions.checkNotNull(service)
            .getGroupsById(Preconditions.checkNotNull(groupIds))
            .map(resultDto -> resultDto.getResult())
            .onErrorResumeNext(new SingleDorrorioServiceErrorHandlerFunction<>())
            .map(groupDtos -> {
                for (GroupDto groupDto : groupDtos) {
                    groupDto.groupId = groupDto.id;
                }
                return groupDtos;
        });
    }

    /**
     * Unlike joinGroupByPassphrase, groups that are not RecommendationGroupDto contribute groupId
     * here, not id, so groupId must already be filled. An empty list sends an empty groups list. A
     * null addGroupFrom throws NullPointerException out of this method, since only
     * ParseNotInstalledException is caught.
     */
    @Override
    public Completable joinGroups(List<? extends GroupDto> groups, GroupOperationDto.AddGroupFrom addGroupFrom) {
        try {
            String installation = CoreSharedHelper.getInstance().getParseInstallation().getInstallation();
            List<String> groupsList = Lists.newArrayList();

            for (GroupDto groupDto : groups) {
                if (groupDto instanceof RecommendationGroupDto) {
                    groupsList.add(((RecommendationGroupDto)groupDto).groupId);
                } else {
                    groupsList.add(groupDto.groupId);
                }
            }

            GroupOperationDto groupOperationDto = new GroupOperationDto();
            groupOperationDto.groups = groupsList;
            groupOperationDto.addGroupFrom = Preconditions.checkNotNull(addGroupFrom);

            return Preconditions.checkNotNull(service)
                .joinGroups(installation, groupOperationDto)
                .onErrorResumeNext(new CompletableDorrorioServiceErrorHandlerFunction());


        } catch (ParseNotInstalledException e) {
            Log.e(TAG, "joinGroup: ", e);
            return Completable.error(e);
        }
    }

    @Override
    public Completable leaveGroups(List<? extends GroupDto> groups) {
        try {
            String installation = CoreSharedHelper.getInstance().getParseInstallation().getInstallation();
            List<String> groupsList = Lists.newArrayList();
            for (GroupDto groupDto : groups) {
                if (groupDto instanceof RecommendationGroupDto) groupsList.add(((RecommendationGroupDto)groupDto).groupId);
                else groupsList.add(groupDto.groupId);
            }
            return Preconditions.checkNotNull(service)
                .leaveGroups(installation, groupsList)
                .onErrorResumeNext(new CompletableDorrorioServiceErrorHandlerFunction());
        } catch (ParseNotInstalledException e) {
            Log.e(TAG, "joinGroup: ", e);
            return Completable.error(e);
        }
    }

    @Override
    public Single<List<ChannelDto>> getGroupChannels(GroupDto group) {
        try {
            String installation = CoreSharedHelper.getInstance().getParseInstallation().getInstallation();
            return Preconditions.checkNotNull(service)
                .getGroupChannels(installation, Preconditions.checkNotNull(group.groupId))
                .map(resultDto -> resultDto.getResult())
                .map(channelDtos -> {
                    for (ChannelDto channelDto : channelDtos) channelDto.group = group;
                    return channelDtos;
                })
                .onErrorResumeNext(new SingleDorrorioServiceErrorHandlerFunction<>());
        } catch (ParseNotInstalledException e) {
            Log.e(TAG, "joinGroup: ", e);
            return Single.error(e);
        }
    }

    /**
     * isPost is forwarded unchanged as the second API argument; the log labels it nocache.
     */
    @Override
    public Single<List<PostDto>> getChannelPosts(ChannelDto channel, boolean isPost) {
        Log.d(TAG, "getChannelPosts: nocache = " + isPost);
        return Preconditions.checkNotNull(service)
            .getChannelPosts(Preconditions.checkNotNull(channel).id, isPost)
            .map(resultDto -> resultDto.getResult())
            .onErrorResumeNext(new SingleDorrorioServiceErrorHandlerFunction<>());
    }

    /**
     * Subscribe and follow are set together: true sends JOIN for both, false sends EXIT for both.
     */
    @Override
    public Completable subscribeChannel(ChannelDto channel, boolean toSubscribe) {
        try {
            String installation = CoreSharedHelper.getInstance().getParseInstallation().getInstallation();

            ChannelInteractDto channelInteractDto = new ChannelInteractDto();
            channelInteractDto.installationId = installation;
            channelInteractDto.channelId = Preconditions.checkNotNull(channel.id);

            ChannelInteractDto.Action action = new ChannelInteractDto.Action();
            if (toSubscribe) {
                action.subscribe = ChannelInteractDto.ChannelInteractActionType.CHANNEL_INTERACT_ACTION_JOIN;
                action.follow = ChannelInteractDto.ChannelInteractActionType.CHANNEL_INTERACT_ACTION_JOIN;
            } else {
                action.subscribe = ChannelInteractDto.ChannelInteractActionType.CHANNEL_INTERACT_ACTION_EXIT;
                action.follow = ChannelInteractDto.ChannelInteractActionType.CHANNEL_INTERACT_ACTION_EXIT;
            }
            channelInteractDto.action = action;

            return Preconditions.checkNotNull(service)
                .interactWithChannel(channelInteractDto)
                .onErrorResumeNext(new CompletableDorrorioServiceErrorHandlerFunction());
        } catch (ParseNotInstalledException e) {
            Log.e(TAG, "joinGroup: ", e);
            return Completable.error(e);
        }
    }

    /**
     * true sends JOIN for both follow and subscribe; false keeps follow at JOIN and sends EXIT
     * only for subscribe.
     */
    @Override
    public Completable followChannel(ChannelDto channel, boolean toFollow) {
        try {
            String installation = CoreSharedHelper.getInstance().getParseInstallation().getInstallation();

            ChannelInteractDto channelInteractDto = new ChannelInteractDto();
            channelInteractDto.installationId = installation;
            channelInteractDto.channelId = Preconditions.checkNotNull(channel.id);


            ChannelInteractDto.Action action = new ChannelInteractDto.Action();
            if (toFollow) {
                action.follow = ChannelInteractDto.ChannelInteractActionType.CHANNEL_INTERACT_ACTION_JOIN;
                action.subscribe = ChannelInteractDto.ChannelInteractActionType.CHANNEL_INTERACT_ACTION_JOIN;
            } else {
                action.follow = ChannelInteractDto.ChannelInteractActionType.CHANNEL_INTERACT_ACTION_JOIN;
                action.subscribe = ChannelInteractDto.ChannelInteractActionType.CHANNEL_INTERACT_ACTION_EXIT;
            }
            channelInteractDto.action = action;

            return Preconditions.checkNotNull(service)
                .interactWithChannel(channelInteractDto)
                .onErrorResumeNext(new CompletableDorrorioServiceErrorHandlerFunction());
        } catch (ParseNotInstalledException e) {
            Log.e(TAG, "joinGroup: ", e);
            return Completable.error(e);
        }
    }

    /**
     * Any exception while converting the result to Float, including a missing result, yields 0.1
     * instead of an error; network errors still go to the error handler.
     */
    @Override
    public Single<Float> getADInterstitialRatio() {
        return Preconditions.checkNotNull(service)
            .getADInterstitialRatio()
            .map(floatBaseDto -> {
                try {
                    return Float.valueOf(floatBaseDto.getResult());
                } catch (Exception e) {
                    return 0.1F;
                }
            })
            .onErrorResumeNext(new SingleDorrorioServiceErrorHandlerFunction<>());
    }

    /**
     * Returns the API's DTO directly, with no getResult() unwrapping.
     */
    @Override
    public Single<DialogueContainerDto> getTutorialScript() {
        return Preconditions.checkNotNull(service)
            .getTutorialScript()
            .onErrorResumeNext(new SingleDorrorioServiceErrorHandlerFunction<>());
    }

    /**
     * Looks up the group by id first, then loads the first match's channels through
     * getGroupChannels, so those channels carry the looked-up group. An empty lookup fails with
     * GroupNotFoundException, and errors from getGroupChannels pass through its own handler before
     * reaching the one here.
     */
    @Override
    public Single<List<ChannelDto>> getChannelsByGroupId(String groupId) {
        return service
            .getGroupsById(Lists.newArrayList(Preconditions.checkNotNull(groupId)))
            .map(groupByIdResultDto -> {
                for (GroupDto groupDto : groupByIdResultDto.getResult()) groupDto.groupId = groupDto.id;
                return groupByIdResultDto.getResult();
            })
            .flatMap(groupDtos -> {
                if (groupDtos.isEmpty()) return Single.error(new GroupNotFoundException());
                return getGroupChannels(groupDtos.get(0));
            })
            .onErrorResumeNext(new SingleDorrorioServiceErrorHandlerFunction<>());
    }

    @Override
    public Single<PostDto> getPostById(String id) {
        // id is passed as given, without a null check.
        return Preconditions.checkNotNull(service)
            .getPostById(id)
            .map(resultDto -> resultDto.getResult())
            .onErrorResumeNext(new SingleDorrorioServiceErrorHandlerFunction<>());
    }

    /**
     * Sends the selected options' ids as categories, in list order, together with the installation
     * id; an empty list sends an empty category list.
     */
    @Override
    public Completable sendQuestionAnswer(List<Option> questions) {
        try {
            String installation = CoreSharedHelper.getInstance().getParseInstallation().getInstallation();
            AnswerDto answerDto = new AnswerDto();
            answerDto.categories = Lists.newArrayList();
            for (Option option: questions) {
                answerDto.categories.add(option.id);
            }
            answerDto.installationId = installation;
            return Preconditions.checkNotNull(service)
                .addLikeCategories(answerDto)
                .onErrorResumeNext(new CompletableDorrorioServiceErrorHandlerFunction());
        } catch (ParseNotInstalledException e) {
            return Completable.error(e);
        }
    }

    /**
     * The API already returns BackupDto, so there is no getResult() step; only a missing
     * installation is caught here.
     */
    @Override
    public Single<BackupDto> getBackupUrl() {
        try {
            String installationString = CoreSharedHelper.getInstance().getParseInstallation().getInstallation();
            return Preconditions.checkNotNull(service)
                .getBackupUrl(installationString)
                .doOnSuccess(new io.reactivex.functions.Consumer<BackupDto>() {
                    @Override
                    public void accept(BackupDto backupDto) throws Exception {
                        // A backup whose qrCodeUrl fails the Strings.isNullOrEmpty check is turned into an error
                        // here, so subscribers never receive it.
                        if (Strings.isNullOrEmpty(backupDto.qrCodeUrl)) throw new Exception("Backup url is null!");
                    }
                })
                .onErrorResumeNext(new SingleDorrorioServiceErrorHandlerFunction<>())
                ;
        } catch (ParseNotInstalledException e) {
            return Single.error(e);
        }
    }

    /**
     * mail is sent as given, with no check; only a missing installation becomes an error
     * Completable.
     */
    @Override
    public Completable mailBackupData(String mail) {
        try {
            String installation = CoreSharedHelper.getInstance().getParseInstallation().getInstallation();

            MailDto mailDto = new MailDto();
            mailDto.mail = mail;
            return Preconditions.checkNotNull(service)
                .mailBackupData(installation, mailDto)
                .onErrorResumeNext(new CompletableDorrorioServiceErrorHandlerFunction());
        } catch (ParseNotInstalledException e) {
            return Completable.error(e);
        }
    }

    /**
     * The old id comes from the caller and the new one is read from CoreSharedHelper at call time;
     * both go in one UpdateDto.
     */
    @Override
    public Completable updateInstallation(String oldInstallation) {
        try {
            String newInstallation = CoreSharedHelper.getInstance().getParseInstallation().getInstallation();

            UpdateDto updateDto = new UpdateDto();
            updateDto.passInstallation = oldInstallation;
            updateDto.newInstallation = newInstallation;

            return Preconditions.checkNotNull(service)
                .updateInstallation(updateDto)
                .onErrorResumeNext(new CompletableDorrorioServiceErrorHandlerFunction());
        } catch (ParseNotInstalledException e) {
            return Completable.error(e);
        }
    }

    /**
     * From here on methods catch every Exception, so failed null checks also come back as errors
     * instead of thrown exceptions. An empty search term returns an empty list without a network
     * call; a null one throws on isEmpty inside the try and becomes an error Single.
     */
    @Override
    public Single<List<CrawlerSearchResultDto>> searchCustomCrawlerSource(DorrorioApi.CrawlerSearchType searchType, String searchTerms) {
        try {
            if (searchTerms.isEmpty()) return Single.just(Lists.newArrayList());
            return Preconditions.checkNotNull(service).searchCustomCrawlerSource(Preconditions.checkNotNull(searchType), searchTerms)
                .map(resultDto -> resultDto.getResult())
                .onErrorResumeNext(new SingleDorrorioServiceErrorHandlerFunction<>());
        } catch (Exception e) {
            return Single.error(e);
        }
    }

    @Override
    public Single<List<CrawlerPreviewDto>> getCrawlerPreviewData(CrawlerPreviewRequestDto previewRequestDto) {
        // A null request fails checkNotNull inside the try and comes back as an error Single.
        try {
            return Preconditions.checkNotNull(service)
                .getCrawlerPreviewData(Preconditions.checkNotNull(previewRequestDto))
                .map(resultDto -> resultDto.getResult())
                .onErrorResumeNext(new SingleDorrorioServiceErrorHandlerFunction<>());
        } catch (Exception e) {
            return Single.error(e);
        }
    }

    /**
     * Writes the installation id into the caller's CreateGroupDto before sending it, so the passed
     * object is changed even if the call later fails.
     */
    @Override
    public Single<CreateGroupResponseDto> createCustomGroup(CreateGroupDto createGroupDto) {
        try {
            String installation = CoreSharedHelper.getInstance().getParseInstallation().getInstallation();
            Preconditions.checkNotNull(createGroupDto).installationId = installation;
            return Preconditions.checkNotNull(service)
                .createCustomGroup(createGroupDto)
                .onErrorResumeNext(new SingleDorrorioServiceErrorHandlerFunction<>());
        } catch (Exception e) {
            return Single.error(e);
        }
    }

    /**
     * installationId is assigned before the null check, so a null dto fails at that assignment;
     * the catch turns either failure into an error Completable.
     */
    @Override
    public Completable updateCustomGroup(String groupId, CreateGroupDto createGroupDto) {
        try {
            createGroupDto.installationId = CoreSharedHelper.getInstance().getParseInstallation().getInstallation();
            return Preconditions.checkNotNull(service)
                .updateCustomGroup(groupId, Preconditions.checkNotNull(createGroupDto))
                .onErrorResumeNext(new CompletableDorrorioServiceErrorHandlerFunction());
        } catch (Exception e) {
            return Completable.error(e);
        }
    }

    @Override
    public Completable deleteCustomGroup(String groupId) {
        try {
            String installation = CoreSharedHelper.getInstance().getParseInstallation().getInstallation();
            return Preconditions.checkNotNull(service)
                .deleteCustomGroup(installation, Preconditions.checkNotNull(groupId))
                .onErrorResumeNext(new CompletableDorrorioServiceErrorHandlerFunction());
        } catch (Exception e) {
            return Completable.error(e);
        }
    }

    @Override
    public Completable createCustomCrawlerChannel(CrawlerChannelRequestDto channel) {
        try {
            String installation = CoreSharedHelper.getInstance().getParseInstallation().getInstallation();
            Preconditions.checkNotNull(channel).installationId = installation;
            return Preconditions.checkNotNull(service)
                .createCustomCrawlerChannel(channel)
                .onErrorResumeNext(new CompletableDorrorioServiceErrorHandlerFunction());
        } catch (Exception e) {
            return Completable.error(e);
        }
    }

    /**
     * An empty result list becomes a NotFoundException naming the channel; otherwise only the
     * first configuration is returned and any others are dropped.
     */
    @Override
    public Single<CrawlerConfigurationResponseDto> getCustomChannelConfiguration(String channelId) {
        try {
            return Preconditions.checkNotNull(service)
                .getCustomChannelConfiguration(channelId)
                .map(crawlerConfigurationResponseDtos -> {
                    if (crawlerConfigurationResponseDtos.getResult().isEmpty()) throw new NotFoundException("CustomChannelConfiguration not found!, channelId : " + channelId);
                    else return crawlerConfigurationResponseDtos.getResult().get(0);
                })
                .onErrorResumeNext(new SingleDorrorioServiceErrorHandlerFunction<>());
        } catch (Exception e) {
            return Single.error(e);
        }
    }

    /**
     * As in updateCustomGroup, the caller's dto gets the installation id before the null checks
     * run, and a null dto fails at that assignment inside the try.
     */
    @Override
    public Completable updateCustomCrawlerChannel(String channelId, CrawlerChannelRequestDto dto) {
        try {
            dto.installationId = CoreSharedHelper.getInstance().getParseInstallation().getInstallation();
            return Preconditions.checkNotNull(service)
                .updateCustomCrawlerChannel(Preconditions.checkNotNull(channelId), Preconditions.checkNotNull(dto))
                .onErrorResumeNext(new CompletableDorrorioServiceErrorHandlerFunction());
        } catch (Exception e) {
            return Completable.error(e);
        }
    }

    @Override
    public Completable deleteCustomCrawlerChannel(String cid) {
        try {
            String installation = CoreSharedHelper.getInstance().getParseInstallation().getInstallation();
            return Preconditions.checkNotNull(service)
                .deleteCustomCrawlerChannel(installation, Preconditions.checkNotNull(cid))
                .onErrorResumeNext(new CompletableDorrorioServiceErrorHandlerFunction());
        } catch (Exception e) {
            return Completable.error(e);
        }
    }

    /**
     * Every group in the description gets groupId from id; a null groups list throws inside map
     * and that error goes to the error handler.
     */
    @Override
    public Single<CampaignDescriptionDto> getCampaignDescription(String campaignId) {
        try {
            return Preconditions.checkNotNull(service)
                .getCampaignDescription(Preconditions.checkNotNull(campaignId))
                .map(resultDto -> resultDto.getResult())
                .map(campaignDescriptionDto -> {
                    for (GroupDto groupDto : campaignDescriptionDto.groups) groupDto.groupId = groupDto.id;
                    return campaignDescriptionDto;
                })
                .onErrorResumeNext(new SingleDorrorioServiceErrorHandlerFunction<>());
        } catch (Exception e) {
            Log.e(TAG, "getCampaignDescription: ", e);
            return Single.error(e);
        }
    }

    @Override
    public Single<CampaignInvitationDto> getCampaignInvitation(String campaignId) {
        try {
            return Preconditions.checkNotNull(service)
                .getCampaignInvitation(Preconditions.checkNotNull(campaignId))
                .map(resultDto -> resultDto.getResult())
                .onErrorResumeNext(new SingleDorrorioServiceErrorHandlerFunction<>());
        } catch (Exception e) {
            Log.e(TAG, "getCampaignInvitation: ", e);
            return Single.error(e);
        }
    }

    /**
     * The installation id is read once, sent with the request, and stored in the result alongside
     * the server's result.
     */
    @Override
    public Single<CampaignDrawResultDto> drawFromCampaign() {
        try {
            InstallationDto installationDto = CoreSharedHelper.getInstance().getParseInstallation();
            return Preconditions.checkNotNull(service)
                .drawFromCampaign(installationDto.getInstallation())
                .map(campaignDrawResultDtoResultDto -> {
                    return new CampaignDrawResultDto(campaignDrawResultDtoResultDto.getResult(), installationDto.getInstallation());
                })
                .onErrorResumeNext(new SingleDorrorioServiceErrorHandlerFunction<>())
                ;
        } catch (Exception e) {
            Log.e(TAG, "drawFromCampaign: ", e);
            return Single.error(e);
        }
    }

    /**
     * Fills the caller's dto.installation from the current installation before sending it.
     */
    @Override
    public Completable uploadCampaignWinnerContact(CampaignUserContactRequestDto dto) {
        try {
            InstallationDto installationDto = CoreSharedHelper.getInstance().getParseInstallation();
            Preconditions.checkNotNull(dto).installation = installationDto.getInstallation();
            return Preconditions.checkNotNull(service)
                .uploadCampaignWinnerContact(Preconditions.checkNotNull(dto))
                .onErrorResumeNext(new CompletableDorrorioServiceErrorHandlerFunction());
        } catch (Exception e) {
            Log.e(TAG, "uploadCampaignWinnerContact: ", e);
            return Completable.error(e);
        }
    }

    /**
     * Sends appVersion as captured by the Context constructor, paired with the current
     * installation id.
     */
    @Override
    public Completable updateAppVersion() {
        try {
            InstallationDto installationDto = CoreSharedHelper.getInstance().getParseInstallation();
            return Preconditions.checkNotNull(service)
                .updateAppVersion(new ParseAppVersionDto(installationDto.getInstallation(), appVersion))
                .onErrorResumeNext(new CompletableDorrorioServiceErrorHandlerFunction());
        } catch (Exception e) {
            Log.e(TAG, "updateAppVersion: ", e);
            return Completable.error(e);
        }
    }

    /**
     * Wraps the installation id, hunt name and filter into one CreateDomainChannelDto; the
     * platform id travels as a separate argument.
     */
    @Override
    public Single<CreateHuntResultDto> createHunt(String platformId, String huntName, DomainFilterDto domainFilterDto) {
        try {
            InstallationDto installationDto = CoreSharedHelper.getInstance().getParseInstallation();
            CreateDomainChannelDto dto = new CreateDomainChannelDto(installationDto.getInstallation(), huntName, domainFilterDto);
            return Preconditions.checkNotNull(service)
                .createHunt(platformId, dto)
                .map(resultDto -> resultDto.getResult())
                .onErrorResumeNext(new SingleDorrorioServiceErrorHandlerFunction<>());
        } catch (Exception e) {
            Log.e(TAG, "createHunt: ", e);
            return Single.error(e);
        }
    }

    /**
     * RxJava's map throws NullPointerException when the mapper returns null, so a response without
     * a result, or any upstream NullPointerException, becomes an empty CheckDomainResultDto
     * instead of an error; every other error passes on to the shared handler.
     */
    @Override
    public Single<CheckDomainResultDto> checkIsDomainGroup(String id) {
        try {
            InstallationDto installationDto = CoreSharedHelper.getInstance().getParseInstallation();
            return Preconditions.checkNotNull(service)
                .checkIsDomainGroup(installationDto.getInstallation(), id)
                .map(resultDto -> resultDto.getResult())
                .onErrorResumeNext(e -> {
                    if (e instanceof NullPointerException) return Single.just(new CheckDomainResultDto());
                    else return Single.error(e);
                }).onErrorResumeNext(new SingleDorrorioServiceErrorHandlerFunction<>());
        } catch (Exception e) {
            Log.e(TAG, "checkIsDomainGroup: ", e);
            return Single.error(e);
        }
    }

    /**
     * Same null-result fallback as checkIsDomainGroup, applied to channel ids.
     */
    @Override
    public Single<CheckDomainResultDto> checkIsDomainChannel(String id) {
        try {
            InstallationDto installationDto = CoreSharedHelper.getInstance().getParseInstallation();
            return Preconditions.checkNotNull(service)
                .checkIsDomainChannel(installationDto.getInstallation(), id)
                .map(resultDto -> resultDto.getResult())
                .onErrorResumeNext(e -> {
                    if (e instanceof NullPointerException) return Single.just(new CheckDomainResultDto());
                    else return Single.error(e);
                })
                .onErrorResumeNext(new SingleDorrorioServiceErrorHandlerFunction<>())
                ;
        } catch (Exception e) {
            Log.e(TAG, "checkIsDomainChannel: ", e);
            return Single.error(e);
        }
    }

    /**
     * Sends no installation id, only the platform and channel ids.
     */
    @Override
    public Completable deleteHunt(String platformId, String channelId) {
        try {
            return Preconditions.checkNotNull(service)
                .deleteHunt(platformId, channelId)
                .onErrorResumeNext(new CompletableDorrorioServiceErrorHandlerFunction());
        } catch (Exception e) {
            Log.e(TAG, "deleteHunt: ", e);
            return Completable.error(e);
        }
    }

    /**
     * Returns the API DTO as is, with no getResult() step.
     */
    @Override
    public Single<PlatformDto> getPlatforms(String language) {
        return Preconditions.checkNotNull(service)
            .getPlatforms(language)
            .onErrorResumeNext(new SingleDorrorioServiceErrorHandlerFunction<>());
    }

    /**
     * Both ternaries yield the argument itself, so a null page or pageSize reaches the API call
     * unchanged.
     */
    @Override
    public Single<List<DomainPreviewDto>> getHuntPreview(String platformId, String categoryId, String filter, Integer page, Integer pageSize) {
        return Preconditions.checkNotNull(service)
            .getHuntPreview(platformId, categoryId, filter, page == null ? null : page, pageSize == null ? null : pageSize)
            .map(resultDto -> resultDto.getResult())
            .onErrorResumeNext(new SingleDorrorioServiceErrorHandlerFunction<>());
    }

    /**
     * The second argument is always the fixed string v2.
     */
    @Override
    public Single<List<HotCategoryDto>> getHotList(String platformId) {
        return Preconditions.checkNotNull(service)
            .getCategoryList(platformId, "v2")
            .map(resultDto -> resultDto.getResult())
            .onErrorResumeNext(new SingleDorrorioServiceErrorHandlerFunction<>());
    }

    /**
     * Returned without unwrapping, unlike getDomainChannelInfo below, which unwraps getResult().
     */
    @Override
    public Single<AssociateKeyWordDto> getAssociateKeyWordList(String channelId, String platformId) {
        return Preconditions.checkNotNull(service)
            .getAssociateKeyWordList(channelId, platformId)
            .onErrorResumeNext(new SingleDorrorioServiceErrorHandlerFunction<>());
    }

    @Override
    public Single<DomainChannelInfoDto> getDomainChannelInfo(String platformId, String channelId) {
        return Preconditions.checkNotNull(service)
            .getDomainChannelInfo(platformId, channelId)
            .map(resultDto -> resultDto.getResult())
            .onErrorResumeNext(new SingleDorrorioServiceErrorHandlerFunction<>());
    }

    /**
     * Builds the same CreateDomainChannelDto as createHunt and sends it for an existing channel.
     */
    @Override
    public Completable updateDomainChannel(String platformId, String channelId, String huntName, DomainFilterDto domainFilterDto) {
        try {
            InstallationDto installationDto = CoreSharedHelper.getInstance().getParseInstallation();
            CreateDomainChannelDto dto = new CreateDomainChannelDto(installationDto.getInstallation(),huntName, domainFilterDto);
            return Preconditions.checkNotNull(service)
                .upDateDomainChannel(platformId, channelId, dto)
                .onErrorResumeNext(new CompletableDorrorioServiceErrorHandlerFunction());
        } catch (Exception e) {
            Log.e(TAG, "updateDomainChannel: ", e);
            return Completable.error(e);
        }
    }

    @Override
    public Single<List<NotifyDto>> getTodayNotifyList() {
        try {
            InstallationDto installationDto = CoreSharedHelper.getInstance().getParseInstallation();
            return Preconditions.checkNotNull(service)
                .getTodayNotifyList(installationDto.getInstallation())
                .map(resultDto -> resultDto.getResult())
                .onErrorResumeNext(new SingleDorrorioServiceErrorHandlerFunction<>());
        } catch (Exception e) {
            Log.e(TAG, "getTodayNotifyList: ", e);
            return Single.error(e);
        }
    }

    /**
     * Requests page 1 with the fixed value 2 as the second argument and null as the fourth;
     * getMorePostList makes the same call with page and t taken from a next URL.
     */
    @Override
    public Single<FollowPostListDto> getFollowPostList() {
        try {
            InstallationDto installationDto = CoreSharedHelper.getInstance().getParseInstallation();
            return Preconditions.checkNotNull(service)
                .getFollowPostList(installationDto.getInstallation(), 2, 1, null)
                .map(resultDto -> resultDto.getResult())
                .onErrorResumeNext(new SingleDorrorioServiceErrorHandlerFunction<>());
        } catch (Exception e) {
            Log.e(TAG, "getNotifyList: ", e);
            return Single.error(e);
        }
    }

    @Override
    public Single<List<NotifyDto>> getNotifyListByDate(long date) {
        try {
            InstallationDto installationDto = CoreSharedHelper.getInstance().getParseInstallation();
            return Preconditions.checkNotNull(service)
                .getNotifyListByDate(installationDto.getInstallation(), date)
                .map(resultDto -> resultDto.getResult())
                .onErrorResumeNext(new SingleDorrorioServiceErrorHandlerFunction<>());
        } catch (Exception e) {
            Log.e(TAG, "getNotifyListByDate: ", e);
            return Single.error(e);
        }
    }

    /**
     * Continues from a next URL by reading its page and t query parameters, so a URL ending in
     * ?page=3&t=42 requests page 3 with t equal to 42. A missing or non-numeric parameter makes
     * parseInt or parseLong throw NumberFormatException, which the catch returns as an error
     * Single.
     */
    @Override
    public Single<FollowPostListDto> getMorePostList(String nextUrl) {
        try {
            InstallationDto installationDto = CoreSharedHelper.getInstance().getParseInstallation();
            String page = Uri.parse(nextUrl).getQueryParameter("page");
            String t = Uri.parse(nextUrl).getQueryParameter("t");
            return Preconditions.checkNotNull(service)
                .getFollowPostList(installationDto.getInstallation(), 2, Integer.parseInt(page), Long.parseLong(t))
                .map(resultDto -> resultDto.getResult())
                .onErrorResumeNext(new SingleDorrorioServiceErrorHandlerFunction<>());
        } catch (Exception e) {
            Log.e(TAG, "getMorePostList: ", e);
            return Single.error(e);
        }
    }

    /**
     * Waits for loadRemoteConfig, which always completes, then reads event_banner and parses it as
     * BulletinResponseDto with the shared gson. Because the read follows the load, a successful
     * fetch is already activated; after a skipped or failed load the value is whatever Remote
     * Config held before. A JSON syntax error thrown in map reaches the error handler.
     */
    @Override
    public Single<BulletinResponseDto> getBulletins() {
        return loadRemoteConfig()
            .andThen((SingleSource<String>) observer -> observer.onSuccess(Preconditions.checkNotNull(firebaseRemoteConfig).getString("event_banner")))
            .map(s -> Preconditions.checkNotNull(gson).fromJson(s, BulletinResponseDto.class))
            .onErrorResumeNext(new SingleDorrorioServiceErrorHandlerFunction<>());
    }

    /**
     * Produces the set of group ids to hide from the comma-separated group_filter_out value, read
     * only after loadRemoteConfig completes. Example: g1, g2,,g3 splits into g1, a space-prefixed
     * g2, an empty entry and g3, giving the set g1, g2, g3. No error handler is attached here, so
     * the callers' zipWith receives any failure.
     */
    private Single<Set<String>> fetchFilterOutGroupIds() {
        return loadRemoteConfig()
            .andThen(new Single<String>() {
                @Override
                protected void subscribeActual(SingleObserver<? super String> observer) {
                    observer.onSuccess(Preconditions.checkNotNull(firebaseRemoteConfig).getString("group_filter_out"));
                }
            }).map(filterOutString -> {
                Set<String> ret = com.google.common.collect.Sets.newHashSet();
                // The Strings.isNullOrEmpty check runs on the untrimmed entry; trimming happens only for entries
                // that pass it.
                for (String filterOutId : filterOutString.split(",")) if (!Strings.isNullOrEmpty(filterOutId)) ret.add(filterOutId.trim());
                return ret;
            });
    }
}
