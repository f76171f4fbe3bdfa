/*
 * Holds one set of crawler post filters: an author keyword filter, title and content keyword
 * filters of the advanced type, and a minimum hotness. clone builds a new instance and fills it
 * with clones of each keyword filter object instead of sharing them. CrawlerPreviewModel relies on
 * this to keep the filter being edited apart from the applied one.
 */
package com.dorrorio.avengers.crawler.vm;

import com.dorrorio.avengers.model.crawler.create.CrawlerKeywordFilterAdvancedDto;
import com.dorrorio.avengers.model.crawler.create.CrawlerKeywordFilterDto;

public class CrawlerFilter implements Cloneable {
    private CrawlerKeywordFilterDto authorFilter;
    private CrawlerKeywordFilterAdvancedDto titleFilter;
    private CrawlerKeywordFilterAdvancedDto contentFilter;
    /**
     * Minimum hotness. reset sets it to -1, and applyHotnessFilter treats any value of zero or
     * below as no limit.
     */
    private int hotnessFilter;

    public CrawlerFilter() {
        // Running reset here means a new filter never starts with null keyword filters.
        reset();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Starts from a fresh instance whose reset defaults are then overwritten field by field.
        CrawlerFilter crawlerFilter = new CrawlerFilter();
        crawlerFilter.authorFilter = (CrawlerKeywordFilterDto)this.authorFilter.clone();
        crawlerFilter.titleFilter = (CrawlerKeywordFilterAdvancedDto)this.titleFilter.clone();
        crawlerFilter.contentFilter = (CrawlerKeywordFilterAdvancedDto)this.contentFilter.clone();
        crawlerFilter.hotnessFilter = this.hotnessFilter;
        return crawlerFilter;
    }

    public void reset() {
        this.authorFilter = new CrawlerKeywordFilterDto();
        this.titleFilter = new CrawlerKeywordFilterAdvancedDto();
        this.contentFilter = new CrawlerKeywordFilterAdvancedDto();
        this.hotnessFilter = -1;
    }

    public CrawlerKeywordFilterDto getAuthorFilter() {
        return authorFilter;
    }

    public void setAuthorFilter(CrawlerKeywordFilterDto authorFilter) {
        this.authorFilter = authorFilter;
    }

    public CrawlerKeywordFilterAdvancedDto getTitleFilter() {
        return titleFilter;
    }

    public void setTitleFilter(CrawlerKeywordFilterAdvancedDto titleFilter) {
        this.titleFilter = titleFilter;
    }

    public CrawlerKeywordFilterAdvancedDto getContentFilter() {
        return contentFilter;
    }

    public void setContentFilter(CrawlerKeywordFilterAdvancedDto contentFilter) {
        this.contentFilter = contentFilter;
    }

    public int getHotnessFilter() {
        return hotnessFilter;
    }

    public void setHotnessFilter(int hotnessFilter) {
        this.hotnessFilter = hotnessFilter;
    }

}
