package com.dorrorio.avengers.common.widget;

import android.content.Context;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Subclass of MaterialDialog with its own Builder; it adds no behaviour of its own.
 */
public class DorrorioMaterialDialog extends MaterialDialog {

    protected DorrorioMaterialDialog(Builder builder) {
        super(builder);
    }

    public static class Builder extends MaterialDialog.Builder {

        public Builder(@NonNull Context context) {
            super(context);
        }
    }


}
