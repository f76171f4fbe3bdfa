/*
 * Turns link strings into view Intents and makes links inside a TextView open through that same
 * mapping. createViewIntentFromUrlString picks a target by prefix or pattern. Some schemes are
 * rewritten and fall back to another URI when no installed activity resolves them, most web links
 * go to WebViewActivity, and the rest stay as plain ACTION_VIEW data. setLinkify first marks links
 * with Linkify, then replaces each URLSpan with a DefensiveURLSpan. Its click runs the caller's
 * listener and then starts the Intent built by createViewIntentFromUrlString.
 */
package com.dorrorio.avengers.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.base.Preconditions;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.ad.WebViewActivity;

import java.util.List;
import java.util.regex.Pattern;

public class UrlStringHelper {

    public static final String TAG = UrlStringHelper.class.getName();

    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance,
     * and it holds no mutable state.
     */
    private static final UrlStringHelper ourInstance = new UrlStringHelper();

    public static UrlStringHelper getInstance() {
        return ourInstance;
    }

    private UrlStringHelper() {
    }

    /**
     * Branches are tested in order and the first match wins, so the specific hosts must stay above
     * the general http(s) branch. A null urlString throws NullPointerException at the first
     * startsWith.
     */
    public Intent createViewIntentFromUrlString(Context context, String urlString) throws Exception {

        Intent result = new Intent(Intent.ACTION_VIEW);

        if(urlString.startsWith("comgooglemaps://")) {
            result.setData(Uri.parse(urlString.replace("comgooglemaps://", "geo:0,0")));
            if(isIntentSafe(context, result) == false) {
                result.setData(Uri.parse(urlString.replace("comgooglemaps://", "https://www.google.com.tw/maps")));
            }
        } else if(urlString.startsWith("fb://")) {
            result.setData(Uri.parse(urlString.replace("?id=", "/")));
            if(isIntentSafe(context, result) == false) {
                result.setData(Uri.parse("market://details?id=com.facebook.katana"));
            }
        } else if(urlString.startsWith("http://www.ptt.cc")) {
            // Checks whether any activity can view the original URL; if none can, only a toast is
            // shown and the returned intent carries neither data nor a target class.
            if(isIntentSafe(context, new Intent(Intent.ACTION_VIEW, Uri.parse(urlString))) == false) {
                Toast.makeText(context, context.getResources().getString(R.string.common_install_native_browser), Toast.LENGTH_SHORT).show();
            } else {
                result.setClass(context, WebViewActivity.class);
                result.putExtra("WEBVIEW_REQUEST_WEB_URL", urlString.replaceFirst("http", "https"));
            }
        } else if(urlString.startsWith("https://maps.google.com")) {
            // Matched before the generic web branch, so these links go to an external viewer
            // rather than the in-app WebViewActivity.
            result.setData(Uri.parse(urlString));
        } else if(urlString.matches("https?\\:\\/\\/.*\\.?((jay.bo)|(jayboapp.com)).*")) {
            result.setData(Uri.parse(urlString));
        } else if(urlString.matches("https?\\:\\/\\/.*")) {
            Log.d(TAG, "setActionBySchema: b");
            // Other web links open in the in-app browser
            result.setClass(context, WebViewActivity.class);
            result.putExtra("WEBVIEW_REQUEST_WEB_URL", urlString);
        } else if(urlString.startsWith("dorrorio://")) {
            result.setData(Uri.parse(urlString));
        } else {
            // No scheme given: treat as a plain web address
            result.setData(Uri.parse((urlString.contains(":")?"":"http://")+urlString));
        }
        return result;
    }

    /**
     * Returns true when at least one activity resolves the intent; the rewrite branches use it to
     * choose their fallback.
     */
    private boolean isIntentSafe(Context context, Intent result) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(result, 0);
        return activities.size() > 0;
    }

    public void setLinkify(final TextView description, final View.OnClickListener onClickListener) {
        setLinkify(description, onClickListener, null);
    }

    /**
     * extras may be null; when it is not null, it is added to every intent that a clicked span
     * starts.
     */
    public void setLinkify(final TextView description, final View.OnClickListener onClickListener, final Bundle extras) {
        Pattern dorrorio = Pattern.compile("((jaybo)||(jaybosx))://.*\\.?((jay.bo)|(jayboapp.com))/((g)|(ch))/\\?id=[A-Za-z0-9]+");
        Pattern http = Pattern.compile("https?://\\S*");
        Pattern fb = Pattern.compile("fb://\\S*");
        Pattern line = Pattern.compile("line://\\S*");
        Pattern google_maps_app = Pattern.compile("comgooglemaps://\\S*");
        Pattern fb_messenger = Pattern.compile("fb-messenger://\\S*");

        // Each Linkify pass turns text matched by its pattern into a URLSpan, applying the given
        // scheme; the loop below replaces all of them.
        Linkify.addLinks(description, dorrorio, "dorrorio");
        Linkify.addLinks(description, http, "http");
        Linkify.addLinks(description, fb, "fb");
        Linkify.addLinks(description, line, "line");
        Linkify.addLinks(description, google_maps_app, "comgooglemaps");
        Linkify.addLinks(description, fb_messenger, "fb-messenger");

        // Null or empty text skips span replacement entirely.
        if(description.getText() != null && description.getText().length()>0) {
            try {
                // The cast needs the text to be a SpannableString; any other type throws, and the
                // catch leaves the plain URLSpans in place. A null listener also throws here, at
                // checkNotNull, so that span and all later ones stay plain.
                SpannableString s = (SpannableString) description.getText();
                URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
                for (URLSpan span : spans) {
                    int start = s.getSpanStart(span);
                    int end = s.getSpanEnd(span);
                    s.removeSpan(span);
                    // The replacement reuses the old span's URL, start and end, so it covers
                    // exactly the same characters.
                    span = new DefensiveURLSpan(span.getURL(), Preconditions.checkNotNull(onClickListener), extras);
                    s.setSpan(span, start, end, 0);
                }
            } catch(Exception e) {
            }
        }
    }

    /**
     * A non-static inner class, so onClick can call the enclosing helper's
     * createViewIntentFromUrlString.
     */
    @SuppressLint("ParcelCreator")
    private class DefensiveURLSpan extends URLSpan {

        private View.OnClickListener onClickListener;
        private Bundle intentBundle;

        public DefensiveURLSpan(String url, View.OnClickListener onClickListener, final Bundle intentBundle) {
            super(url);
            this.onClickListener = Preconditions.checkNotNull(onClickListener);
            this.intentBundle = intentBundle;
        }

        @Override
        public void onClick(final View widget) {

            // The listener runs before navigation, so it is called even when building or starting
            // the intent fails.
            onClickListener.onClick(widget);

            try {
                Log.d(TAG, "onClick");
                String url = getURL();

                Context context = widget.getContext();
                Intent intent = createViewIntentFromUrlString(context, url);
                if (intentBundle != null) {
                    intent.putExtras(intentBundle);
                    intent.putExtra("hello", "world");
                }
                context.startActivity(intent);

            } catch (Exception e) {
                // Any failure, including no activity able to handle the intent, is logged and not
                // rethrown.
                Log.e(TAG, "ActivityNotFoundException", e);
            }

        }
    }


}
