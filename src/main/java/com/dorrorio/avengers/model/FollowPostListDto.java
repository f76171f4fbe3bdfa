/*
 * One page of posts. nextPageUrl holds the server's link for fetching the following page.
 */
package com.dorrorio.avengers.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FollowPostListDto extends BaseDto {

    @SerializedName("posts")
    public List<PostDto> postList;
    @SerializedName("nextPage")
    public String nextPageUrl;
}
