/*
 * Declares the HTTP endpoints the app calls through Retrofit, grouped by feature. Each path is a
 * full URL, so Retrofit uses it as written instead of joining it to a base URL. Reads return an
 * RxJava Single, most of them wrapping the payload in ResultDto. Writes and deletes return a
 * Completable, which carries no reply body. Many calls set a Cache-Control request header, which
 * limits how old a stored reply the HTTP client may reuse; it takes effect only if the client is
 * built with a cache.
 */
package com.dorrorio.avengers.service;

import com.google.gson.annotations.SerializedName;
import com.dorrorio.avengers.model.AnswerDto;
import com.dorrorio.avengers.model.BackupDto;
import com.dorrorio.avengers.model.ChannelDto;
import com.dorrorio.avengers.model.ChannelInteractDto;
import com.dorrorio.avengers.model.CrawlerPreviewDto;
import com.dorrorio.avengers.model.CrawlerSearchResultDto;
import com.dorrorio.avengers.model.FollowPostListDto;
import com.dorrorio.avengers.model.GroupDto;
import com.dorrorio.avengers.model.GroupOperationDto;
import com.dorrorio.avengers.model.MailDto;
import com.dorrorio.avengers.model.NotifyDto;
import com.dorrorio.avengers.model.ParseAppVersionDto;
import com.dorrorio.avengers.model.PostDto;
import com.dorrorio.avengers.model.RecommendationContainerDto;
import com.dorrorio.avengers.model.ResultDto;
import com.dorrorio.avengers.model.UpdateDto;
import com.dorrorio.avengers.model.campaign.CampaignDescriptionDto;
import com.dorrorio.avengers.model.campaign.CampaignInvitationDto;
import com.dorrorio.avengers.model.campaign.CampaignUserContactRequestDto;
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
import com.dorrorio.avengers.model.domain.DomainPreviewDto;
import com.dorrorio.avengers.model.domain.HotCategoryDto;
import com.dorrorio.avengers.model.domain.PlatformDto;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Instances come from Retrofit.create. Each method builds one HTTP call, and with the RxJava
 * adapter nothing is sent until the returned Single or Completable is subscribed. A Completable
 * completes on a successful status and signals an error otherwise.
 */
public interface DorrorioApi  {
    // Crawler
    enum CrawlerSearchType {
        /**
         * Gson writes and reads these constants as the short strings given in SerializedName, for
         * example CRAWLER_SEARCH_TYPE_FACEBOOK as fb.
         */
        @SerializedName("rss") CRAWLER_SEARCH_TYPE_RSS,
        @SerializedName("ptt") CRAWLER_SEARCH_TYPE_PTT,
        @SerializedName("fb") CRAWLER_SEARCH_TYPE_FACEBOOK,
        @SerializedName("youtube") CRAWLER_SEARCH_TYPE_YOUTUBE
    }

    /**
     * The search type fills the path segment and the free text becomes the query parameter.
     * Retrofit URL-encodes both values, so spaces or slashes in the text are escaped rather than
     * splitting the path.
     */
    @GET(value = "https://api-gw.app.example/crawler/source/search/type/{searchType}")
    Single<ResultDto<List<CrawlerSearchResultDto>>> searchCustomCrawlerSource(@Path(value = "searchType") CrawlerSearchType type, @Query(value = "query") String query);

    /**
     * Only one channel id is sent, yet the reply is typed as a list of configurations inside
     * ResultDto.
     */
    @GET(value = "https://api-gw.app.example/crawler/source/{customChannelId}")
    Single<ResultDto<List<CrawlerConfigurationResponseDto>>> getCustomChannelConfiguration(@Path(value = "customChannelId") String channelId);

    @POST(value = "https://api-gw.app.example/crawler/source/preview")
    Single<ResultDto<List<CrawlerPreviewDto>>> getCrawlerPreviewData(@Body CrawlerPreviewRequestDto request);

    /**
     * Unlike the crawler reads above, the reply is CreateGroupResponseDto itself rather than a
     * ResultDto wrapper.
     */
    @POST(value = "https://api-gw.app.example/crawler/topic")
    Single<CreateGroupResponseDto> createCustomGroup(@Body CreateGroupDto request);

    /**
     * Takes the same body type as createCustomGroup, with the group to change named in the path.
     */
    @PUT(value = "https://api-gw.app.example/crawler/topic/{groupId}")
    Completable updateCustomGroup(@Path(value = "groupId") String groupId, @Body CreateGroupDto request);

