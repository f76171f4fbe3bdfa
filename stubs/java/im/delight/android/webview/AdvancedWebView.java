// Stand-in for Android-AdvancedWebView v3 (im.delight.android.webview, not served by any
// registry): a WebView that reports page started / finished / error and downloads to a Listener,
// goes back on onBackPressed when it can, and forwards the activity's lifecycle. Browsers opens a
// URL in another app with an ACTION_VIEW intent.
package im.delight.android.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;

public class AdvancedWebView extends WebView {
    private WeakReference<Activity> activity;
    private Listener listener;

    public AdvancedWebView(Context context) {
        super(context);
        init();
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdvancedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (isInEditMode()) return;
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // The client is set on super and setWebViewClient is not overridden, so a later
        // setWebViewClient call replaces it and the Listener gets no more page events, unlike the
        // library, which keeps a caller's own client and still reports to the Listener.
        super.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (listener != null) listener.onPageStarted(url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (listener != null) listener.onPageFinished(url);
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (listener != null) listener.onPageError(errorCode, description, failingUrl);
            }
        });
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                if (listener == null) return;
                String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
                listener.onDownloadRequested(url, fileName, mimetype, contentLength, contentDisposition, userAgent);
            }
        });
    }

    public void setListener(Activity activity, Listener listener) {
        this.activity = activity == null ? null : new WeakReference<>(activity);
        this.listener = listener;
    }

    /** preventCaching: load from the network, not the cache. */
    public void loadUrl(String url, boolean preventCaching) {
        // The cache mode stays on the shared settings, so after a call with true every later plain
        // loadUrl also skips the cache; the library instead makes only this URL unique with an
        // added query parameter and leaves the settings alone.
        getSettings().setCacheMode(preventCaching ? WebSettings.LOAD_NO_CACHE : WebSettings.LOAD_DEFAULT);
        loadUrl(url);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTimers();
    }

    @Override
    public void onPause() {
        pauseTimers();
        super.onPause();
    }

    public void onDestroy() {
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        removeAllViews();
        destroy();
    }

    /** Goes back one page when it can (returns false); otherwise returns true so the activity may close. */
    public boolean onBackPressed() {
        if (canGoBack()) {
            goBack();
            return false;
        }
        return true;
    }

    /** Results of file choosers; this stand-in opens none, so there is nothing to deliver. */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        void onPageError(int errorCode, String description, String failingUrl);

        void onDownloadRequested(String url, String suggestedFilename, String mimeType,
                                 long contentLength, String contentDisposition, String userAgent);

        void onExternalPageRequest(String url);
    }

    public static class Browsers {
        private static final String SAMPLE_URL = "http://www.example.org/";

        /** Whether an app other than this one can show web pages. */
        public static boolean hasAlternative(Context context) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SAMPLE_URL));
            for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 0)) {
                if (info.activityInfo != null && !context.getPackageName().equals(info.activityInfo.packageName)) {
                    return true;
                }
            }
            return false;
        }

        public static void openUrl(Activity context, String url) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
