// Stand-in for Ilhasoft data-binding-validator 1.0.0's Validator (not served by any registry):
// finds the views of a binding that carry rules and checks them, showing the first failing rule's
// message as the TextView's error. Form mode checks every field; field mode stops at the first
// invalid one.
package br.com.ilhasoft.support.validation;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class Validator {
    private final ViewDataBinding binding;
    private boolean formMode;

    public Validator(ViewDataBinding binding) {
        this.binding = binding;
    }

    public void enableFormValidationMode() {
        formMode = true;
    }

    public boolean validate() {
        binding.executePendingBindings();
        List<TextView> views = new ArrayList<>();
        collect(binding.getRoot(), views);
        boolean allValid = true;
        for (TextView view : views) {
            String error = null;
            String text = view.getText() == null ? "" : view.getText().toString();
            for (Rule rule : Rule.rulesOf(view)) {
                if (!rule.isValid(text)) {
                    error = rule.getErrorMessage();
                    break;
                }
            }
            view.setError(error);
            if (error != null) {
                allValid = false;
                if (!formMode) break;
            }
        }
        return allValid;
    }

    private static void collect(View view, List<TextView> out) {
        if (view instanceof TextView && Rule.hasRules((TextView) view)) out.add((TextView) view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
