// Stand-in for Ilhasoft data-binding-validator 1.0.0's LengthBindings (not served by any
// registry): the binding adapter for validateEmpty, which attaches a "must not be empty" rule.
package br.com.ilhasoft.support.validation.binding;

import android.widget.TextView;

import br.com.ilhasoft.support.validation.Rule;

public final class LengthBindings {
    private LengthBindings() {
    }

    public static void bindingEmpty(TextView view, boolean empty, String errorMessage, boolean autoDismiss) {
        if (!empty) return;
        Rule.attach(view, "empty", new Rule(errorMessage) {
            @Override
            protected boolean isValid(String text) {
                return text.trim().length() > 0;
            }
        }, autoDismiss);
    }
}
