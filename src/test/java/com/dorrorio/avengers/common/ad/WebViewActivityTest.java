/*
 * Checks how UrlStringHelper turns a link into an Intent and how WebViewActivity handles one. A
 * plain web link opens in the in-app WebView, whose copy and share menu items pass the same
 * address to the clipboard and to a chooser. Other links are routed by kind: a maps link becomes
 * an implicit view intent, a ptt.cc page depends on whether the package manager resolves a browser
 * for it, and an address without a scheme is given http.
 */
package com.dorrorio.avengers.common.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;

import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.util.UrlStringHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void postLinkOpensThePageAndCopiesItsLink() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String url = "https://news.app.example/story/1";
        Intent intent = UrlStringHelper.getInstance().createViewIntentFromUrlString(context, url);
        // A plain https link gets an explicit component, the in-app WebView.
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        WebViewActivity activity = controller.get();
        WebView webView = activity.findViewById(R.id.mWebView);
        // The shadow WebView records the last URL passed to loadUrl.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        // Menu actions are fed as RoboMenuItems carrying the item ids, without inflating the menu.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.mCopyLink));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.mShareLink));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share starts an ACTION_CHOOSER whose wrapped intent carries the link as EXTRA_TEXT.
        assertEquals(url, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        controller.pause().stop().destroy();
    }

    @Test
    public void linksAreRoutedByKind() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UrlStringHelper helper = UrlStringHelper.getInstance();

        // a maps link goes to whatever shows maps, outside the app
        Intent maps = helper.createViewIntentFromUrlString(context, "https://maps.google.com/?q=1,2");
        // No component and the original Uri as data, so the system picks the handler.
        assertNull(maps.getComponent());
        assertEquals(Uri.parse("https://maps.google.com/?q=1,2"), maps.getData());

        // with no browser on the device, a ptt.cc page is not opened
        Intent ptt = helper.createViewIntentFromUrlString(context, "http://www.ptt.cc/bbs/x.html");
        // With nothing resolvable, the intent has neither component nor data and opens nothing.
        assertNull(ptt.getComponent());
        assertNull(ptt.getData());

        // with a browser, it opens in the in-app browser over https
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Open";
        // Registers a fake activity for ACTION_VIEW of the http address. With it present, routing
        // picks the WebView and passes the address rewritten to https in
        // "WEBVIEW_REQUEST_WEB_URL".
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.ptt.cc/bbs/x.html")), browser);
        ptt = helper.createViewIntentFromUrlString(context, "http://www.ptt.cc/bbs/x.html");
        assertEquals(WebViewActivity.class.getName(), ptt.getComponent().getClassName());
        assertEquals("https://www.ptt.cc/bbs/x.html", ptt.getStringExtra("WEBVIEW_REQUEST_WEB_URL"));

        // a bare address is taken as a web address
        assertEquals(Uri.parse("http://app.example/a"), helper.createViewIntentFromUrlString(context, "app.example/a").getData());
    }
}