    /**
     * The delete is addressed by installation and group together. Retrofit throws an
     * IllegalArgumentException when any path value is null, so both ids must be set before
     * calling.
     */
    @retrofit2.http.DELETE(value = "https://api-gw.app.example/crawler/installation/{installationId}/topic/{groupId}")
    Completable deleteCustomGroup(@Path(value = "installationId") String installationId, @Path(value = "groupId") String groupId);

    @POST(value = "https://api-gw.app.example/crawler/source")
    Completable createCustomCrawlerChannel(@Body CrawlerChannelRequestDto request);

    @PUT(value = "https://api-gw.app.example/crawler/source/{customChannelId}")
    Completable updateCustomCrawlerChannel(@Path(value = "customChannelId") String customChannelId, @Body CrawlerChannelRequestDto request);

    /**
     * Same shape as deleteCustomGroup: installation id first, then the channel id, and both must
     * be non-null.
     */
    @retrofit2.http.DELETE(value = "https://api-gw.app.example/crawler/installation/{installationId}/source/{customChannelId}")
    Completable deleteCustomCrawlerChannel(@Path(value = "installationId") String installationId, @Path(value = "customChannelId") String channelId);


    // Domain
    @GET(value = "https://api-cdn.app.example/domains/{parameter}/hot")
    @Headers(value = {"Cache-Control: max-age=10"})
    Single<ResultDto<List<HotCategoryDto>>> getCategoryList(@Path(value = "parameter") String parameter, @Query(value = "version") String version);

    /**
     * max-age=10 lets a cached platform reply up to ten seconds old be reused.
     */
    @GET(value = "https://api-cdn.app.example/domains/{parameter}/platform")
    @Headers(value = {"Cache-Control: max-age=10"})
    Single<PlatformDto> getPlatforms(@Path(value = "parameter") String parameter);

    /**
     * no-cache makes any cache check with the server before reusing a stored reply. Retrofit
     * leaves out a query parameter whose value is null, so a null platform, priceMin or priceMax
     * drops that filter from the URL. For example, priceMin 100 with priceMax null sends only
     * priceMin=100.
     */
    @GET(value = "https://api-cdn.app.example/domains/{parameter}/item/{target}")
    @Headers(value = {"Cache-Control: no-cache"})
    Single<ResultDto<List<DomainPreviewDto>>> getHuntPreview(@Path(value = "parameter") String parameter,
                                                        @Path(value = "target") String target,
                                                        @Query(value = "platform") String platform,
                                                        @Query(value = "priceMin") Integer priceMin,
                                                        @Query(value = "priceMax") Integer priceMax);

    /**
     * The target path segment is named by parameter and the whole hunt definition travels in the
     * body. The reply wraps a CreateHuntResultDto in ResultDto.
     */
    @POST(value = "https://api-gw.app.example/domains/{parameter}/hunt")
    Single<ResultDto<CreateHuntResultDto>> createHunt(@Path(value = "parameter") String parameter,
                                                 @Body CreateDomainChannelDto request);

    /**
     * checkIsDomainGroup and checkIsDomainChannel hit the same URL. Only the second query name,
     * groupId here and channelId below, tells the server which kind of id is being checked.
     */
    @GET(value = "https://api-gw.app.example/domains")
    @Headers(value = {"Cache-Control: max-age=1"})
    Single<ResultDto<CheckDomainResultDto>> checkIsDomainGroup(@Query(value = "installation") String installationId,
                                                          @Query(value = "groupId") String groupId);

    /**
     * Same request as checkIsDomainGroup except that the id is sent under channelId.
     */
    @GET(value = "https://api-gw.app.example/domains")
    @Headers(value = {"Cache-Control: max-age=1"})
    Single<ResultDto<CheckDomainResultDto>> checkIsDomainChannel(@Query(value = "installation") String installationId,
                                                            @Query(value = "channelId") String channelId);

    /**
     * Addresses the hunt URL used by createHunt plus the channel id, with PUT and the same body
     * type.
     */
    @PUT(value = "https://api-gw.app.example/domains/{parameter}/hunt/{channelId}")
    Completable upDateDomainChannel(@Path(value = "parameter") String parameter,
                                    @Path(value = "channelId") String channelId,
                                    @Body CreateDomainChannelDto request);

    /**
     * Uses the same path as upDateDomainChannel and getDomainChannelInfo, so a hunt is read,
     * changed and removed at one address.
     */
    @retrofit2.http.DELETE(value = "https://api-gw.app.example/domains/{parameter}/hunt/{channelId}")
    Completable deleteHunt(@Path(value = "parameter") String parameter,
                           @Path(value = "channelId") String channelId);

