/*
 * Robolectric tests of ExploreActivity: its recommended and all-groups tabs, the banner,
 * subscribing, opening a group according to its kind, group links, passphrase joins, and QR codes
 * for a group link or a backup restore. The helpers find a tab's RecyclerView inside the fragment
 * in contentFrame, read the adapter's data, and force a layout so a chosen row has a view. Started
 * activities are checked through Robolectric's queue of started intents, and messages through the
 * MaterialDialog that is showing, polling with idleUntil until they appear. QR tests encode text
 * into a bitmap with ZXing, have the scanner view decode it, and pass the scanner's result back to
 * Explore by hand.
 */
package com.dorrorio.avengers.explore;

import static com.dorrorio.avengers.AppTestSupport.idleUntil;
import static com.dorrorio.avengers.AppTestSupport.subscribed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrorio.avengers.AppTestSupport;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.campaign.CampaignActivity;
import com.dorrorio.avengers.channel.ChannelActivity;
import com.dorrorio.avengers.channel.ChannelContract;
import com.dorrorio.avengers.common.AnalyticsLogger;
import com.dorrorio.avengers.common.widget.GroupSubscribedDialog;
import com.dorrorio.avengers.domain.DomainActivity;
import com.dorrorio.avengers.explore.view.AllGroupsRecyclerViewFragment;
import com.dorrorio.avengers.explore.view.RecommendRecyclerViewFragment;
import com.dorrorio.avengers.model.GroupDto;
import com.dorrorio.avengers.today.TodayActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import me.dm7.barcodescanner.zbar.ZBarScannerView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class ExploreActivityTest {

    private static void waitForInstallation() {
        AppTestSupport.awaitInstallation();
    }

    /**
     * Each screen is built only after the installation wait, then taken through setup() so its
     * views exist.
     */
    private static ExploreActivity openExplore(Intent intent) {
        waitForInstallation();
        return Robolectric.buildActivity(ExploreActivity.class, intent).setup().get();
    }

    /**
     * The tabs are child fragments of the fragment in contentFrame. The first one of the requested
     * class is used, and it must already have its view. A missing tab fails the test with the
     * class in the message.
     */
    private static RecyclerView list(ExploreActivity activity, Class<? extends Fragment> tab) {
        for (Fragment f : activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame)
                .getChildFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return f.getView().findViewById(R.id.mRecyclerView);
        }
        throw new AssertionError("no tab " + tab);
    }

    private static List<GroupDto> groups(RecyclerView list) {
        // Returns the adapter's own data list, so a call made after a reload sees the new groups.
        return ((BaseQuickAdapter<GroupDto, ?>) list.getAdapter()).getData();
    }

    /** The row of the named group, scrolled into view, or null while the list lacks it. */
    private static View row(RecyclerView list, String groupId) {
        BaseQuickAdapter<GroupDto, ?> adapter = (BaseQuickAdapter<GroupDto, ?>) list.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (groupId.equals(adapter.getData().get(i).groupId)) {
                // Adapter positions count header views before the data. For example, data index 2
                // with one header is position 3.
                int position = i + adapter.getHeaderLayoutCount();
                list.scrollToPosition(position);
                // scrollToPosition only asks for a layout. Measuring and laying out here at a
                // fixed 1080 by 1920 binds the row now, so its view holder can be found in this
                // call.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
                return list.findViewHolderForAdapterPosition(position).itemView;
            }
        }
        return null;
    }

    private static boolean shown(View row, int id) {
        // A null row counts as not shown, so callers can poll before the group is listed.
        return row != null && row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static Intent started(Activity activity, Class<?> target) {
        ShadowActivity shadow = shadowOf(activity);
        // Only the head of the started-intent queue is checked. The intent is peeked, not
        // consumed, while waiting, and is taken off the queue once it matches.
        idleUntil(target.getSimpleName(), () -> {
            Intent next = shadow.peekNextStartedActivity();
            return next != null && target.getName().equals(next.getComponent().getClassName());
        });
        return shadow.getNextStartedActivity();
    }

    private static String dialogText(Supplier<Dialog> dialog) {
        // The supplier is called again on every poll, so a dialog that shows up later is still
        // picked up; the text returned is the dialog's content.
        idleUntil("a message", () -> dialog.get() instanceof MaterialDialog && dialog.get().isShowing());
        return ((MaterialDialog) dialog.get()).getContentView().getText().toString();
    }

    private static boolean has(List<GroupDto> groups, String id) {
        // A group matches on either its id or its groupId.
        for (GroupDto g : groups) if (id.equals(g.id) || id.equals(g.groupId)) return true;
        return false;
    }

    @Test
    public void listsGroupsAndJoinsOne() {
        ExploreActivity activity = openExplore(new Intent());
        RecyclerView recommended = list(activity, RecommendRecyclerViewFragment.class);
        // The recommended tab loads asynchronously, so it is polled until it has data.
        idleUntil("recommended groups", () -> !groups(recommended).isEmpty());
        // sub-hot groups in the list, the group Remote Config filters out is not among them
        assertTrue(has(groups(recommended), "g-music"));
        assertTrue(has(groups(recommended), "g-person"));
        assertFalse(has(groups(recommended), "filtered-out-group"));
        assertFalse(has(groups(recommended), "g-news"));
        // the main-hot groups are the banner's pages
        TextView bannerName = activity.findViewById(R.id.mRecommendationBanner).findViewById(R.id.mGroupName);
        // The banner's first page shows the first main-hot group.
        assertEquals("Morning News", bannerName.getText().toString());

        ((ViewPager) activity.findViewById(R.id.mViewPager)).setCurrentItem(1);
        RecyclerView all = list(activity, AllGroupsRecyclerViewFragment.class);
        idleUntil("all groups", () -> !groups(all).isEmpty());
        assertTrue(has(groups(all), "g-news"));
        assertTrue(has(groups(all), "g-lucky"));
        assertFalse(has(groups(all), "filtered-out-group"));
        assertFalse(has(groups(all), "g-food"));

        // Before joining, the row offers Subscribe; row() is called again each time because
        // reloads can rebind rows.
        assertTrue(shown(row(all, "g-music"), R.id.mSubscribe));
        row(all, "g-music").findViewById(R.id.mSubscribe).performClick();
        idleUntil("the subscribed dialog", () -> {
            // All shown dialogs are searched, not only the latest, since another dialog may have
            // opened after it.
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof GroupSubscribedDialog) return true;
            return false;
        });
        // the app caches the subscribed groups for a second
        idleUntil("g-music joined", () -> subscribed("g-music"));
        // the reloaded list marks the group subscribed: Open in place of Subscribe
        idleUntil("g-music subscribed", () -> shown(row(all, "g-music"), R.id.mOpen));
        assertFalse(shown(row(all, "g-music"), R.id.mSubscribe));
    }

    @Test
    public void theGroupsShowAgainWhenTheScreenIsRecreated() {
        waitForInstallation();
        ActivityController<ExploreActivity> controller = Robolectric.buildActivity(ExploreActivity.class, new Intent()).setup();
        // recreate() destroys the activity and builds a new instance, so the list is taken from
        // controller.get() after it.
        controller.recreate();
        RecyclerView recommended = list(controller.get(), RecommendRecyclerViewFragment.class);
        idleUntil("recommended groups", () -> !groups(recommended).isEmpty());
    }

    @Test
    public void opensAGroupByItsKind() {
        ExploreActivity activity = openExplore(new Intent());
        RecyclerView recommended = list(activity, RecommendRecyclerViewFragment.class);
        idleUntil("recommended groups", () -> !groups(recommended).isEmpty());

        row(recommended, "g-music").performClick();
        // A group of this kind opens ChannelActivity with Explore as its source; g-person below
        // opens DomainActivity instead.
        Intent channel = started(activity, ChannelActivity.class);
        assertEquals("g-music", ((GroupDto) channel.getSerializableExtra("REQUEST_SHOW_GROUP_CHANNELS")).groupId);
        assertEquals(ChannelContract.ChannelRequestSource.CHANNEL_REQUEST_SOURCE_EXPLORE, channel.getSerializableExtra("REQUEST_SOURCE_FROM"));
        // its "Enter Group" event is recorded, not dropped by an error
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag(AnalyticsLogger.TAG)) {
            // Every log entry under the analytics tag must have no throwable; the log message
            // serves as the failure text.
            assertEquals(log.msg, null, log.throwable);
        }

        row(recommended, "g-person").performClick();
        Intent domain = started(activity, DomainActivity.class);
        assertEquals("g-person", ((GroupDto) domain.getSerializableExtra("REQUEST_DOMAIN_SHOW_GROUP")).groupId);

        // the campaign page of the banner opens the campaign
        ViewPager banner = (ViewPager) ((ViewGroup) activity.findViewById(R.id.mRecommendationBanner)).getChildAt(0);
        // Page 2 is selected and the looper is run idle, then every attached page is checked for
        // the Lucky Draw name, because the order of child views need not follow page index.
        banner.setCurrentItem(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (int i = 0; i < banner.getChildCount(); i++) {
            View page = banner.getChildAt(i);
            if ("Lucky Draw".contentEquals(((TextView) page.findViewById(R.id.mGroupName)).getText())) {
                page.findViewById(R.id.mGroupLayout).performClick();
            }
        }
        assertEquals("c-summer", started(activity, CampaignActivity.class).getStringExtra("REQUEST_CAMPAIGN_ID"));

        // a shared group link opens ExploreActivity and then the group; an unknown id is refused
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://jay.bo/g/?id=g-news"));
        // The app's intent filters must resolve this link to ExploreActivity.
        assertEquals(ExploreActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        ActivityController<ExploreActivity> linkedScreen = Robolectric.buildActivity(ExploreActivity.class, link).setup();
        Intent fromLink = started(linkedScreen.get(), ChannelActivity.class);
        assertEquals("g-news", ((GroupDto) fromLink.getSerializableExtra("REQUEST_SHOW_GROUP_CHANNELS")).groupId);
        // A group opened from a link reports the channel source, not the explore source.
        assertEquals(ChannelContract.ChannelRequestSource.CHANNEL_REQUEST_SOURCE_CHANNEL, fromLink.getSerializableExtra("REQUEST_SOURCE_FROM"));

        // the screen left behind would otherwise show its own dialogs meanwhile
        linkedScreen.pause().stop().destroy();
        // a hunt group's link opens it in DomainActivity
        ActivityController<ExploreActivity> huntLink = Robolectric.buildActivity(ExploreActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://jay.bo/g/?id=g-person"))).setup();
        // The DomainActivity is built from the intent Explore started and is torn down at once, so
        // its dialogs cannot interfere with the next check.
        Robolectric.buildActivity(DomainActivity.class, started(huntLink.get(), DomainActivity.class)).setup().pause().stop().destroy();
        huntLink.pause().stop().destroy();
        Robolectric.buildActivity(ExploreActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://jay.bo/g/?id=no-such-group"))).setup();
        // its busy mask may be the latest dialog: the message is the one still showing
        assertEquals(activity.getString(R.string.explore_join_group_id_invalid), dialogText(() -> {
            // Keeps the last MaterialDialog, in shown order, that is still showing.
            Dialog showing = null;
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                showing = dialog instanceof MaterialDialog && dialog.isShowing() ? dialog : showing;
            }
            return showing;
        }));
    }

    @Test
    public void joinsByPassphrase() {
        ExploreActivity activity = openExplore(new Intent());
        // The search action reveals the passphrase field.
        activity.findViewById(R.id.mActionStartSearch).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mActionInputPassword).getVisibility());
        EditText input = activity.findViewById(R.id.mInputPassword);

        // a private group, listed nowhere, found by its passphrase, submitted by the field's own action key
        input.setText("food2019");
        // Masking the field's IME options gives the action its keyboard key would send, so the
        // submit goes through the field's editor-action handler.
        input.onEditorAction(input.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        Intent channel = started(activity, ChannelActivity.class);
        assertEquals("g-food", ((GroupDto) channel.getSerializableExtra("REQUEST_SHOW_GROUP_CHANNELS")).groupId);
        assertEquals(ChannelContract.ChannelRequestSource.CHANNEL_REQUEST_SOURCE_PASSWORD, channel.getSerializableExtra("REQUEST_SOURCE_FROM"));

        input.setText("no-such-passphrase");
        input.onEditorAction(input.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        assertEquals(activity.getString(R.string.explore_join_password_invalid), dialogText(ShadowDialog::getLatestDialog));
        // A refused passphrase starts no activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    private static Bitmap qr(String text) throws Exception {
        // The 240 by 240 matrix is copied pixel by pixel, with set modules black and the rest
        // white.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) for (int y = 0; y < 240; y++) bitmap.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        return bitmap;
    }

    /** Opens the scanner from Explore's button, scans the code and hands its result back to Explore. */
    private static QRCodeScannerActivity scan(ExploreActivity explore, String text) throws Exception {
        explore.findViewById(R.id.mActionScanQRCode).performClick();
        // The scanner must be started for a result with the scanner request code.
        ShadowActivity.IntentForResult request = shadowOf(explore).getNextStartedActivityForResult();
        assertEquals(QRCodeScannerActivity.QR_CODE_SCANNER_REQUEST_CODE, request.requestCode);
        // The scanner is built from the exact intent Explore sent, so its extras match.
        QRCodeScannerActivity scanner = Robolectric.buildActivity(QRCodeScannerActivity.class, request.intent).setup().get();
        // scanImage returns true when a code is decoded from the bitmap.
        assertTrue(((ZBarScannerView) scanner.findViewById(R.id.mScannerView)).scanImage(qr(text)));
        // Runs queued main-thread work so the scan's handling, such as a dialog or finishing,
        // takes place.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return scanner;
    }

    private static void returnResult(ExploreActivity explore, QRCodeScannerActivity scanner) {
        assertTrue(scanner.isFinishing());
        // receiveResult finds the pending request from the intent the scanner was started with and
        // delivers the scanner's result code and data to Explore.
        shadowOf(explore).receiveResult(scanner.getIntent(), shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    @Test
    public void scansAGroupCodeAndARestoreCode() throws Exception {
        // Camera permission is granted first so the scanner screen can run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ExploreActivity explore = openExplore(new Intent());

        // a code that is neither a group link nor a backup is refused, and scanning goes on
        QRCodeScannerActivity scanner = scan(explore, "hello");
        assertEquals(scanner.getString(R.string.common_qr_code_scan_invalid), dialogText(ShadowDialog::getLatestDialog));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // After an invalid code the scanner stays open and can scan again.
        assertFalse(scanner.isFinishing());
        ZBarScannerView camera = scanner.findViewById(R.id.mScannerView);
        // so is a site's bare address, which carries no backup link
        assertTrue(camera.scanImage(qr("https://share.service.example/")));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(scanner.getString(R.string.common_qr_code_scan_invalid), dialogText(ShadowDialog::getLatestDialog));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // A group link is accepted, so the scanner finishes and its result is handed back.
        assertTrue(camera.scanImage(qr("https://jay.bo/g/?id=g-news")));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        returnResult(explore, scanner);
        Intent channel = started(explore, ChannelActivity.class);
        assertEquals("g-news", ((GroupDto) channel.getSerializableExtra("REQUEST_SHOW_GROUP_CHANNELS")).groupId);
        // A group opened by QR code reports the QR source.
        assertEquals(ChannelContract.ChannelRequestSource.CHANNEL_REQUEST_SOURCE_QR_CODE, channel.getSerializableExtra("REQUEST_SOURCE_FROM"));

        // another device's backup: its groups, and the backup code its backup screen shows
        String old = "backup-" + UUID.randomUUID();
        // The backup names one group, which must not already be subscribed.
        String backup = AppTestSupport.backupCode(old, "[\"g-person\"]");
        assertFalse(subscribed("g-person"));

        scanner = scan(explore, backup);
        assertEquals(scanner.getString(R.string.restore_confirm), dialogText(ShadowDialog::getLatestDialog));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming the restore puts the old installation id into the scanner's result.
        assertEquals(old, shadowOf(scanner).getResultIntent().getStringExtra(QRCodeScannerActivity.QR_CODE_SCANNER_KEY_RESTORE_INSTALLATION));
        returnResult(explore, scanner);
        // Explore responds by starting TodayActivity and finishing itself; the backup's group is
        // subscribed afterwards.
        started(explore, TodayActivity.class);
        assertTrue(explore.isFinishing());
        idleUntil("the backup's groups", () -> subscribed("g-person"));
    }
}
