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

import e.d.b_2;
import e.d.y;

import java.util.List;

import retrofit2.b.a_2;
import retrofit2.b.f_2;
import retrofit2.b.i;
import retrofit2.b.k;
import retrofit2.b.o;
import retrofit2.b.p;
import retrofit2.b.s;
import retrofit2.b.t;

/**
 * Every endpoint carries an absolute URL, split between the api-gw and api-cdn hosts. The
 * Cache-Control values below set how long a stored response may be reused, so raising, lowering or
 * removing one changes how fresh the data is.
 */
public interface DorrorioApi  {
    // Crawler
    enum CrawlerSearchType {
        /**
         * Gson reads and writes each constant as the short string given. Renaming a constant
         * leaves the wire value alone; editing the string changes it.
         */
        @SerializedName("rss") CRAWLER_SEARCH_TYPE_RSS,
        @SerializedName("ptt") CRAWLER_SEARCH_TYPE_PTT,
        @SerializedName("fb") CRAWLER_SEARCH_TYPE_FACEBOOK,
        @SerializedName("youtube") CRAWLER_SEARCH_TYPE_YOUTUBE
    }

    @f_2(a = "https://api-gw.app.example/crawler/source/search/type/{searchType}")
    y<ResultDto<List<CrawlerSearchResultDto>>> searchCustomCrawlerSource(@s(a = "searchType") CrawlerSearchType type, @t(a = "query") String query);

    @f_2(a = "https://api-gw.app.example/crawler/source/{customChannelId}")
    y<ResultDto<List<CrawlerConfigurationResponseDto>>> getCustomChannelConfiguration(@s(a = "customChannelId") String channelId);

    @o(a = "https://api-gw.app.example/crawler/source/preview")
    y<ResultDto<List<CrawlerPreviewDto>>> getCrawlerPreviewData(@a_2 CrawlerPreviewRequestDto request);

    @o(a = "https://api-gw.app.example/crawler/topic")
    y<CreateGroupResponseDto> createCustomGroup(@a_2 CreateGroupDto request);

    @p(a = "https://api-gw.app.example/crawler/topic/{groupId}")
    b_2 updateCustomGroup(@s(a = "groupId") String groupId, @a_2 CreateGroupDto request);

    /**
     * The delete path carries the installation id as well as the group id. The create and update
     * calls for the same topic do not.
     */
    @retrofit2.b.b_2(a = "https://api-gw.app.example/crawler/installation/{installationId}/topic/{groupId}")
    b_2 deleteCustomGroup(@s(a = "installationId") String installationId, @s(a = "groupId") String groupId);

    @o(a = "https://api-gw.app.example/crawler/source")
    b_2 createCustomCrawlerChannel(@a_2 CrawlerChannelRequestDto request);

    @p(a = "https://api-gw.app.example/crawler/source/{customChannelId}")
    b_2 updateCustomCrawlerChannel(@s(a = "customChannelId") String customChannelId, @a_2 CrawlerChannelRequestDto request);

    /**
     * Same shape as deleteCustomGroup: the installation id sits in the path before the channel id.
     */
    @retrofit2.b.b_2(a = "https://api-gw.app.example/crawler/installation/{installationId}/source/{customChannelId}")
    b_2 deleteCustomCrawlerChannel(@s(a = "installationId") String installationId, @s(a = "customChannelId") String channelId);


    // Domain
    @f_2(a = "https://api-cdn.app.example/domains/{parameter}/hot")
    @k(a = {"Cache-Control: max-age=10"})
    y<ResultDto<List<HotCategoryDto>>> getCategoryList(@s(a = "parameter") String parameter, @t(a = "version") String version);

    /**
     * max-age=10 lets a stored platform list be reused for up to 10 seconds.
     */
    @f_2(a = "https://api-cdn.app.example/domains/{parameter}/platform")
    @k(a = {"Cache-Control: max-age=10"})
    y<PlatformDto> getPlatforms(@s(a = "parameter") String parameter);

    /**
     * no-cache makes any stored copy be revalidated before reuse, so a preview cannot come back
     * stale for changed filters. The price bounds are Integer, so either may be null.
     */
    @f_2(a = "https://api-cdn.app.example/domains/{parameter}/item/{target}")
    @k(a = {"Cache-Control: no-cache"})
    y<ResultDto<List<DomainPreviewDto>>> getHuntPreview(@s(a = "parameter") String parameter,
                                                        @s(a = "target") String target,
                                                        @t(a = "platform") String platform,
                                                        @t(a = "priceMin") Integer priceMin,
                                                        @t(a = "priceMax") Integer priceMax);