    /**
     * The keyword goes out as q. no-cache forces a check with the server on each lookup, because
     * the reply depends on the typed text.
     */
    @GET(value = "https://api-cdn.app.example/domains/{parameter}/search")
    @Headers(value = {"Cache-Control: no-cache"})
    Single<AssociateKeyWordDto> getAssociateKeyWordList(@Path(value = "parameter") String parameter,
                                                         @Query(value = "q") String keyWord);

    /**
     * max-age=1 tolerates at most a one-second-old cached reply, so edits made through
     * upDateDomainChannel show up almost at once.
     */
    @GET(value = "https://api-gw.app.example/domains/{parameter}/hunt/{channelId}")
    @Headers(value = {"Cache-Control: max-age=1"})
    Single<ResultDto<DomainChannelInfoDto>> getDomainChannelInfo(@Path(value = "parameter") String parameter,
                                                            @Path(value = "channelId") String channelId);

    // Campaign
    @GET(value = "https://api-gw.app.example/campaigns/{campaignId}/description")
    Single<ResultDto<CampaignDescriptionDto>> getCampaignDescription(@Path(value = "campaignId") String campaignId);

    /**
     * Reads the campaign invitation for the given campaign id, which fills the path.
     */
    @GET(value = "https://api-cdn.app.example/campaigns/{campaignId}/portal")
    Single<ResultDto<CampaignInvitationDto>> getCampaignInvitation(@Path(value = "campaignId") String campaignId);

    /**
     * The installation id travels as a request header named installationId, not in the path or
     * query. no-cache keeps a draw from being answered out of a stored reply.
     */
    @GET(value = "https://api-cdn.app.example/campaigns/draw")
    @Headers(value = {"Cache-Control: no-cache"})
    Single<ResultDto<List<String>>> drawFromCampaign(@Header(value = "installationId") String installationId);

    /**
     * Contact details travel only in the request body. No id appears in the path.
     */
    @POST(value = "https://api-gw.app.example/campaigns/user")
    Completable uploadCampaignWinnerContact(@Body CampaignUserContactRequestDto request);

    // Tutorial
    @GET(value = "https://api-cdn.app.example/tutorials/getTutorialScript")
    @Headers(value = {"Cache-Control: max-age=10"})
    Single<DialogueContainerDto> getTutorialScript();

    /**
     * The tutorial answers travel in the AnswerDto body, and no reply body is read.
     */
    @POST(value = "https://api-gw.app.example/tutorials/addLikeGroupCategories")
    Completable addLikeCategories(@Body AnswerDto dialogue);

    // Group
    @GET(value = "https://api-cdn.app.example/groups/commongroups?device=android")
    @Headers(value = {"Cache-Control: max-age=180"})
    Single<ResultDto<RecommendationContainerDto>> getAllGroups();

    /**
     * The device value is fixed inside the URL string. max-age=180 allows a cached reply up to
     * three minutes old, the same as for getAllGroups above.
     */
    @GET(value = "https://api-cdn.app.example/groups/hotgroups?device=android")
    @Headers(value = {"Cache-Control: max-age=180"})
    Single<ResultDto<RecommendationContainerDto>> getRecommendationGroups();

    /**
     * Joins groups for one installation. The groups to add and their source come in the
     * GroupOperationDto body.
     */
    @POST(value = "https://api-gw.app.example/installations/{installation}/groups")
    Completable joinGroups(@Path(value = "installation") String installationId, @Body GroupOperationDto body);

    /**
     * Retrofit repeats groupIds once for each list element, so ids a and b give
     * groupIds=a&groupIds=b. An empty list adds no parameter at all.
     */
    @retrofit2.http.DELETE(value = "https://api-gw.app.example/installations/{installation}/groups")
    Completable leaveGroups(@Path(value = "installation") String installationId, @Query(value = "groupIds") List<String> groupIds);

    /**
     * Unlike the other calls, this one targets a separate host and port. The passphrase is sent as
     * the password query parameter and is never cached.
     */
    @GET(value = "https://api.app.example:3002/2/groups")
    @Headers(value = {"Cache-Control: no-cache"})
    Single<ResultDto<List<GroupDto>>> queryGroupByPassphrase(@Query(value = "password") String passphrase);

