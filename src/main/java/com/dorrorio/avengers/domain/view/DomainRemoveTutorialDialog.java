package com.dorrorio.avengers.domain.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

import com.dorrorio.avengers.R;

/**
 * Shown when the hunt limit is reached: tells how to remove a hunt (swipe its row left and tap
 * remove) to make room for a new one.
 */
public class DomainRemoveTutorialDialog extends Dialog {

    public DomainRemoveTutorialDialog(@NonNull Context context) {
        super(context, R.style.CommonDialogStyle);
        setContentView(R.layout.domain_remove_tutorial_dialog);
        findViewById(R.id.mActionConfirm).setOnClickListener(v -> dismiss());
    }
}
