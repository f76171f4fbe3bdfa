/*
 * Gson model of a preview with title, nested meta_data, image address, content, and button text
 * and link.
 */
package com.dorrorio.avengers.model.domain;

import com.google.gson.annotations.SerializedName;
import com.dorrorio.avengers.model.BaseDto;

public class DomainPreviewDto extends BaseDto {

    @SerializedName("title")
    public String title;
    @SerializedName("meta_data")
    public PreviewMetaDataDto metaData;
    /**
     * The JSON key is imgUrl while the Java field is img_url, because the annotation, not the
     * field name, decides the key.
     */
    @SerializedName("imgUrl")
    public String img_url;
    @SerializedName("content")
    public String content;
    @SerializedName("btnText")
    public String btnText;
    @SerializedName("btnLink")
    public String btnLink;

}
