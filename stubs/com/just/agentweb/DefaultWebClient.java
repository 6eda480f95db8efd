// Stand-in for the AgentWeb library (com.just.agentweb, not served on Maven Central): only the members this app calls.
package com.just.agentweb;

public class DefaultWebClient {

    /** What AgentWeb does with a link that another app has to open (a scheme other than the web's). */
    public enum OpenOtherPageWays {
        /** Opens the other app at once. */
        DERECT,
        /** Asks the user first. */
        ASK,
        /** Never opens another app. */
        DISALLOW
    }
}
