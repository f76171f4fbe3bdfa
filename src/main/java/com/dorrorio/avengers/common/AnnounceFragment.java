/*
 * Base for screens that show one bulletin banner inside a container supplied by the subclass.
 * showAnnounce keeps only the bulletins whose time window contains the present moment, respects a
 * quiet period after the user closes the banner, and picks one bulletin at random for
 * displayBulletin. A tap on the banner dispatches on the bulletin's pattern type to the abstract
 * open methods or to the built-in browser and popup handlers, then logs the click. Subclasses
 * provide the containers, the navigation and the logging.
 */
package com.dorrorio.avengers.common;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.dorrorio.avengers.GlideApp;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.util.UrlStringHelper;
import com.dorrorio.avengers.common.widget.DorrorioMaterialDialog;
import com.dorrorio.avengers.model.bulletin.BulletinDto;
import com.dorrorio.avengers.model.bulletin.BulletinResponseDto;

import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

public abstract class AnnounceFragment extends ConnectivityStatusFragment {
    /**
     * Accepts a '#' followed by 6 or 3 hex digits. Color strings that do not match are ignored and
     * the view keeps its current color.
     */
    private static final String HEX_PATTERN = "^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})$";
    private static final String TAG = AnnounceFragment.class.getName();
    private BulletinDto bulletinDto;
    private View announceView;

    /**
     * Open campaign by ID
     */
    protected abstract void openCampaign(String id);

    /**
     * Open normal group by ID
     */
    protected abstract void openNormalGroup(String id);

    /**
     * Open domain group by ID, domain name and keyword
     */
    protected abstract void openDomainGroup(String id, String domainName, String keyword);

    /**
     * Open url in browser
     */
    protected void openBrowser(String actionLinkUrl) {
        if (!Strings.isNullOrEmpty(actionLinkUrl)) {
            try {
                // Any exception from building or starting the view intent is logged and shown as a
                // short toast, so a bad URL does not crash the screen.
                startActivity(UrlStringHelper.getInstance().createViewIntentFromUrlString(mContext, actionLinkUrl));
            } catch (Exception ex) {
                Log.e(TAG, "onOpenArticle: ", ex);
                Toast.makeText(mContext, R.string.common_web_error_open_url, Toast.LENGTH_SHORT).show();
            }
        } else {
            Log.d(TAG, "onOpenArticle: empty actionLinkUrl on post " + actionLinkUrl);
        }
    }

    /**
     * Display popup message
     */
    protected void openPopup(String message) {
        // Closes any dialog already held in this.dialog before the new one replaces the reference.
        dismissDialog();
        this.dialog = new DorrorioMaterialDialog.Builder(mContext)
                .content(message)
                .cancelable(false)
                .positiveText(R.string.common_dialog_action_ok)
                .show();
    }

    /**
     * Log the on bulletin clicked event
     */
    protected abstract void logBulletinClicked(BulletinDto event);

