/*
 * Turns layout resource ids and view tags into binding objects for forty layouts, and BR ids into
 * property names, by implementing the DataBinderMapper hooks. A layout resource id is first mapped
 * through INTERNAL_LAYOUT_ID_LOOKUP to a small local number from 1 to 40. That number selects a
 * switch case in getDataBinder, which checks the root view's tag string before building the
 * matching binding class. getLayoutId goes the other way, from a tag string to a resource id,
 * through InnerLayoutIdLookup, and convertBrIdToString reads InnerBrLookup. Every table is static,
 * is filled once by a static initializer when its class loads, and is only read by the methods
 * here.
 */
package com.dorrorio.avengers;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.dorrorio.avengers.databinding.CampaignActBindingImpl;
import com.dorrorio.avengers.databinding.CampaignCountdownGroupLayoutBindingImpl;
import com.dorrorio.avengers.databinding.CampaignEngageFragBindingImpl;
import com.dorrorio.avengers.databinding.CampaignFragBindingImpl;
import com.dorrorio.avengers.databinding.CampaignOutcomeFragBindingImpl;
import com.dorrorio.avengers.databinding.CampaignTermLayoutBindingImpl;
import com.dorrorio.avengers.databinding.CampaignWinningFragBindingImpl;
import com.dorrorio.avengers.databinding.CrawlerActBindingImpl;
import com.dorrorio.avengers.databinding.CrawlerCustomChannelItemBindingImpl;
import com.dorrorio.avengers.databinding.CrawlerFragBindingImpl;
import com.dorrorio.avengers.databinding.CrawlerGroupDetailBindingImpl;
import com.dorrorio.avengers.databinding.CrawlerGroupEditingBindingImpl;
import com.dorrorio.avengers.databinding.CrawlerGroupFragContentBindingImpl;
import com.dorrorio.avengers.databinding.CrawlerPreviewFilterFragAdvanceBindingImpl;
import com.dorrorio.avengers.databinding.CrawlerPreviewFilterFragBindingImpl;
import com.dorrorio.avengers.databinding.CrawlerPreviewFragBindingImpl;
import com.dorrorio.avengers.databinding.CrawlerPreviewItemBindingImpl;
import com.dorrorio.avengers.databinding.CrawlerSourceSearchFragBindingImpl;
import com.dorrorio.avengers.databinding.CrawlerSourceSearchItemBindingImpl;
import com.dorrorio.avengers.databinding.CrawlerSourceSelectFragBindingImpl;
import com.dorrorio.avengers.databinding.DailyFragBindingImpl;
import com.dorrorio.avengers.databinding.DomainActBindingImpl;
import com.dorrorio.avengers.databinding.DomainChannelFragBindingImpl;
import com.dorrorio.avengers.databinding.DomainConfigFragBindingImpl;
import com.dorrorio.avengers.databinding.DomainLoadingFragBindingImpl;
import com.dorrorio.avengers.databinding.DomainPreparingDialogBindingImpl;
import com.dorrorio.avengers.databinding.DomainPreviewFragBindingImpl;
import com.dorrorio.avengers.databinding.DomainSearchFragBindingImpl;
import com.dorrorio.avengers.databinding.MineActBindingImpl;
import com.dorrorio.avengers.databinding.MineCollectionFragBindingImpl;
import com.dorrorio.avengers.databinding.MineFragBindingImpl;
import com.dorrorio.avengers.databinding.MineTrackingListFragBindingImpl;
import com.dorrorio.avengers.databinding.NotifyActBindingImpl;
import com.dorrorio.avengers.databinding.NotifyClickPostViewBindingImpl;
import com.dorrorio.avengers.databinding.NotifyFragBindingImpl;
import com.dorrorio.avengers.databinding.PostsActBindingImpl;
import com.dorrorio.avengers.databinding.PostsFragBindingImpl;
import com.dorrorio.avengers.databinding.SettingFragBindingImpl;
import com.dorrorio.avengers.databinding.TodayActBindingImpl;
import com.dorrorio.avengers.databinding.TodayFragBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One instance serves all forty layouts; the instance holds no state of its own, and all lookups
 * go through the static tables below.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers 1 to 40, one per layout, used only as switch labels in getDataBinder. They start
   * at 1 because SparseIntArray.get returns 0 for a missing key, so 0 must stay free to mean "not
   * a layout of this mapper". If they are renumbered, each value must stay unique and positive and
   * stay paired with the same put call and the same case.
   */
  private static final int LAYOUT_CAMPAIGNACT = 1;
  private static final int LAYOUT_CAMPAIGNCOUNTDOWNGROUPLAYOUT = 2;
  private static final int LAYOUT_CAMPAIGNENGAGEFRAG = 3;
  private static final int LAYOUT_CAMPAIGNFRAG = 4;
  private static final int LAYOUT_CAMPAIGNOUTCOMEFRAG = 5;
  private static final int LAYOUT_CAMPAIGNTERMLAYOUT = 6;
  private static final int LAYOUT_CAMPAIGNWINNINGFRAG = 7;
  private static final int LAYOUT_CRAWLERACT = 8;
  private static final int LAYOUT_CRAWLERCUSTOMCHANNELITEM = 9;
  private static final int LAYOUT_CRAWLERFRAG = 10;
  private static final int LAYOUT_CRAWLERGROUPDETAIL = 11;
  private static final int LAYOUT_CRAWLERGROUPEDITING = 12;
  private static final int LAYOUT_CRAWLERGROUPFRAGCONTENT = 13;
  private static final int LAYOUT_CRAWLERPREVIEWFILTERFRAG = 14;
  private static final int LAYOUT_CRAWLERPREVIEWFILTERFRAGADVANCE = 15;
  private static final int LAYOUT_CRAWLERPREVIEWFRAG = 16;
  private static final int LAYOUT_CRAWLERPREVIEWITEM = 17;
  private static final int LAYOUT_CRAWLERSOURCESEARCHFRAG = 18;
  private static final int LAYOUT_CRAWLERSOURCESEARCHITEM = 19;
  private static final int LAYOUT_CRAWLERSOURCESELECTFRAG = 20;
  private static final int LAYOUT_DAILYFRAG = 21;
  private static final int LAYOUT_DOMAINACT = 22;
  private static final int LAYOUT_DOMAINCHANNELFRAG = 23;
  private static final int LAYOUT_DOMAINCONFIGFRAG = 24;
  private static final int LAYOUT_DOMAINLOADINGFRAG = 25;
  private static final int LAYOUT_DOMAINPREPARINGDIALOG = 26;
  private static final int LAYOUT_DOMAINPREVIEWFRAG = 27;
  private static final int LAYOUT_DOMAINSEARCHFRAG = 28;
  private static final int LAYOUT_MINEACT = 29;
  private static final int LAYOUT_MINECOLLECTIONFRAG = 30;
  private static final int LAYOUT_MINEFRAG = 31;
  private static final int LAYOUT_MINETRACKINGLISTFRAG = 32;
  private static final int LAYOUT_NOTIFYACT = 33;
  private static final int LAYOUT_NOTIFYCLICKPOSTVIEW = 34;
  private static final int LAYOUT_NOTIFYFRAG = 35;
  private static final int LAYOUT_POSTSACT = 36;
  private static final int LAYOUT_POSTSFRAG = 37;
  private static final int LAYOUT_SETTINGFRAG = 38;
  private static final int LAYOUT_TODAYACT = 39;
  private static final int LAYOUT_TODAYFRAG = 40;
  /**
   * Maps an R.layout resource id, which can be any large int, to one of the local numbers above,
   * so the switch can run on small constants. Its initial capacity of 40 matches the puts below,
   * and SparseIntArray finds keys by binary search over its sorted keys.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(40);
  static {
    // Each put pairs one layout resource with its local number, so R.layout.campaign_act gives 1
    // and R.layout.today_frag gives 40. A new layout needs a LAYOUT_ constant, a put here, a
    // switch case and an InnerLayoutIdLookup entry. Without the case, getDataBinder falls out of
    // the switch and returns null for that layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.campaign_act, LAYOUT_CAMPAIGNACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.campaign_countdown_group_layout, LAYOUT_CAMPAIGNCOUNTDOWNGROUPLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.campaign_engage_frag, LAYOUT_CAMPAIGNENGAGEFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.campaign_frag, LAYOUT_CAMPAIGNFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.campaign_outcome_frag, LAYOUT_CAMPAIGNOUTCOMEFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.campaign_term_layout, LAYOUT_CAMPAIGNTERMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.campaign_winning_frag, LAYOUT_CAMPAIGNWINNINGFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.crawler_act, LAYOUT_CRAWLERACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.crawler_custom_channel_item, LAYOUT_CRAWLERCUSTOMCHANNELITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.crawler_frag, LAYOUT_CRAWLERFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.crawler_group_detail, LAYOUT_CRAWLERGROUPDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.crawler_group_editing, LAYOUT_CRAWLERGROUPEDITING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.crawler_group_frag_content, LAYOUT_CRAWLERGROUPFRAGCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.crawler_preview_filter_frag, LAYOUT_CRAWLERPREVIEWFILTERFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.crawler_preview_filter_frag_advance, LAYOUT_CRAWLERPREVIEWFILTERFRAGADVANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.crawler_preview_frag, LAYOUT_CRAWLERPREVIEWFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.crawler_preview_item, LAYOUT_CRAWLERPREVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.crawler_source_search_frag, LAYOUT_CRAWLERSOURCESEARCHFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.crawler_source_search_item, LAYOUT_CRAWLERSOURCESEARCHITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.crawler_source_select_frag, LAYOUT_CRAWLERSOURCESELECTFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.daily_frag, LAYOUT_DAILYFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.domain_act, LAYOUT_DOMAINACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.domain_channel_frag, LAYOUT_DOMAINCHANNELFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.domain_config_frag, LAYOUT_DOMAINCONFIGFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.domain_loading_frag, LAYOUT_DOMAINLOADINGFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.domain_preparing_dialog, LAYOUT_DOMAINPREPARINGDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.domain_preview_frag, LAYOUT_DOMAINPREVIEWFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.domain_search_frag, LAYOUT_DOMAINSEARCHFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_act, LAYOUT_MINEACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_collection_frag, LAYOUT_MINECOLLECTIONFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_frag, LAYOUT_MINEFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_tracking_list_frag, LAYOUT_MINETRACKINGLISTFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notify_act, LAYOUT_NOTIFYACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notify_click_post_view, LAYOUT_NOTIFYCLICKPOSTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notify_frag, LAYOUT_NOTIFYFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.posts_act, LAYOUT_POSTSACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.posts_frag, LAYOUT_POSTSFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setting_frag, LAYOUT_SETTINGFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.today_act, LAYOUT_TODAYACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.today_frag, LAYOUT_TODAYFRAG);
  }
  /**
   * Builds the binding for a single root view inflated from layoutId. Returns null when layoutId
   * is not in the table, and throws when the layout is known but the view has no tag or the wrong
   * tag. Example: R.layout.daily_frag maps to 21, the tag must equal "layout/daily_frag_0", and a
   * new DailyFragBindingImpl built from component and view is returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id with no entry comes back as 0, the SparseIntArray default, because no put above uses 0
    // as a value.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive values are local numbers, so this test alone tells known layouts from unknown
    // ones; an unknown id skips every tag check and reaches the final return null.
    if(localizedLayoutId > 0) {
      // For any known layout the tag must be present: a null tag raises RuntimeException here,
      // before the switch, while a non-null tag with the wrong value is rejected inside the
      // matching case.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is one case for each local number from 1 to 40, and each follows the same rule. It
      // compares the tag with the layout's expected string and constructs the binding on a match.
      // Otherwise it throws IllegalArgumentException naming the layout and the tag it received.
      switch(localizedLayoutId) {
        case  LAYOUT_CAMPAIGNACT: {
          // The string literal is the receiver of equals, so a tag that is not a String, such as
          // an Integer, simply fails the match and reaches the throw below instead of causing a
          // ClassCastException.
          if ("layout/campaign_act_0".equals(tag)) {
            return new CampaignActBindingImpl(component, view);
          }
          // Reached only on a mismatch; string concatenation calls the tag's toString, so the
          // message shows whatever object was set as the tag.
          throw new IllegalArgumentException("The tag for campaign_act is invalid. Received: " + tag);
        }
        case  LAYOUT_CAMPAIGNCOUNTDOWNGROUPLAYOUT: {
          if ("layout/campaign_countdown_group_layout_0".equals(tag)) {
            return new CampaignCountdownGroupLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for campaign_countdown_group_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CAMPAIGNENGAGEFRAG: {
          if ("layout/campaign_engage_frag_0".equals(tag)) {
            return new CampaignEngageFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for campaign_engage_frag is invalid. Received: " + tag);
        }
        case  LAYOUT_CAMPAIGNFRAG: {
          if ("layout/campaign_frag_0".equals(tag)) {
            return new CampaignFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for campaign_frag is invalid. Received: " + tag);
        }
        case  LAYOUT_CAMPAIGNOUTCOMEFRAG: {
          if ("layout/campaign_outcome_frag_0".equals(tag)) {
            return new CampaignOutcomeFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for campaign_outcome_frag is invalid. Received: " + tag);
        }
        case  LAYOUT_CAMPAIGNTERMLAYOUT: {
          if ("layout/campaign_term_layout_0".equals(tag)) {
            return new CampaignTermLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for campaign_term_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CAMPAIGNWINNINGFRAG: {
          if ("layout/campaign_winning_frag_0".equals(tag)) {
            return new CampaignWinningFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for campaign_winning_frag is invalid. Received: " + tag);
        }
        case  LAYOUT_CRAWLERACT: {
          if ("layout/crawler_act_0".equals(tag)) {
            return new CrawlerActBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for crawler_act is invalid. Received: " + tag);
        }
        case  LAYOUT_CRAWLERCUSTOMCHANNELITEM: {
          if ("layout/crawler_custom_channel_item_0".equals(tag)) {
            return new CrawlerCustomChannelItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for crawler_custom_channel_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CRAWLERFRAG: {
          if ("layout/crawler_frag_0".equals(tag)) {
            return new CrawlerFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for crawler_frag is invalid. Received: " + tag);
        }
        case  LAYOUT_CRAWLERGROUPDETAIL: {
          if ("layout/crawler_group_detail_0".equals(tag)) {
            return new CrawlerGroupDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for crawler_group_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_CRAWLERGROUPEDITING: {
          if ("layout/crawler_group_editing_0".equals(tag)) {
            return new CrawlerGroupEditingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for crawler_group_editing is invalid. Received: " + tag);
        }
        case  LAYOUT_CRAWLERGROUPFRAGCONTENT: {
          if ("layout/crawler_group_frag_content_0".equals(tag)) {
            return new CrawlerGroupFragContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for crawler_group_frag_content is invalid. Received: " + tag);
        }
        case  LAYOUT_CRAWLERPREVIEWFILTERFRAG: {
          if ("layout/crawler_preview_filter_frag_0".equals(tag)) {
            return new CrawlerPreviewFilterFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for crawler_preview_filter_frag is invalid. Received: " + tag);
        }
        // equals compares whole strings, so the tag "layout/crawler_preview_filter_frag_0" of case
        // 14 cannot satisfy this case even though that layout name is a prefix of this one.
        case  LAYOUT_CRAWLERPREVIEWFILTERFRAGADVANCE: {
          if ("layout/crawler_preview_filter_frag_advance_0".equals(tag)) {
            return new CrawlerPreviewFilterFragAdvanceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for crawler_preview_filter_frag_advance is invalid. Received: " + tag);
        }
        case  LAYOUT_CRAWLERPREVIEWFRAG: {
          if ("layout/crawler_preview_frag_0".equals(tag)) {
            return new CrawlerPreviewFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for crawler_preview_frag is invalid. Received: " + tag);
        }
        case  LAYOUT_CRAWLERPREVIEWITEM: {
          if ("layout/crawler_preview_item_0".equals(tag)) {
            return new CrawlerPreviewItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for crawler_preview_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CRAWLERSOURCESEARCHFRAG: {
          if ("layout/crawler_source_search_frag_0".equals(tag)) {
            return new CrawlerSourceSearchFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for crawler_source_search_frag is invalid. Received: " + tag);
        }
        case  LAYOUT_CRAWLERSOURCESEARCHITEM: {
          if ("layout/crawler_source_search_item_0".equals(tag)) {
            return new CrawlerSourceSearchItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for crawler_source_search_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CRAWLERSOURCESELECTFRAG: {
          if ("layout/crawler_source_select_frag_0".equals(tag)) {
            return new CrawlerSourceSelectFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for crawler_source_select_frag is invalid. Received: " + tag);
        }
        // Local number 21; this is the case reached in the daily_frag example given for the method
        // above.
        case  LAYOUT_DAILYFRAG: {
          if ("layout/daily_frag_0".equals(tag)) {
            return new DailyFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for daily_frag is invalid. Received: " + tag);
        }
        case  LAYOUT_DOMAINACT: {
          if ("layout/domain_act_0".equals(tag)) {
            return new DomainActBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for domain_act is invalid. Received: " + tag);
        }
        case  LAYOUT_DOMAINCHANNELFRAG: {
          if ("layout/domain_channel_frag_0".equals(tag)) {
            return new DomainChannelFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for domain_channel_frag is invalid. Received: " + tag);
        }
        case  LAYOUT_DOMAINCONFIGFRAG: {
          if ("layout/domain_config_frag_0".equals(tag)) {
            return new DomainConfigFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for domain_config_frag is invalid. Received: " + tag);
        }
        case  LAYOUT_DOMAINLOADINGFRAG: {
          if ("layout/domain_loading_frag_0".equals(tag)) {
            return new DomainLoadingFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for domain_loading_frag is invalid. Received: " + tag);
        }
        case  LAYOUT_DOMAINPREPARINGDIALOG: {
          if ("layout/domain_preparing_dialog_0".equals(tag)) {
            return new DomainPreparingDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for domain_preparing_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_DOMAINPREVIEWFRAG: {
          if ("layout/domain_preview_frag_0".equals(tag)) {
            return new DomainPreviewFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for domain_preview_frag is invalid. Received: " + tag);
        }
        case  LAYOUT_DOMAINSEARCHFRAG: {
          if ("layout/domain_search_frag_0".equals(tag)) {
            return new DomainSearchFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for domain_search_frag is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEACT: {
          if ("layout/mine_act_0".equals(tag)) {
            return new MineActBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_act is invalid. Received: " + tag);
        }
        case  LAYOUT_MINECOLLECTIONFRAG: {
          if ("layout/mine_collection_frag_0".equals(tag)) {
            return new MineCollectionFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_collection_frag is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEFRAG: {
          if ("layout/mine_frag_0".equals(tag)) {
            return new MineFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_frag is invalid. Received: " + tag);
        }
        case  LAYOUT_MINETRACKINGLISTFRAG: {
          if ("layout/mine_tracking_list_frag_0".equals(tag)) {
            return new MineTrackingListFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_tracking_list_frag is invalid. Received: " + tag);
        }
        case  LAYOUT_NOTIFYACT: {
          if ("layout/notify_act_0".equals(tag)) {
            return new NotifyActBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for notify_act is invalid. Received: " + tag);
        }
        case  LAYOUT_NOTIFYCLICKPOSTVIEW: {
          if ("layout/notify_click_post_view_0".equals(tag)) {
            return new NotifyClickPostViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for notify_click_post_view is invalid. Received: " + tag);
        }
        case  LAYOUT_NOTIFYFRAG: {
          if ("layout/notify_frag_0".equals(tag)) {
            return new NotifyFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for notify_frag is invalid. Received: " + tag);
        }
        case  LAYOUT_POSTSACT: {
          if ("layout/posts_act_0".equals(tag)) {
            return new PostsActBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for posts_act is invalid. Received: " + tag);
        }
        case  LAYOUT_POSTSFRAG: {
          if ("layout/posts_frag_0".equals(tag)) {
            return new PostsFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for posts_frag is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGFRAG: {
          if ("layout/setting_frag_0".equals(tag)) {
            return new SettingFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for setting_frag is invalid. Received: " + tag);
        }
        case  LAYOUT_TODAYACT: {
          if ("layout/today_act_0".equals(tag)) {
            return new TodayActBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for today_act is invalid. Received: " + tag);
        }
        // Local number 40, the highest, which matches the capacity given to
        // INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup.sKeys.
        case  LAYOUT_TODAYFRAG: {
          if ("layout/today_frag_0".equals(tag)) {
            return new TodayFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for today_frag is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0. Every local number the table can produce has a case,
    // and each case either returns or throws.
    return null;
  }

  /**
   * Variant for a layout whose inflation yields several root views, identified by the first view's
   * tag. It returns null for a null or empty array and for unknown layouts. No case here picks a
   * binding class, so every path that does not throw ends in return null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first so that views[0] below is never read from a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation and the same 0 result for unknown ids as in the single-view method.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the other elements of views are never inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Also reached after a non-null tag, because this method constructs no binding for any
    // layoutId.
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: turns a tag string into its layout resource id.
   * Returns 0 for a null tag and for any string not in InnerLayoutIdLookup; for example
   * "layout/today_frag_0" gives R.layout.today_frag, while "layout/today_frag_1" gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning here also avoids touching InnerLayoutIdLookup, whose static table is built only
    // when sKeys is first accessed.
    if (tag == null) {
      return 0;
    }
    // A plain HashMap get, so the match is exact and case-sensitive, with no trimming or prefix
    // matching.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so a miss becomes 0 before the
    // value is unboxed to int.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Gives the property name stored for a BR id; for example 3 gives "model" and 36 gives
   * "showFullArticle". An id with no entry gives null, since SparseArray.get returns null for a
   * missing key, and that null is passed straight to the caller.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call loads InnerBrLookup and runs its static block, so all 37 entries exist before
    // this read.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the other mappers to consult alongside this one. There is one, from the data binding
   * base adapters library, and both the list and the mapper are created anew on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 because exactly one mapper is added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Table from BR int ids to property names. It lives in a nested class so that it is built only
   * when convertBrIdToString first reads sKeys, not when DataBinderMapperImpl loads.
   */
  private static class InnerBrLookup {
    /**
     * The puts use the consecutive keys 0 to 36, 37 entries in all; SparseArray keeps keys sorted
     * and grows if more are added.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(38);

    static {
      // Id 0 holds "_all". Note that "viewmodel" (21) and "viewModel" (31) are separate names with
      // separate ids, because the names are case-sensitive strings.
      sKeys.put(0, "_all");
      sKeys.put(1, "viewHolder");
      sKeys.put(2, "itemEventHandler");
      sKeys.put(3, "model");
      sKeys.put(4, "data");
      sKeys.put(5, "channel");
      sKeys.put(6, "rule");
      sKeys.put(7, "type");
      sKeys.put(8, "searchTarget");
      sKeys.put(9, "mode");
      sKeys.put(10, "subscribed");
      sKeys.put(11, "hasHuntSeries");
      sKeys.put(12, "allowCreateChannel");
      sKeys.put(13, "groupInfo");
      sKeys.put(14, "win");
      sKeys.put(15, "dto");
      sKeys.put(16, "group");
      sKeys.put(17, "countdownTimerReachEnd");
      sKeys.put(18, "displayTerm");
      sKeys.put(19, "showCategory");
      sKeys.put(20, "editingMode");
      sKeys.put(21, "viewmodel");
      sKeys.put(22, "invitation");
      sKeys.put(23, "followed");
      sKeys.put(24, "hasNetwork");
      sKeys.put(25, "showEmptyView");
      sKeys.put(26, "groupName");
      sKeys.put(27, "showFilter");
      sKeys.put(28, "displayDataProtection");
      sKeys.put(29, "dataLoadFail");
      sKeys.put(30, "campaign");
      sKeys.put(31, "viewModel");
      sKeys.put(32, "channelName");
      sKeys.put(33, "hasNormalSeries");
      sKeys.put(34, "emptyTrack");
      sKeys.put(35, "hasInput");
      sKeys.put(36, "showFullArticle");
    }
  }

  /**
   * Table from tag string to layout resource id, the inverse of the tag literals checked in
   * getDataBinder. Each key must be spelled exactly like the literal in its switch case, or
   * getLayoutId and getDataBinder will disagree about a layout. Like InnerBrLookup, it is built
   * only on first access.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Forty entries, one for each layout in INTERNAL_LAYOUT_ID_LOOKUP; each int resource id is
     * autoboxed to Integer on put.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(40);

    static {
      // Every key has the form "layout/" plus the resource name plus "_0", the same strings that
      // getDataBinder compares with a root view's tag.
      sKeys.put("layout/campaign_act_0", com.dorrorio.avengers.R.layout.campaign_act);
      sKeys.put("layout/campaign_countdown_group_layout_0", com.dorrorio.avengers.R.layout.campaign_countdown_group_layout);
      sKeys.put("layout/campaign_engage_frag_0", com.dorrorio.avengers.R.layout.campaign_engage_frag);
      sKeys.put("layout/campaign_frag_0", com.dorrorio.avengers.R.layout.campaign_frag);
      sKeys.put("layout/campaign_outcome_frag_0", com.dorrorio.avengers.R.layout.campaign_outcome_frag);
      sKeys.put("layout/campaign_term_layout_0", com.dorrorio.avengers.R.layout.campaign_term_layout);
      sKeys.put("layout/campaign_winning_frag_0", com.dorrorio.avengers.R.layout.campaign_winning_frag);
      sKeys.put("layout/crawler_act_0", com.dorrorio.avengers.R.layout.crawler_act);
      sKeys.put("layout/crawler_custom_channel_item_0", com.dorrorio.avengers.R.layout.crawler_custom_channel_item);
      sKeys.put("layout/crawler_frag_0", com.dorrorio.avengers.R.layout.crawler_frag);
      sKeys.put("layout/crawler_group_detail_0", com.dorrorio.avengers.R.layout.crawler_group_detail);
      sKeys.put("layout/crawler_group_editing_0", com.dorrorio.avengers.R.layout.crawler_group_editing);
      sKeys.put("layout/crawler_group_frag_content_0", com.dorrorio.avengers.R.layout.crawler_group_frag_content);
      sKeys.put("layout/crawler_preview_filter_frag_0", com.dorrorio.avengers.R.layout.crawler_preview_filter_frag);
      sKeys.put("layout/crawler_preview_filter_frag_advance_0", com.dorrorio.avengers.R.layout.crawler_preview_filter_frag_advance);
      sKeys.put("layout/crawler_preview_frag_0", com.dorrorio.avengers.R.layout.crawler_preview_frag);
      sKeys.put("layout/crawler_preview_item_0", com.dorrorio.avengers.R.layout.crawler_preview_item);
      sKeys.put("layout/crawler_source_search_frag_0", com.dorrorio.avengers.R.layout.crawler_source_search_frag);
      sKeys.put("layout/crawler_source_search_item_0", com.dorrorio.avengers.R.layout.crawler_source_search_item);
      sKeys.put("layout/crawler_source_select_frag_0", com.dorrorio.avengers.R.layout.crawler_source_select_frag);
      sKeys.put("layout/daily_frag_0", com.dorrorio.avengers.R.layout.daily_frag);
      sKeys.put("layout/domain_act_0", com.dorrorio.avengers.R.layout.domain_act);
      sKeys.put("layout/domain_channel_frag_0", com.dorrorio.avengers.R.layout.domain_channel_frag);
      sKeys.put("layout/domain_config_frag_0", com.dorrorio.avengers.R.layout.domain_config_frag);
      sKeys.put("layout/domain_loading_frag_0", com.dorrorio.avengers.R.layout.domain_loading_frag);
      sKeys.put("layout/domain_preparing_dialog_0", com.dorrorio.avengers.R.layout.domain_preparing_dialog);
      sKeys.put("layout/domain_preview_frag_0", com.dorrorio.avengers.R.layout.domain_preview_frag);
      sKeys.put("layout/domain_search_frag_0", com.dorrorio.avengers.R.layout.domain_search_frag);
      sKeys.put("layout/mine_act_0", com.dorrorio.avengers.R.layout.mine_act);
      sKeys.put("layout/mine_collection_frag_0", com.dorrorio.avengers.R.layout.mine_collection_frag);
      sKeys.put("layout/mine_frag_0", com.dorrorio.avengers.R.layout.mine_frag);
      sKeys.put("layout/mine_tracking_list_frag_0", com.dorrorio.avengers.R.layout.mine_tracking_list_frag);
      sKeys.put("layout/notify_act_0", com.dorrorio.avengers.R.layout.notify_act);
      sKeys.put("layout/notify_click_post_view_0", com.dorrorio.avengers.R.layout.notify_click_post_view);
      sKeys.put("layout/notify_frag_0", com.dorrorio.avengers.R.layout.notify_frag);
      sKeys.put("layout/posts_act_0", com.dorrorio.avengers.R.layout.posts_act);
      sKeys.put("layout/posts_frag_0", com.dorrorio.avengers.R.layout.posts_frag);
      sKeys.put("layout/setting_frag_0", com.dorrorio.avengers.R.layout.setting_frag);
      sKeys.put("layout/today_act_0", com.dorrorio.avengers.R.layout.today_act);
      sKeys.put("layout/today_frag_0", com.dorrorio.avengers.R.layout.today_frag);
    }
  }
}
