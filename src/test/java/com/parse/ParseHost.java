package com.parse;

/**
 * Parse keeps its setup in static state; the host starts each app run with none.
 */
public final class ParseHost {

    private ParseHost() {
    }

    public static void reset() {
        if (Parse.isInitialized()) {
            Parse.destroy();
        }
    }
}
