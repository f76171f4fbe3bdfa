// Stand-in for Ilhasoft data-binding-validator 1.0.0's TypeBindings (not served by any registry):
// the binding adapter for validateType; "email" attaches an e-mail address rule.
package br.com.ilhasoft.support.validation.binding;

import android.util.Patterns;
import android.widget.TextView;

import br.com.ilhasoft.support.validation.Rule;

public final class TypeBindings {
    private TypeBindings() {
    }

    public static void bindingTypeValidation(TextView view, String type, String errorMessage, boolean autoDismiss) {
        if (!"email".equalsIgnoreCase(type)) return;
        Rule.attach(view, "type", new Rule(errorMessage) {
            @Override
            protected boolean isValid(String text) {
                return Patterns.EMAIL_ADDRESS.matcher(text.trim()).matches();
            }
        }, autoDismiss);
    }
}
