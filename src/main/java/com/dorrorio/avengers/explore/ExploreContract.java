/*
 * Defines the two-way contract for the explore screen. Presenter takes requests from the view:
 * loading bulletins and channel lists, opening, subscribing to or searching groups, logging
 * bulletin analytics and handling permissions. View takes the results back: groups, lists,
 * campaigns, busy masks and warnings. ActionSource tags which entry point led to a group result or
 * warning.
 */
package com.dorrorio.avengers.explore;

import android.support.annotation.Nullable;

import com.dorrorio.avengers.channel.ChannelContract;
import com.dorrorio.avengers.common.AnalyticsLogger;
import com.dorrorio.avengers.common.BasePresenter;
import com.dorrorio.avengers.common.BaseView;
import com.dorrorio.avengers.common.ConnectivityBaseView;
import com.dorrorio.avengers.model.GroupDto;
import com.dorrorio.avengers.model.RecommendationGroupDto;
import com.dorrorio.avengers.model.bulletin.BulletinDto;
import com.dorrorio.avengers.model.bulletin.BulletinResponseDto;

import java.util.List;

/**
 * @description contract between view and presenter
 */
public interface ExploreContract {

    interface Presenter extends BasePresenter {

        void getBulletins();

        void getBulletinGroup(String groupId);

        void listAllChannels();

        void listRecommendationChannels();

        void openGroup(GroupDto group);

        /**
         * ExploreActivity calls this with the key taken from a shared group link.
         */
        void gotoGroupViaCustomItem(String importedGroupKey);

        /**
         * The action type is nested in the concrete ExplorePresenter rather than in this contract.
         */
        void openGroupById(ExplorePresenter.OpenGroupAction action, String id);

        void subscribeGroup(GroupDto group);

        void searchGroupWithPassphrase(String passphrase);

        /**
         * Takes the same action and passphrase parameters that View.showHuntGroup receives.
         */
        void getHuntGroupById(ExplorePresenter.OpenGroupAction action, String groupId, String manualInputGroupPassphrase);

        void openCampaign(RecommendationGroupDto campaign);

        void logClickBulletin(AnalyticsLogger analyticsLogger, BulletinDto bulletin, boolean isLatest);

        void logCloseBulletin(AnalyticsLogger analyticsLogger, BulletinDto bulletin);

        void requestPermissions(List<String> permissions);

        void permissionDeniedByUser();
    }


    interface View extends BaseView<Presenter>, ConnectivityBaseView {

        void showBulletin(BulletinResponseDto bulletin);

        void groupOfClickBulletin(GroupDto groupDto);

        /**
         * This overload is tagged with a channel request source, while the other showGroup is
         * tagged with an ActionSource.
         */
        void showGroup(ExplorePresenter.OpenGroupAction action, GroupDto group, ChannelContract.ChannelRequestSource source);

        void showHuntGroup(ExplorePresenter.OpenGroupAction action, GroupDto group, String manualInputGroupPassphrase);

        void showGroup(GroupDto group, ActionSource source);

        void showGroupSubscribed(GroupDto groupDto);

        void warnSubscribeGroupWithInvalidateGroupId(String id, ActionSource source);

        void warnSearchGroupWithWrongPassphrase(String passphrase, ActionSource source);

        void showAllChannels(List<RecommendationGroupDto> rspOfListAllChannels);

        void showRecommendationGroups(List<RecommendationGroupDto> recommendationGroups, List<RecommendationGroupDto> campaigns);

        void showCampaign(RecommendationGroupDto campaign);

        /**
         * The view reports whether it can take a recommendation list; the next method does the
         * same for the full channel list.
         */
        boolean isRecommendationViewReady();

        boolean isAllGroupViewReady();

        /**
         * A null message is allowed by the annotation.
         */
        void showBusyMask(@Nullable String message);

        void dismissBusyMask();

        void showPermissionDeniedReminder();

        void warnRestoreFailed();

        void showRequestPermissions(List<String> permissions);
    }

    /**
     * Used by showGroup and by the two group warnings to say which entry point started the
     * request.
     */
    enum ActionSource {
        ACTION_SOURCE_QR_CODE,
        ACTION_SOURCE_USER_KEY_IN,
        ACTION_SOURCE_CHANNEL,
        ACTION_SOURCE_POST_CONTENT,
        ACTION_SOURCE_EXPLORE,
    }

}
