// Stand-in for the voice client library (amazon.speech.simclient): reads a directive from the
// intent it is delivered in.
package amazon.speech.simclient.directive;

import android.content.Intent;

public final class DirectiveIntent {
    public static final String EXTRA_NAMESPACE = "amazon.speech.simclient.directive.namespace";
    public static final String EXTRA_NAME = "amazon.speech.simclient.directive.name";
    public static final String EXTRA_PAYLOAD = "amazon.speech.simclient.directive.payload";

    private DirectiveIntent() {
    }

    /** The directive in the intent; null when it carries none of its parts. */
    public static Directive fromIntent(Intent intent) {
        if (intent == null || !(intent.hasExtra(EXTRA_NAMESPACE) || intent.hasExtra(EXTRA_NAME)
                || intent.hasExtra(EXTRA_PAYLOAD))) {
            return null;
        }
        return new Directive(intent.getStringExtra(EXTRA_NAMESPACE), intent.getStringExtra(EXTRA_NAME),
                intent.getStringExtra(EXTRA_PAYLOAD));
    }
}
