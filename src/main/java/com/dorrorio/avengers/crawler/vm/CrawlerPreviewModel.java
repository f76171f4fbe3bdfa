/*
 * Mutable state shared by the crawler screens: the selected crawler type, the search phrase and
 * results, the chosen source, the preview data and two copies of the filter. The applied filter
 * (rawCrawlerFilter) and the one being edited (tempCrawlerFilter) are kept as separate clones.
 * applyTempCrawlerFilter commits the edits and resetTempCrawlerFilter discards them. The static
 * methods turn a list of previews into an RxJava Single of the items that pass the hotness or
 * title rules, leaving the input list untouched.
 */
package com.dorrorio.avengers.crawler.vm;

import android.util.Log;

import com.google.common.collect.Lists;
import com.dorrorio.avengers.common.util.SingleLiveEvent;
import com.dorrorio.avengers.model.CrawlerPreviewDto;
import com.dorrorio.avengers.model.CrawlerSearchResultDto;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public class CrawlerPreviewModel {

    public static final String TAG = CrawlerPreviewModel.class.getName();


    public enum LoadingStatus {
        LOADING_STATUS_CRAWLER_CONFIG_LOADED,
        LOADING_STATUS_NONE
    }

    public enum CrawlerType {
        CRAWLER_TYPE_FACEBOOK,
        CRAWLER_TYPE_PTT,
        CRAWLER_TYPE_RSS,
        CRAWLER_TYPE_YOUTUBE
    }

    public enum CrawlerChannelStatus {
        CRAWLER_CHANNEL_STATUS_CREATED,
        CRAWLER_CHANNEL_STATUS_FILTER_UPDATED,
        CRAWLER_CHANNEL_STATUS_NAME_UPDATED,
        CRAWLER_CHANNEL_STATUS_DELETED,
    }

    public CrawlerType type;
    /**
     * These event fields carry one-off status changes, such as a loaded crawler config or a
     * channel being created, refiltered, renamed or deleted.
     */
    public SingleLiveEvent<LoadingStatus> loadingStatus = new SingleLiveEvent<>();
    public SingleLiveEvent<CrawlerChannelStatus> crawlerChannelStatus = new SingleLiveEvent<>();

    // 以下欄位是來源的設定
    public String searchPhrase; // search phrase used for search source
    public CrawlerSearchResultDto selectedSearchItem; // selected source object
    public List<CrawlerSearchResultDto> searchResults; // search source results

    public CrawlerFilter rawCrawlerFilter; // applied filter
    public CrawlerFilter tempCrawlerFilter; // filter being edited, copied to rawCrawlerFilter by applyTempCrawlerFilter
    public List<CrawlerPreviewDto> rawData; // original preview data
    public List<CrawlerPreviewDto> filterData; // filtered preview data

    public CrawlerPreviewModel() {
        searchResults = Lists.newArrayList();
        rawCrawlerFilter = new CrawlerFilter();
        tempCrawlerFilter = new CrawlerFilter();
        rawData = Lists.newArrayList();
        filterData = Lists.newArrayList();
    }

    /**
     * Discards edits by making the temp filter a fresh clone of the applied one. If cloning
     * throws, the error is logged and the temp filter is left as it was.
     */
    public void resetTempCrawlerFilter() {
        try {
            this.tempCrawlerFilter = (CrawlerFilter)this.rawCrawlerFilter.clone();
        } catch (CloneNotSupportedException e) {
            Log.e(TAG, "resetTempCrawlerFilter: ", e);
        }
    }

    public void applyTempCrawlerFilter() {
        try {
            // Commits edits as a clone rather than by sharing the object, so the applied filter
            // and tempCrawlerFilter remain separate objects.
            this.rawCrawlerFilter = (CrawlerFilter)this.tempCrawlerFilter.clone();
        } catch (CloneNotSupportedException e) {
            Log.e(TAG, "resetTempCrawlerFilter: ", e);
        }
    }



    public void resetSearchResult() {
        searchResults = Lists.newArrayList();
    }

    /**
     * Also clears both preview lists, so afterwards both filters hold their defaults, with hotness
     * -1.
     */
    public void resetFilters() {
        rawCrawlerFilter = new CrawlerFilter();
        tempCrawlerFilter = new CrawlerFilter();
        rawData = Lists.newArrayList();
        filterData = Lists.newArrayList();
    }



    /**
     * A null filter returns the input list itself, not a copy. Otherwise a new list is built that
     * holds only the items that pass.
     */
    public static Single<List<CrawlerPreviewDto>> applyHotnessFilter(CrawlerType crawlerType, CrawlerFilter filter, List<CrawlerPreviewDto> in) {
        if (filter == null) {
            return Single.just(in);
        }
        Observable<CrawlerPreviewDto> foo1 = Observable.fromIterable(in).filter(crawlerPreviewDto -> {
            // A limit of zero or less keeps every item, so the reset value -1 switches this filter
            // off.
            if (filter.getHotnessFilter() <= 0) {
                return true;
            }

            // RSS items are not filtered by hotness
            switch (crawlerType) {
                // Facebook, YouTube and PTT items pass when their hotness is at least the limit;
                // with a limit of 100, an item at 100 passes and one at 99 is dropped. Any other
                // type, RSS included, keeps every item.
                case CRAWLER_TYPE_FACEBOOK:
                case CRAWLER_TYPE_YOUTUBE:
                    return crawlerPreviewDto.hotness >= filter.getHotnessFilter();
                case CRAWLER_TYPE_PTT:
                    return crawlerPreviewDto.hotness >= filter.getHotnessFilter();
            }
            return true;
        });

        // collect gathers the passing items, in their original order, into one new list that is
        // emitted when the source completes.
        Single<List<CrawlerPreviewDto>> foo2 = foo1.collect(() -> Lists.newArrayList(), (items, item) -> {
            items.add(item);
        });
        return foo2;
    }

    /**
     * Three chained filters keep an item only if its title contains every including word, none of
     * the excluding words, and at least one optional word when any are set. Both sides are
     * lowercased before matching, and Facebook items always pass. Example: including [cat],
     * excluding [dog] and optional [red, blue] keep "Red Cat" but drop "Cat and Dog" and "Green
     * Cat".
     */
    public static Single<List<CrawlerPreviewDto>> applyChannelPreviewTitleFilter(CrawlerType crawlerType, CrawlerFilter filter, List<CrawlerPreviewDto> in) {
        if (filter == null) {
            return Single.just(in);
        }
        Observable<CrawlerPreviewDto> foo1 = Observable.fromIterable(in).filter(crawlerPreviewDto -> {
            // An empty including list means no constraint, so every item passes this stage.
            if (filter.getTitleFilter().including.isEmpty()) {
                return true;
            }

            switch (crawlerType) {
                case CRAWLER_TYPE_FACEBOOK:
                    return true;
                case CRAWLER_TYPE_RSS:
                case CRAWLER_TYPE_YOUTUBE:
                case CRAWLER_TYPE_PTT:
                    boolean result = true;
                    List<String> includingStrategy = filter.getTitleFilter().including;
                    // The result stays true only if no word is missing; the first missing word
                    // ends the loop.
                    for (String s: includingStrategy) {
                        if (!crawlerPreviewDto.title.toLowerCase().contains(s.toLowerCase())) {
                            result = false;
                            break;
                        }
                    }
                    return result;

            }
            return true;
        }).filter(crawlerPreviewDto -> {
            if (filter.getTitleFilter().excluding.isEmpty()) {
                return true;
            }

            switch (crawlerType) {
                case CRAWLER_TYPE_FACEBOOK:
                    return true;
                case CRAWLER_TYPE_RSS:
                case CRAWLER_TYPE_YOUTUBE:
                case CRAWLER_TYPE_PTT:
                    boolean result = true;
                    List<String> excludingStrategy = filter.getTitleFilter().excluding;
                    for (String s: excludingStrategy) {
                        if (crawlerPreviewDto.title.toLowerCase().contains(s.toLowerCase())) {
                            result = false;
                            break;
                        }
                    }
                    return result;
            }
            return true;
        }).filter(crawlerPreviewDto -> {
            if (filter.getTitleFilter().optional.isEmpty()) {
                return true;
            }

            switch (crawlerType) {
                case CRAWLER_TYPE_FACEBOOK:
                    return true;
                case CRAWLER_TYPE_RSS:
                case CRAWLER_TYPE_YOUTUBE:
                case CRAWLER_TYPE_PTT:
                    // Unlike the two earlier stages, this one starts false, and a single matching
                    // word is enough to pass.
                    boolean result = false;
                    List<String> optionalStrategy = filter.getTitleFilter().optional;
                    for (String s: optionalStrategy) {
                        if (crawlerPreviewDto.title.toLowerCase().contains(s.toLowerCase())) {
                            result = true;
                            break;
                        }
                    }
                    return result;
            }
            return true;
        });
        Single<List<CrawlerPreviewDto>> foo2 = foo1.collect(() -> Lists.newArrayList(), (items, item) -> {
            items.add(item);
        });
        return foo2;
    }
}
