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

import e.d.b_2;
import e.d.y;

import java.util.List;

/**
 * Callers pass DTOs and plain ids. Unlike DorrorioApi, most methods here take no installation id and
 * return the payload directly rather than a ResultDto wrapper.
 */
public interface DorrorioServiceInterface {
    // Social Media
    y<List<PostDto>> getChannelPosts(ChannelDto channel, boolean isForceRefresh);

    // Group
    y<List<GroupDto>> searchGroupsByPassphrase(String passphrase);

    b_2 joinGroups(List<? extends GroupDto> groups, GroupOperationDto.AddGroupFrom from);

    b_2 leaveGroups(List<? extends GroupDto> groups);

    y<GroupDto> joinGroupByPassphrase(String passphrase);

    // Crawler
    y<List<CrawlerSearchResultDto>> searchCustomCrawlerSource(DorrorioApi.CrawlerSearchType type, String query);

    /**
     * Yields one CrawlerConfigurationResponseDto. The DorrorioApi call of the same name yields a
     * ResultDto holding a list.
     */
    y<CrawlerConfigurationResponseDto> getCustomChannelConfiguration(String customChannelId);

    y<CreateGroupResponseDto> createCustomGroup(CreateGroupDto request);

    b_2 updateCustomGroup(String groupId, CreateGroupDto request);

    /**
     * Takes only the group id. The DorrorioApi delete path also needs an installation id, which is
     * not a parameter here.
     */
    b_2 deleteCustomGroup(String groupId);

    b_2 createCustomCrawlerChannel(CrawlerChannelRequestDto request);

    b_2 updateCustomCrawlerChannel(String channelId, CrawlerChannelRequestDto request);

    b_2 deleteCustomCrawlerChannel(String customChannelId);

    // Domain
    y<List<HotCategoryDto>> getHotList(String parameter);

    y<PlatformDto> getPlatforms(String parameter);

    /**
     * Raw return type, so callers get no element type at compile time. The DorrorioApi call of the
     * same name yields ResultDto<List<CrawlerPreviewDto>>.
     */
    y getCrawlerPreviewData(CrawlerPreviewRequestDto crawlerPreviewRequestDto);

    y<List<DomainPreviewDto>> getHuntPreview(String parameter,
                                             String target,
                                             String platform,
                                             Integer priceMin,
                                             Integer priceMax);

    /**
     * Takes the keyword and filter separately, where DorrorioApi.createHunt takes one
     * CreateDomainChannelDto.
     */
    y<CreateHuntResultDto> createHunt(String parameter, String hotKeyWord, DomainFilterDto domainFilterDto);

    /**
     * One id only; DorrorioApi.checkIsDomainGroup also sends an installation id.
     */
    y<CheckDomainResultDto> checkIsDomainGroup(String id);

    y<CheckDomainResultDto> checkIsDomainChannel(String id);

    b_2 updateDomainChannel(String parameter,
                                    String channelId,
                                    String hotKeyWord,
                                    DomainFilterDto domainFilterDto);
    b_2 deleteHunt(String parameter, String channelId);

    y<DomainChannelInfoDto> getDomainChannelInfo(String parameter, String channelId);

    y<AssociateKeyWordDto> getAssociateKeyWordList(String parameter, String keyWord);

    // Campaign
    y<CampaignDescriptionDto> getCampaignDescription(String campaignId);

    y<CampaignInvitationDto> getCampaignInvitation(String campaignId);

    /**
     * Takes no arguments and yields a CampaignDrawResultDto. DorrorioApi.drawFromCampaign takes an
     * installation id and yields a list of strings.
     */
    y<CampaignDrawResultDto> drawFromCampaign();

    b_2 uploadCampaignWinnerContact(CampaignUserContactRequestDto contactRequest);

    // Tutorial
    y<DialogueContainerDto> getTutorialScript();

    b_2 sendQuestionAnswer(List<Option> options);

    // Default
    y<List<GroupDto>> getSubscribedGroups();

    /**
     * Yields a list of RecommendationGroupDto, where DorrorioApi.getAllGroups yields a
     * RecommendationContainerDto.
     */
    y<List<RecommendationGroupDto>> getAllGroups();

    y<List<GroupDto>> getGroupsById(List<String> ids);

    y<List<ChannelDto>> getGroupChannels(GroupDto groupDto);

    b_2 subscribeChannel(ChannelDto channel, boolean isSubscribe);

    b_2 followChannel(ChannelDto channel, boolean isFollow);

    // Group
    y<List<ChannelDto>> getChannelsByGroupId(String groupId);

    y<RecommendationContainerDto> getRecommendationGroups();

    // Social Media
    y<PostDto> getPostById(String postId);

    // Follow
    y<FollowPostListDto> getFollowPostList();

    /**
     * The page key is a String here, but DorrorioApi.getFollowPostList takes it as a Long under the
     * name "t".
     */
    y<FollowPostListDto> getMorePostList(String key);

    // Misc
    y<List<NotifyDto>> getNotifyListByDate(long date);

    y<List<NotifyDto>> getTodayNotifyList();

    y<BulletinResponseDto> getBulletins();

    y<BackupDto> getBackupUrl();

    b_2 mailBackupData(String targetMail);

    b_2 updateInstallation(String token);

    b_2 updateAppVersion();

    /**
     * Yields a Float here, while DorrorioApi.getADInterstitialRatio yields the value as a String
     * inside ResultDto.
     */
    y<Float> getADInterstitialRatio();
}