    /**
     * max-age=1 keeps the subscribed list at most one second stale after joinGroups or
     * leaveGroups.
     */
    @GET(value = "https://api-gw.app.example/installations/{installation}/groups")
    @Headers(value = {"Cache-Control: max-age=1"})
    Single<ResultDto<List<GroupDto>>> getSubscribedGroups(@Path(value = "installation") String installationId);

    /**
     * The id list expands into repeated groupIds parameters, as in leaveGroups.
     */
    @GET(value = "https://api-gw.app.example/groups")
    @Headers(value = {"Cache-Control: max-age=1"})
    Single<ResultDto<List<GroupDto>>> getGroupsById(@Query(value = "groupIds") List<String> groupIds);

    /**
     * Channels are read per installation and group, so the reply can reflect that installation's
     * own channel state.
     */
    @GET(value = "https://api-gw.app.example/installations/{installation}/groups/{group}/channels")
    @Headers(value = {"Cache-Control: max-age=1"})
    Single<ResultDto<List<ChannelDto>>> getGroupChannels(@Path(value = "installation") String installationId,
                                                    @Path(value = "group") String groupId);

    /**
     * The installation and channel to change are carried only in the ChannelInteractDto body.
     */
    @POST(value = "https://api-gw.app.example/installations/updateinstallationchannels")
    Completable interactWithChannel(@Body ChannelInteractDto switchDto);

    // Social Media
    @GET(value = "https://api-cdn.app.example/channels/{channelId}/posts")
    @Headers(value = {"Cache-Control: max-age=1"})
    Single<ResultDto<List<PostDto>>> getChannelPosts(@Path(value = "channelId") String channelId,
                                                @Query(value = "nocache") boolean isForceRefresh);

    /**
     * max-age=86400 lets a cached post up to one day old be reused, far longer than the one-second
     * limit on channel post lists.
     */
    @GET(value = "https://api-cdn.app.example/posts/{postId}")
    @Headers(value = {"Cache-Control: max-age=86400"})
    Single<ResultDto<PostDto>> getPostById(@Path(value = "postId") String postId);

    // Follow Feed
    @GET(value = "https://api-gw.app.example/installations/{installationId}/followposts")
    @Headers(value = {"Cache-Control: max-age=1"})
    Single<ResultDto<FollowPostListDto>> getFollowPostList(@Path(value = "installationId") String installationId,
                                                      @Query(value = "v") int protocolVersion,
                                                      @Query(value = "page") int pageSize,
                                                      @Query(value = "t") Long keyTimestamp);

    // Notification
    @GET(value = "https://api-gw.app.example/installations/{installationId}/date/{utcTimestamp}/notifications")
    @Headers(value = {"Cache-Control: max-age=604800"})
    Single<ResultDto<List<NotifyDto>>> getNotifyListByDate(@Path(value = "installationId") String installationId,
                                                      @Path(value = "utcTimestamp") long utcTimestamp);

    /**
     * Today's list accepts only a one-second-old cached reply. getNotifyListByDate above accepts
     * up to 604800 seconds, seven days, and each timestamp gives a distinct URL.
     */
    @GET(value = "https://api-gw.app.example/installations/{installationId}/notificationstoday")
    @Headers(value = {"Cache-Control: max-age=1"})
    Single<ResultDto<List<NotifyDto>>> getTodayNotifyList(@Path(value = "installationId") String installationId);

    // Backup
    @GET(value = "https://api-gw.app.example/installations/{installation}/backupurl")
    @Headers(value = "Cache-Control: no-cache")
    Single<BackupDto> getBackupUrl(@Path(value = "installation") String installation);

    /**
     * Annotation order has no effect, so no-cache and POST apply as on the other calls. The target
     * mail address travels in the MailDto body.
     */
    @Headers(value = "Cache-Control: no-cache")
    @POST(value = "https://api-gw.app.example/installations/{installation}/backupemail")
    Completable mailBackupData(@Path(value = "installation") String installation, @Body MailDto mailDto);

    // UserInfo
    @POST(value = "https://api-gw.app.example/installations/updateInstallation")
    Completable updateInstallation(@Body UpdateDto installDto);

    /**
     * Sends the app version in the ParseAppVersionDto body. The call has no path or query values.
     */
    @POST(value = "https://api-gw.app.example/versions/updateappversion")
    Completable updateAppVersion(@Body ParseAppVersionDto appVersionDto);

    // Ad
    @GET(value = "https://api-cdn.app.example/ad/interstitialRate")
    @Headers(value = {"Cache-Control: max-age=86400"})
    Single<ResultDto<String>> getADInterstitialRatio();
}
