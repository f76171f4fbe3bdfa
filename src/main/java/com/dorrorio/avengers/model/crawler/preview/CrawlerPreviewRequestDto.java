/*
 * Empty serializable base type shared by the crawler preview request classes.
 */
package com.dorrorio.avengers.model.crawler.preview;

import java.io.Serializable;

public abstract class CrawlerPreviewRequestDto implements Serializable {
}
