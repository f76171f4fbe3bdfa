// Part of the stand-in for Ilhasoft's data-binding-validator 1.0.0 (not served by any registry):
// one check attached to a TextView by the binding adapters, kept per view until validate().
package br.com.ilhasoft.support.validation;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class Rule {
    private static final Map<TextView, Map<String, Rule>> RULES = new WeakHashMap<>();

    private final String errorMessage;

    protected Rule(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    protected abstract boolean isValid(String text);

    public final String getErrorMessage() {
        return errorMessage;
    }

    /** Attaches (or replaces) the rule of this kind on the view; autoDismiss clears the error on typing. */
    public static void attach(TextView view, String kind, Rule rule, boolean autoDismiss) {
        Map<String, Rule> rules = RULES.get(view);
        if (rules == null) {
            rules = new LinkedHashMap<>();
            RULES.put(view, rules);
        }
        rules.put(kind, rule);
        if (autoDismiss) {
            view.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (view.getError() != null) view.setError(null);
                }
            });
        }
    }

    /** The rules attached to the view, in the order they were attached (empty when none). */
    static Iterable<Rule> rulesOf(TextView view) {
        Map<String, Rule> rules = RULES.get(view);
        return rules == null ? java.util.Collections.<Rule>emptyList() : rules.values();
    }

    static boolean hasRules(TextView view) {
        return RULES.containsKey(view);
    }
}
