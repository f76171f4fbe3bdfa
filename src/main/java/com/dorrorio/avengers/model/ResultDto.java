package com.dorrorio.avengers.model;

import com.google.gson.annotations.SerializedName;

/**
 * The envelope most API responses come in: the payload under the "result" key.
 */
public class ResultDto<T> {

    @SerializedName("result")
    private T result;

    public T getResult() {
        return result;
    }
}
