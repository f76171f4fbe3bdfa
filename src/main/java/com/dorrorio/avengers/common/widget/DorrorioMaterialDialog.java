package com.dorrorio.avengers.common.widget;

import android.content.Context;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.f_2;

/**
 * Subclass of f_2 with its own Builder; it adds no behaviour of its own.
 */
public class DorrorioMaterialDialog extends f_2 {

    protected DorrorioMaterialDialog(Builder builder) {
        super(builder);
    }

    public static class Builder extends f_2.a_2 {

        public Builder(@NonNull Context context) {
            super(context);
        }
    }


}
