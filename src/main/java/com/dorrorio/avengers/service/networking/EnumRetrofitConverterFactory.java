/*
 * Retrofit asks its converter factories for a string converter for each parameter type, and this
 * factory answers only for enum classes.
 */
package com.dorrorio.avengers.service.networking;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Writes enums in paths and queries as their @SerializedName, as Gson writes them in bodies.
 */
public class EnumRetrofitConverterFactory extends Converter.Factory {

    @Override
    public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (!(type instanceof Class) || !((Class<?>) type).isEnum()) {
            // Null lets Retrofit fall back to its later factories or its default toString.
            return null;
        }
        return (Converter<Enum<?>, String>) value -> {
            try {
                // Reads the annotation from the constant's public field. A constant FOO carrying
                // @SerializedName("foo") is written as foo, and one without the annotation as FOO.
                SerializedName name = value.getDeclaringClass().getField(value.name()).getAnnotation(SerializedName.class);
                return name != null ? name.value() : value.name();
            } catch (NoSuchFieldException e) {
                return value.name();
            }
        };
    }
}
