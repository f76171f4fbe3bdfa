/*
 * Produces the same JSON shape as the RSS request, {"rss": {"url": id}}, and only the Java type
 * differs.
 */
package com.dorrorio.avengers.model.crawler.preview;

public class CrawlerYouTubePreviewRequestDto extends CrawlerRssPreviewRequestDto {

    public CrawlerYouTubePreviewRequestDto(RequestData requestData) {
        super(requestData);
    }
}