    /**
     * Writes go to api-gw, while the domain reads above are served from api-cdn.
     */
    @o(a = "https://api-gw.app.example/domains/{parameter}/hunt")
    y<ResultDto<CreateHuntResultDto>> createHunt(@s(a = "parameter") String parameter,
                                                 @a_2 CreateDomainChannelDto request);

    /**
     * Shares its URL with checkIsDomainChannel; the two differ only in sending groupId or
     * channelId. The installation id goes under the name "installation".
     */
    @f_2(a = "https://api-gw.app.example/domains")
    @k(a = {"Cache-Control: max-age=1"})
    y<ResultDto<CheckDomainResultDto>> checkIsDomainGroup(@t(a = "installation") String installationId,
                                                          @t(a = "groupId") String groupId);

    /**
     * Same URL as checkIsDomainGroup, keyed by channelId instead of groupId.
     */
    @f_2(a = "https://api-gw.app.example/domains")
    @k(a = {"Cache-Control: max-age=1"})
    y<ResultDto<CheckDomainResultDto>> checkIsDomainChannel(@t(a = "installation") String installationId,
                                                            @t(a = "channelId") String channelId);

    /**
     * Sends the same CreateDomainChannelDto as createHunt, addressed by channelId under the same
     * domain parameter.
     */
    @p(a = "https://api-gw.app.example/domains/{parameter}/hunt/{channelId}")
    b_2 upDateDomainChannel(@s(a = "parameter") String parameter,
                                    @s(a = "channelId") String channelId,
                                    @a_2 CreateDomainChannelDto request);

    @retrofit2.b.b_2(a = "https://api-gw.app.example/domains/{parameter}/hunt/{channelId}")
    b_2 deleteHunt(@s(a = "parameter") String parameter,
                           @s(a = "channelId") String channelId);

    @f_2(a = "https://api-cdn.app.example/domains/{parameter}/search")
    @k(a = {"Cache-Control: no-cache"})
    y<AssociateKeyWordDto> getAssociateKeyWordList(@s(a = "parameter") String parameter,
                                                         @t(a = "q") String keyWord);

    /**
     * max-age=1 limits reuse to one second, so a change made through upDateDomainChannel shows up
     * almost at once.
     */
    @f_2(a = "https://api-gw.app.example/domains/{parameter}/hunt/{channelId}")
    @k(a = {"Cache-Control: max-age=1"})
    y<ResultDto<DomainChannelInfoDto>> getDomainChannelInfo(@s(a = "parameter") String parameter,
                                                            @s(a = "channelId") String channelId);

    // Campaign
    @f_2(a = "https://api-gw.app.example/campaigns/{campaignId}/description")
    y<ResultDto<CampaignDescriptionDto>> getCampaignDescription(@s(a = "campaignId") String campaignId);

    @f_2(a = "https://api-cdn.app.example/campaigns/{campaignId}/portal")
    y<ResultDto<CampaignInvitationDto>> getCampaignInvitation(@s(a = "campaignId") String campaignId);

    /**
     * no-cache means each draw must reach the server rather than reuse an earlier result. The
     * installation id is bound with a different annotation from the path and query ids elsewhere.
     */
    @f_2(a = "https://api-cdn.app.example/campaigns/draw")
    @k(a = {"Cache-Control: no-cache"})
    y<ResultDto<List<String>>> drawFromCampaign(@i(a = "installationId") String installationId);

    @o(a = "https://api-gw.app.example/campaigns/user")
    b_2 uploadCampaignWinnerContact(@a_2 CampaignUserContactRequestDto request);

    // Tutorial
    @f_2(a = "https://api-cdn.app.example/tutorials/getTutorialScript")
    @k(a = {"Cache-Control: max-age=10"})
    y<DialogueContainerDto> getTutorialScript();

    @o(a = "https://api-gw.app.example/tutorials/addLikeGroupCategories")
    b_2 addLikeCategories(@a_2 AnswerDto dialogue);

    // Group
    @f_2(a = "https://api-cdn.app.example/groups/commongroups?device=android")
    @k(a = {"Cache-Control: max-age=180"})
    y<ResultDto<RecommendationContainerDto>> getAllGroups();

    /**
     * max-age=180 allows three minutes of reuse. device=android is fixed in the URL, not passed by
     * callers.
     */
    @f_2(a = "https://api-cdn.app.example/groups/hotgroups?device=android")
    @k(a = {"Cache-Control: max-age=180"})
    y<ResultDto<RecommendationContainerDto>> getRecommendationGroups();

    @o(a = "https://api-gw.app.example/installations/{installation}/groups")
    b_2 joinGroups(@s(a = "installation") String installationId, @a_2 GroupOperationDto body);

