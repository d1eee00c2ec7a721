/*
 * Supplies the fixed wakeword name "Alexa" to hint requests.
 */
package app.hints;

import android.content.Context;

public class AlexaNameProvider implements NameProvider {
    @Override
    public String getAppName(final Context context) {
        return "Alexa";
    }
}
