package com.dorrorio.avengers.domain.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;

import com.dorrorio.avengers.R;
import com.dorrorio.avengers.databinding.DomainPreparingDialogBinding;

/**
 * Spinner with a "preparing" message, shown while a hunt is created. A tap outside does not close
 * it; the host dismisses it when the work ends.
 */
public class PreparingDialog extends Dialog {

    public PreparingDialog(@NonNull Context context) {
        super(context, R.style.CommonDialogStyle);
        DomainPreparingDialogBinding binding = DomainPreparingDialogBinding.inflate(LayoutInflater.from(context));
        binding.mMessage.setText(R.string.domain_preparing_message);
        setContentView(binding.getRoot());
        setCanceledOnTouchOutside(false);
    }
}
