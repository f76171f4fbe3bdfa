/*
 * Binds the crawler_preview_item layout, a card showing a preview image, title, channel name and
 * timestamp, to code. The card holds a preview-content section and a full-content section, each in
 * its own container, plus text views for reading the full content and opening the article. Three
 * variables are held: a showFullArticle flag, a CrawlerPreviewDto, and the CrawlerViewModel. The
 * concrete subclass implements their setters, and the getters here return the stored fields.
 * Instances come from the static inflate or bind methods, which go through DataBindingUtil with
 * this layout id.
 */
package com.dorrorio.avengers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrorio.avengers.R;
import com.dorrorio.avengers.crawler.CrawlerViewModel;
import com.dorrorio.avengers.model.CrawlerPreviewDto;

public abstract class CrawlerPreviewItemBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardViewContainer;

  @NonNull
  public final TextView channelName;

  /**
   * A public view field despite the m prefix, unlike the protected variable fields below.
   */
  @NonNull
  public final TextView mOpenOriginalArticle;

  @NonNull
  public final TextView mPostFullContent;

  /**
   * Container for the full-content text. It is separate from the preview container below.
   */
  @NonNull
  public final LinearLayout mPostFullContentContainer;

  @NonNull
  public final TextView mPostPreviewContent;

  /**
   * Container for the shortened preview text.
   */
  @NonNull
  public final LinearLayout mPostPreviewContentContainer;

  @NonNull
  public final TextView mReadFullContent;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final TextView previewTitle;

  @NonNull
  public final TextView timestamp;

  /**
   * False until setShowFullArticle is called, since a boolean field defaults to false.
   */
  protected boolean mShowFullArticle;

  /**
   * The item being shown. It is null until setData is called.
   */
  protected CrawlerPreviewDto mData;

  /**
   * Null until setViewmodel is called.
   */
  protected CrawlerViewModel mViewmodel;

  protected CrawlerPreviewItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CardView cardViewContainer, TextView channelName,
      TextView mOpenOriginalArticle, TextView mPostFullContent,
      LinearLayout mPostFullContentContainer, TextView mPostPreviewContent,
      LinearLayout mPostPreviewContentContainer, TextView mReadFullContent, ImageView previewImage,
      TextView previewTitle, TextView timestamp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardViewContainer = cardViewContainer;
    this.channelName = channelName;
    this.mOpenOriginalArticle = mOpenOriginalArticle;
    this.mPostFullContent = mPostFullContent;
    this.mPostFullContentContainer = mPostFullContentContainer;
    this.mPostPreviewContent = mPostPreviewContent;
    this.mPostPreviewContentContainer = mPostPreviewContentContainer;
    this.mReadFullContent = mReadFullContent;
    this.previewImage = previewImage;
    this.previewTitle = previewTitle;
    this.timestamp = timestamp;
  }

  /**
   * Implemented by the concrete binding, which decides how the flag reaches the views.
   */
  public abstract void setShowFullArticle(boolean showFullArticle);

  public boolean getShowFullArticle() {
    return mShowFullArticle;
  }

  /**
   * Takes a nullable item, so the concrete binding must cope with a null value.
   */
  public abstract void setData(@Nullable CrawlerPreviewDto data);

  @Nullable
  public CrawlerPreviewDto getData() {
    return mData;
  }

  public abstract void setViewmodel(@Nullable CrawlerViewModel viewmodel);

  @Nullable
  public CrawlerViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static CrawlerPreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, then defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CrawlerPreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // attachToRoot decides whether the card is added to root right away. A RecyclerView item would
    // normally pass false.
    return DataBindingUtil.<CrawlerPreviewItemBinding>inflate(inflater, R.layout.crawler_preview_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static CrawlerPreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CrawlerPreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent is supplied, so parent layout params are not applied.
    return DataBindingUtil.<CrawlerPreviewItemBinding>inflate(inflater, R.layout.crawler_preview_item, null, false, bindingComponent);
  }

  public static CrawlerPreviewItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static CrawlerPreviewItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps a view already inflated from crawler_preview_item and casts the result to this type.
    return (CrawlerPreviewItemBinding)bind(bindingComponent, view, R.layout.crawler_preview_item);
  }
}
