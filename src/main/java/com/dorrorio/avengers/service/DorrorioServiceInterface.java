package com.dorrorio.avengers.service;

import com.dorrorio.avengers.model.BackupDto;
import com.dorrorio.avengers.model.ChannelDto;
import com.dorrorio.avengers.model.CrawlerSearchResultDto;
import com.dorrorio.avengers.model.FollowPostListDto;
import com.dorrorio.avengers.model.GroupDto;
import com.dorrorio.avengers.model.GroupOperationDto;
import com.dorrorio.avengers.model.NotifyDto;
import com.dorrorio.avengers.model.PostDto;
import com.dorrorio.avengers.model.RecommendationContainerDto;
import com.dorrorio.avengers.model.RecommendationGroupDto;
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
import com.dorrorio.avengers.model.domain.CreateHuntResultDto;
import com.dorrorio.avengers.model.domain.DomainChannelInfoDto;
import com.dorrorio.avengers.model.domain.DomainFilterDto;
import com.dorrorio.avengers.model.domain.DomainPreviewDto;
import com.dorrorio.avengers.model.domain.HotCategoryDto;
import com.dorrorio.avengers.model.domain.PlatformDto;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

/**
 * Callers pass DTOs and plain ids. Unlike DorrorioApi, most methods here take no installation id and
 * return the payload directly rather than a ResultDto wrapper.
 */
public interface DorrorioServiceInterface {
    // Social Media
    Single<List<PostDto>> getChannelPosts(ChannelDto channel, boolean isForceRefresh);

    // Group
    Single<List<GroupDto>> searchGroupsByPassphrase(String passphrase);

    Completable joinGroups(List<? extends GroupDto> groups, GroupOperationDto.AddGroupFrom from);

    Completable leaveGroups(List<? extends GroupDto> groups);

    Single<GroupDto> joinGroupByPassphrase(String passphrase);

    // Crawler
    Single<List<CrawlerSearchResultDto>> searchCustomCrawlerSource(DorrorioApi.CrawlerSearchType type, String query);

    /**
     * Yields one CrawlerConfigurationResponseDto. The DorrorioApi call of the same name yields a
     * ResultDto holding a list.
     */
    Single<CrawlerConfigurationResponseDto> getCustomChannelConfiguration(String customChannelId);

    Single<CreateGroupResponseDto> createCustomGroup(CreateGroupDto request);

    Completable updateCustomGroup(String groupId, CreateGroupDto request);

    /**
     * Takes only the group id. The DorrorioApi delete path also needs an installation id, which is
     * not a parameter here.
     */
    Completable deleteCustomGroup(String groupId);

    Completable createCustomCrawlerChannel(CrawlerChannelRequestDto request);

    Completable updateCustomCrawlerChannel(String channelId, CrawlerChannelRequestDto request);

    Completable deleteCustomCrawlerChannel(String customChannelId);

    // Domain
    Single<List<HotCategoryDto>> getHotList(String parameter);

    Single<PlatformDto> getPlatforms(String parameter);

    /**
     * The result of the DorrorioApi call of the same name, ResultDto<List<CrawlerPreviewDto>>.
     */
    Single<List<com.dorrorio.avengers.model.CrawlerPreviewDto>> getCrawlerPreviewData(CrawlerPreviewRequestDto crawlerPreviewRequestDto);

    Single<List<DomainPreviewDto>> getHuntPreview(String parameter,
                                             String target,
                                             String platform,
                                             Integer priceMin,
                                             Integer priceMax);

    /**
     * Takes the keyword and filter separately, where DorrorioApi.createHunt takes one
     * CreateDomainChannelDto.
     */
    Single<CreateHuntResultDto> createHunt(String parameter, String hotKeyWord, DomainFilterDto domainFilterDto);

    /**
     * One id only; DorrorioApi.checkIsDomainGroup also sends an installation id.
     */
    Single<CheckDomainResultDto> checkIsDomainGroup(String id);

    Single<CheckDomainResultDto> checkIsDomainChannel(String id);

    Completable updateDomainChannel(String parameter,
                                    String channelId,
                                    String hotKeyWord,
                                    DomainFilterDto domainFilterDto);
    Completable deleteHunt(String parameter, String channelId);

    Single<DomainChannelInfoDto> getDomainChannelInfo(String parameter, String channelId);

    Single<AssociateKeyWordDto> getAssociateKeyWordList(String parameter, String keyWord);

    // Campaign
    Single<CampaignDescriptionDto> getCampaignDescription(String campaignId);

    Single<CampaignInvitationDto> getCampaignInvitation(String campaignId);

    /**
     * Takes no arguments and yields a CampaignDrawResultDto. DorrorioApi.drawFromCampaign takes an
     * installation id and yields a list of strings.
     */
    Single<CampaignDrawResultDto> drawFromCampaign();

    Completable uploadCampaignWinnerContact(CampaignUserContactRequestDto contactRequest);

    // Tutorial
    Single<DialogueContainerDto> getTutorialScript();

    Completable sendQuestionAnswer(List<Option> options);

    // Default
    Single<List<GroupDto>> getSubscribedGroups();

    /**
     * Yields a list of RecommendationGroupDto, where DorrorioApi.getAllGroups yields a
     * RecommendationContainerDto.
     */
    Single<List<RecommendationGroupDto>> getAllGroups();

    Single<List<GroupDto>> getGroupsById(List<String> ids);

    Single<List<ChannelDto>> getGroupChannels(GroupDto groupDto);

    Completable subscribeChannel(ChannelDto channel, boolean isSubscribe);

    Completable followChannel(ChannelDto channel, boolean isFollow);

    // Group
    Single<List<ChannelDto>> getChannelsByGroupId(String groupId);

    Single<RecommendationContainerDto> getRecommendationGroups();

    // Social Media
    Single<PostDto> getPostById(String postId);

    // Follow
    Single<FollowPostListDto> getFollowPostList();

    /**
     * The page key is a String here, but DorrorioApi.getFollowPostList takes it as a Long under the
     * name "t".
     */
    Single<FollowPostListDto> getMorePostList(String key);

    // Misc
    Single<List<NotifyDto>> getNotifyListByDate(long date);

    Single<List<NotifyDto>> getTodayNotifyList();

    Single<BulletinResponseDto> getBulletins();

    Single<BackupDto> getBackupUrl();

    Completable mailBackupData(String targetMail);

    Completable updateInstallation(String token);

    Completable updateAppVersion();

    /**
     * Yields a Float here, while DorrorioApi.getADInterstitialRatio yields the value as a String
     * inside ResultDto.
     */
    Single<Float> getADInterstitialRatio();
}
