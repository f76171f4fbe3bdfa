package com.dorrorio.avengers.service.networking;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * Gson's hook for the API's items. Every envelope the API sends has its own DTO (ResultDto and the
 * bare DTOs), so no item needs reshaping: Gson's own adapters read them.
 */
public class ItemTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        return null;
    }
}