    /**
     * Unlike joinGroups, which sends a GroupOperationDto, the ids go as a list under the name
     * groupIds.
     */
    @retrofit2.b.b_2(a = "https://api-gw.app.example/installations/{installation}/groups")
    b_2 leaveGroups(@s(a = "installation") String installationId, @t(a = "groupIds") List<String> groupIds);

    /**
     * This is the only endpoint on a separate host, with explicit port 3002 and a "/2/" path
     * prefix. The passphrase is sent under the name "password".
     */
    @f_2(a = "https://api.app.example:3002/2/groups")
    @k(a = {"Cache-Control: no-cache"})
    y<ResultDto<List<GroupDto>>> queryGroupByPassphrase(@t(a = "password") String passphrase);

    @f_2(a = "https://api-gw.app.example/installations/{installation}/groups")
    @k(a = {"Cache-Control: max-age=1"})
    y<ResultDto<List<GroupDto>>> getSubscribedGroups(@s(a = "installation") String installationId);

    @f_2(a = "https://api-gw.app.example/groups")
    @k(a = {"Cache-Control: max-age=1"})
    y<ResultDto<List<GroupDto>>> getGroupsById(@t(a = "groupIds") List<String> groupIds);

    /**
     * max-age=1 keeps the channel list for a group at most one second old.
     */
    @f_2(a = "https://api-gw.app.example/installations/{installation}/groups/{group}/channels")
    @k(a = {"Cache-Control: max-age=1"})
    y<ResultDto<List<ChannelDto>>> getGroupChannels(@s(a = "installation") String installationId,
                                                    @s(a = "group") String groupId);

    @o(a = "https://api-gw.app.example/installations/updateinstallationchannels")
    b_2 interactWithChannel(@a_2 ChannelInteractDto switchDto);

    // Social Media
    @f_2(a = "https://api-cdn.app.example/channels/{channelId}/posts")
    @k(a = {"Cache-Control: max-age=1"})
    y<ResultDto<List<PostDto>>> getChannelPosts(@s(a = "channelId") String channelId,
                                                @t(a = "nocache") boolean isForceRefresh);

    /**
     * max-age=86400 is one day, so a post fetched by id may be reused for up to a day.
     */
    @f_2(a = "https://api-cdn.app.example/posts/{postId}")
    @k(a = {"Cache-Control: max-age=86400"})
    y<ResultDto<PostDto>> getPostById(@s(a = "postId") String postId);

    // Follow Feed
    @f_2(a = "https://api-gw.app.example/installations/{installationId}/followposts")
    @k(a = {"Cache-Control: max-age=1"})
    y<ResultDto<FollowPostListDto>> getFollowPostList(@s(a = "installationId") String installationId,
                                                      @t(a = "v") int protocolVersion,
                                                      @t(a = "page") int pageSize,
                                                      @t(a = "t") Long keyTimestamp);

    // Notification
    @f_2(a = "https://api-gw.app.example/installations/{installationId}/date/{utcTimestamp}/notifications")
    @k(a = {"Cache-Control: max-age=604800"})
    y<ResultDto<List<NotifyDto>>> getNotifyListByDate(@s(a = "installationId") String installationId,
                                                      @s(a = "utcTimestamp") long utcTimestamp);

    /**
     * max-age=1 because today's list is still changing. Lists for a past date are reused for seven
     * days (604800 seconds).
     */
    @f_2(a = "https://api-gw.app.example/installations/{installationId}/notificationstoday")
    @k(a = {"Cache-Control: max-age=1"})
    y<ResultDto<List<NotifyDto>>> getTodayNotifyList(@s(a = "installationId") String installationId);

    // Backup
    @f_2(a = "https://api-gw.app.example/installations/{installation}/backupurl")
    @k(a = "Cache-Control: no-cache")
    y<BackupDto> getBackupUrl(@s(a = "installation") String installation);

    @k(a = "Cache-Control: no-cache")
    @o(a = "https://api-gw.app.example/installations/{installation}/backupemail")
    b_2 mailBackupData(@s(a = "installation") String installation, @a_2 MailDto mailDto);

    // UserInfo
    @o(a = "https://api-gw.app.example/installations/updateInstallation")
    b_2 updateInstallation(@a_2 UpdateDto installDto);

    @o(a = "https://api-gw.app.example/versions/updateappversion")
    b_2 updateAppVersion(@a_2 ParseAppVersionDto appVersionDto);

    // Ad
    @f_2(a = "https://api-cdn.app.example/ad/interstitialRate")
    @k(a = {"Cache-Control: max-age=86400"})
    y<ResultDto<String>> getADInterstitialRatio();
}
