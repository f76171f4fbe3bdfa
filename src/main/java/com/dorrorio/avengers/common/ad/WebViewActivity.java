/*
 * Shows one web page in an AdvancedWebView, with a toolbar menu to open, copy or share the page's
 * URL, and a native ad area below the page. The URL comes from an intent extra, both at creation
 * and through onNewIntent. Each load also asks the base class to prepare a native ad in
 * mNativeAdContainer. The web view's listener callbacks drive a timed progress bar: onPageStarted
 * ticks it from 1 toward 95, and a page finish or error pushes it to 100 and then hides it. Load
 * errors either hand the URL to another app or show a blocking dialog whose OK button closes the
 * activity.
 */
package com.dorrorio.avengers.common.ad;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.common.collect.Lists;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.widget.DorrorioMaterialDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.Observer;

import im.delight.android.webview.AdvancedWebView;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class WebViewActivity extends MoPubADActivity implements AdvancedWebView.Listener {
  public static final String TAG = WebViewActivity.class.getName();

  /**
   * Intent extra keys; handleIntent reads only the URL key, and this class never reads the title
   * key.
   */
  public static final String WEBVIEW_REQUEST_WEB_URL = "WEBVIEW_REQUEST_WEB_URL";
  public static final String WEBVIEW_REQUEST_WEB_TITLE = "WEBVIEW_REQUEST_WEB_TITLE";

  @BindView(R.id.mWebView) AdvancedWebView mWebView;
  @BindView(R.id.mToolbar) Toolbar mToolbar;
  @BindView(R.id.mNativeAdContainer) RelativeLayout mNativeAdContainer;
  @BindView(R.id.mLoadingProgress) ProgressBar mLoadingProgress;

  /**
   * URL from the latest intent. Open, copy and share all use this value, not any page the user has
   * since navigated to inside the web view.
   */
  private String currentUrlString;
  /**
   * Error dialog from warnLoadError, kept so that onPause, onDestroy and the next warnLoadError
   * can dismiss it.
   */
  private MaterialDialog dialog;

  /**
   * Disposables held weakly; onPause disposes each live one and empties the list.
   */
  private List<WeakReference<Disposable>> rxReferences = Lists.newArrayList();
  /**
   * Weak handle to the running progress interval. A new page start disposes the previous interval
   * through it, and closeLoadingProgress stops the interval through it.
   */
  private WeakReference<Disposable> progressRxReference;

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.common_web_view_act);
    ButterKnife.bind(this);
    // The activity itself receives the page start, finish and error callbacks.
    mWebView.setListener(this, this);
    // Pop-up windows are turned off, and pinch zoom is enabled without the on-screen zoom buttons.
    mWebView.getSettings().setSupportMultipleWindows(false);
    mWebView.getSettings().setBuiltInZoomControls(true);
    mWebView.getSettings().setDisplayZoomControls(false);
    mToolbar.setNavigationIcon(R.mipmap.icn_back_white_ios);
    mToolbar.setTitle("");
    // Tapping the toolbar scrolls the page back to the top, animated over 500 ms from the current
    // offset, for example 1200 down to 0. Devices below API 11 jump there at once.
    mToolbar.setOnClickListener(view -> {
      if (Build.VERSION.SDK_INT >= 11) {
        ValueAnimator animator = ValueAnimator.ofInt(mWebView.getScrollY(), 0);
        animator.setDuration(500);
        animator.addUpdateListener(valueAnimator -> {
          int value = (int) valueAnimator.getAnimatedValue();
          mWebView.scrollTo(0, value);
        });
        animator.start();
      } else {
        mWebView.scrollTo(0, 0);
      }
    });
    setSupportActionBar(mToolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    // This runs last because it loads into mWebView, which must already be bound and have its
    // listener set.
    handleIntent(getIntent());
  }

  @Override
  protected void onNewIntent(Intent intent) {
    // setIntent is not called, so getIntent() still returns the intent the activity was created
    // with.
    handleIntent(intent);
  }

  private void handleIntent(Intent intent) {
    // The extra's presence is tested with getSerializableExtra, but its value is read as a String.
    // A missing URL only logs an error with a stack trace and loads nothing.
    if (intent.getSerializableExtra(WEBVIEW_REQUEST_WEB_URL) != null) {
      currentUrlString = intent.getStringExtra(WEBVIEW_REQUEST_WEB_URL);
      mWebView.loadUrl(currentUrlString, true);
      loadAD();
    } else {
      Log.e(TAG, "onCreate: parameter WEBVIEW_REQUEST_WEB_URL is needed.", new Exception());
    }
  }

  @Override
  public void onPause() {
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
    // The loop iterates over a copy, so entries can be removed from rxReferences inside it without
    // a ConcurrentModificationException.
    for (final WeakReference<Disposable> disposableReference : new CopyOnWriteArrayList<>(rxReferences)) {
      Disposable disposable = disposableReference.get();
      if (disposable != null && !disposable.isDisposed()) {
        disposable.dispose();
      }
      rxReferences.remove(disposableReference);
    }
    // The web view is paused before the activity's own pause logic runs.
    mWebView.onPause();
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    mWebView.onResume();
  }

  @Override
  protected void onDestroy() {
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
    // Lets the web view release its resources before the activity is torn down.
    mWebView.onDestroy();
    super.onDestroy();
  }

  private void loadAD() {
    prepareMediationNativeAD(mNativeAdContainer, true);
  }

  @Override
  public void onInterstitialADReady() {
    // Shows the interstitial as soon as the base class reports that it is ready.
    showInterstitialAD(-1);
  }

  @Override
  protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Forwarded so the web view can handle results of activities it started.
    mWebView.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onBackPressed() {
    // The activity closes only when mWebView.onBackPressed() returns true.
    if (!mWebView.onBackPressed()) {
      return;
    }
    super.onBackPressed();
  }

  @Override
  public boolean onCreateOptionsMenu(final Menu menu) {
    getMenuInflater().inflate(R.menu.common_web_menu, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    // Every case falls through to the super call below, and its result is returned.
    switch (item.getItemId()) {
      case android.R.id.home:
        // Up navigation closes the activity rather than going back in the page history.
        finish();
        break;
      case R.id.mOpenWithBrowser:
        try {
          // With no alternative browser installed, nothing happens and no toast is shown.
          if (AdvancedWebView.Browsers.hasAlternative(this)) {
            AdvancedWebView.Browsers.openUrl(this, currentUrlString);
          }
        } catch (Exception e) {
          Log.e(TAG, "onOptionsItemSelected: ", e);
          Toast.makeText(this, R.string.common_web_error_open_url, Toast.LENGTH_SHORT).show();
        }
        break;
      case R.id.mCopyLink:
        // Devices before Honeycomb only have the older text clipboard API.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
          android.text.ClipboardManager clipboard =
              (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
          clipboard.setText(currentUrlString);
        } else {
          android.content.ClipboardManager clipboard =
              (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
          android.content.ClipData clip =
              android.content.ClipData.newPlainText("Copied Text", currentUrlString);
          clipboard.setPrimaryClip(clip);
        }
        Toast.makeText(this, R.string.common_web_action_copy_link_message, Toast.LENGTH_SHORT).show();
        break;
      case R.id.mShareLink:
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.common_web_action_share_link));
        shareIntent.putExtra(Intent.EXTRA_TEXT, currentUrlString);
        startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.common_web_action_share_link)));
        break;
      default:
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onPageStarted(final String url, final Bitmap favicon) {
    mLoadingProgress.setVisibility(View.VISIBLE);
    // Emits 1 through 95, the first value at once and then one every 80 ms. The bar reaches 95
    // after about 7.5 s (94 gaps × 80 ms) and stays there until the page finishes or fails.
    Observable.intervalRange(1, 95, 0, 80, TimeUnit.MILLISECONDS)
        .map(Long::intValue)
        .subscribe(new Observer<Integer>() {
          @Override
          public void onSubscribe(final Disposable d) {
            // Disposes any interval left from an earlier page start, so an older timer stops
            // writing to the bar.
            if (progressRxReference != null && progressRxReference.get() != null) {
              progressRxReference.get().dispose();
            }
            progressRxReference = new WeakReference<>(d);
          }

          @Override
          public void onNext(final Integer value) {
            mLoadingProgress.setProgress(value);
          }

          @Override
          public void onError(final Throwable e) {

          }

          @Override
          public void onComplete() {

          }
        });
  }

  @Override
  public void onPageFinished(final String url) {
    closeLoadingProgress();
  }

  @Override
  public void onPageError(final int errorCode, final String description, final String failingUrl) {
    // Every error first closes the progress bar, even when the URL is then handed to another app.
    Log.d(TAG, "onPageError: " + errorCode + ", " + description);
    closeLoadingProgress();
    String errorMessage = "";
    switch (errorCode) {
      case -10: // unsupported scheme: hand the URL to another app
        // finish() runs before startActivity, so the activity closes whether or not another app
        // accepts the URL. A failure only shows a toast.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(failingUrl));
        finish();
        try {
          startActivity(i);
        } catch (Exception e) {
          Log.e(TAG, "onPageError: ", e);
          Toast.makeText(this, R.string.common_web_error_open_url, Toast.LENGTH_SHORT).show();
        }
        return;
      case -2: // host lookup failed
        errorMessage = getResources().getString(R.string.common_web_error_no_internet);
        break;
      default:
        errorMessage = getResources().getString(R.string.common_web_error_open_url);
        break;
    }
    // Both the host lookup failure and the default case end in the same blocking dialog, differing
    // only in message.
    warnLoadError(errorMessage);
  }

  private void warnLoadError(final String errorMessage) {
    // Dismissing the old dialog first keeps at most one error dialog on screen.
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
    // The dialog is not cancelable, so only OK, which finishes the activity, closes it.
    dialog = new DorrorioMaterialDialog.Builder(this)
        .content(errorMessage)
        .cancelable(false)
        .positiveText(R.string.common_dialog_action_ok)
        .onPositive((materialDialog, dialogAction) -> finish()).show();
  }

  //<editor-fold desc="Empty">
  @Override
  public void onDownloadRequested(final String url, final String suggestedFilename, final String mimeType, final long contentLength,
                                  final String contentDisposition, final String userAgent) {

  }

  /**
   * External page requests and download requests are left without any handling here.
   */
  @Override
  public void onExternalPageRequest(final String url) {

  }
  //</editor-fold>

  private void closeLoadingProgress() {
    // The interval handle is checked first. Then the bar is set to 100, and it is hidden 500 ms
    // later on AndroidSchedulers.mainThread()'s scheduler.
    io.reactivex.Completable.create(emitter -> {
      // Stopping the interval before the bar is set to 100 keeps a late tick from lowering it
      // again.
      if (progressRxReference != null && progressRxReference.get() != null && !progressRxReference.get().isDisposed()) {
        progressRxReference.get().dispose();
      }
      emitter.onComplete();
    }).andThen((CompletableSource) emitter -> {
      mLoadingProgress.setProgress(100);
      emitter.onComplete();
    }).delay(500, TimeUnit.MILLISECONDS)
        .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(() -> mLoadingProgress.setVisibility(View.GONE));

  }
}