    /**
     * Log the close bulletin event
     */
    protected abstract void logCloseBulletin(BulletinDto bulletinDto);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewGroup announcementRootView = this.getAnnouncementView();
        // A subclass that returns null here gets no banner at all.
        if (announcementRootView != null) {
            // When inflate is given a root it attaches the layout and returns that root, so
            // announceView refers to the subclass container and visibility changes apply to the
            // whole container.
            announceView = getLayoutInflater().inflate(R.layout.announce_view, announcementRootView);
            announceView.setVisibility(View.GONE);
            announceView.setOnClickListener(v -> {
                // Taps are ignored until a bulletin with parameters has been chosen. A pattern
                // type outside the switch opens nothing, but the click is still logged.
                if (bulletinDto != null && bulletinDto.parameter != null) {
                    switch (bulletinDto.patternType) {
                        case PATTERN_TYPE_CAMPAIGN:
                            openCampaign(bulletinDto.parameter.id);
                            break;
                        case PATTERN_TYPE_GROUP:
                            openNormalGroup(bulletinDto.parameter.id);
                            break;
                        case PATTERN_TYPE_DOMAIN:
                            openDomainGroup(bulletinDto.parameter.id, bulletinDto.parameter.domainName, bulletinDto.parameter.keyword);
                            break;
                        case PATTERN_TYPE_BROWSER:
                            openBrowser(bulletinDto.parameter.browseUrl);
                            break;
                        case PATTERN_TYPE_POPUP:
                            openPopup(bulletinDto.parameter.popupMessage);
                            break;
                    }
                    logBulletinClicked(this.bulletinDto);
                }
            });
            View cancelButton = announceView.findViewById(R.id.cancelButton);
            cancelButton.setOnClickListener(v -> {
                announceView.setVisibility(View.GONE);
                // Records the close time in epoch milliseconds; showAnnounce measures the quiet
                // period from this value.
                CoreSharedHelper.getInstance().setBulletinCloseTimeInLong(Calendar.getInstance().getTime().getTime());
                logCloseBulletin(bulletinDto);
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart: " + announceView.getVisibility());
        Log.d(TAG, "onStart: 0");
        // A banner that was visible becomes INVISIBLE rather than GONE, so it keeps its space
        // until showAnnounce runs again.
        if (announceView.getVisibility() == View.VISIBLE) {
            announceView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Get announcement root view in fragment
     */
    protected abstract ViewGroup getAnnouncementView();

    @Override
    protected ViewGroup getNetworkStatusParentView() {
        return this.getNetworkStatusView();
    }

    /**
     * Get network status view
     */
    protected abstract ViewGroup getNetworkStatusView();

    /**
     * Show announce
     */
    protected void showAnnounce(BulletinResponseDto bulletinMessageResponse) {
        // An empty event list returns before any visibility change, so whatever the banner showed
        // before stays as it is.
        if (bulletinMessageResponse.events.isEmpty()) {
            return;
        } else {
            List<BulletinDto> events = Lists.newArrayList();
            for (BulletinDto bulletinDto : bulletinMessageResponse.events) {
                // Only bulletins whose start and end strictly bracket the current time are kept.
                if (Calendar.getInstance().getTime().before(bulletinDto.end) && Calendar.getInstance().getTime().after(bulletinDto.start)) {
                    events.add(bulletinDto);
                }
            }
            int elapsedTimeInSecond = (int) ((System.currentTimeMillis() - CoreSharedHelper.getInstance().getBulletinCloseTimeInLong()) / 1000);
            Log.d(TAG, "showAnnounce: elapsedTimeInSecond = " + elapsedTimeInSecond);
            // A stored time of zero means the banner was never closed. Example: closed 120 seconds
            // ago with rebirthInSeconds 300, the banner stays hidden; from 300 seconds on, one is
            // shown again.
            if (CoreSharedHelper.getInstance().getBulletinCloseTimeInLong() != 0 && elapsedTimeInSecond < bulletinMessageResponse.rebirthInSeconds) {
                announceView.setVisibility(View.GONE);
            } else {
                if (events.isEmpty()) {
                    announceView.setVisibility(View.GONE);
                    return;
                }
                // Math.random() * 99 + 1 lies in [1, 100), so the cast gives 1 to 99. Example: 47
                // with three events gives index 47 % 3 = 2.
                int randomIndex = (int) (Math.random() * 99.0 + 1.0);
                randomIndex = randomIndex % events.size();
                Log.d(TAG, "showAnnounce: randomIndex = " + randomIndex);
                bulletinDto = events.get(randomIndex);
                displayBulletin(bulletinDto);
            }
        }
    }

    private void displayBulletin(BulletinDto bulletin) {
        TextView title = (TextView) announceView.findViewById(R.id.title);
        TextView subtitle = (TextView) announceView.findViewById(R.id.subtitle);
        ImageView backgroundImage = (ImageView) announceView.findViewById(R.id.backgroundImage);
        Pattern pattern = Pattern.compile(HEX_PATTERN);
        if (!Strings.isNullOrEmpty(bulletin.titleTextColor) && pattern.matcher(bulletin.titleTextColor).matches()) {
            title.setTextColor(Color.parseColor(bulletin.titleTextColor));
        }
        if (!Strings.isNullOrEmpty(bulletin.subtitleTextColor) && pattern.matcher(bulletin.subtitleTextColor).matches()) {
            subtitle.setTextColor(Color.parseColor(bulletin.subtitleTextColor));
        }
        if (!Strings.isNullOrEmpty(bulletin.backgroundImageBackgroundColor) && pattern.matcher(bulletin.backgroundImageBackgroundColor).matches()) {
            backgroundImage.setBackgroundColor(Color.parseColor(bulletin.backgroundImageBackgroundColor));
        }
        // Title, subtitle and visibility are set the same way in both branches; only the second
        // one also loads the background image.
        if (Strings.isNullOrEmpty(bulletin.backgroundImageUrl)) {
            title.setText(bulletin.title);
            subtitle.setText(bulletin.subtitle);
            announceView.setVisibility(View.VISIBLE);
        } else {
            GlideApp.with(mContext)
                    .load(bulletin.backgroundImageUrl)
                    .into(backgroundImage);
            title.setText(bulletin.title);
            subtitle.setText(bulletin.subtitle);
            announceView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the bulletin that showAnnounce last chose, or null if none has been chosen yet.
     */
    public BulletinDto getBulletinDto() {
        return bulletinDto;
    }
}
