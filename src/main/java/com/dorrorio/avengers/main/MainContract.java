/*
 * Declares the two-way calls for the main screen: the presenter starts the app, with or without a
 * deep link, and answers with navigation or warning calls on the View, while the View reports
 * dialog choices back through restoreData and initializeApp. GroupLink and DomainLink are plain
 * holders that carry a deep link's resolved targets between the presenter's steps.
 */
package com.dorrorio.avengers.main;

import android.net.Uri;

import com.dorrorio.avengers.common.BasePresenter;
import com.dorrorio.avengers.common.BaseView;
import com.dorrorio.avengers.model.ChannelDto;
import com.dorrorio.avengers.model.GroupDto;
import com.dorrorio.avengers.model.RecommendationGroupDto;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface MainContract {

    interface View extends BaseView<Presenter> {
        void showSplash();

        void showTutorial();

        void showGroupDiscovering();

        void warnAppNeedReinstall();

        void showGroupFromDeepLink(GroupDto groupDto);

        void showChannelFromDeepLink(GroupDto groupDto, ChannelDto channelDto);

        void showDomainFromDeepLink(DomainLink domainLink);

        void showCampaignFromDeepLink(RecommendationGroupDto groupDto);

        void showRecoverConfirm(String backupId);

        void showRestoreFailed();

        void showToday();
    }

    interface Presenter extends BasePresenter {

        void initializeApp();

        void initializeAppWithDeepLink(Uri deepLink);

        void tutorialConfirmed(boolean firstTime);

        void restoreData(String backupId);
    }

    /**
     * channelDto stays null when the link names no channel or no channel id matches.
     */
    class GroupLink {
        public GroupDto groupDto;
        public ChannelDto channelDto;
    }

    class DomainLink {
        public String domain;
        public String keyword;
        public GroupDto groupDto;
    }
}
