// Stand-in for the voice client library (amazon.speech.simclient): tells the kind of an endpoint
// state from its namespace: voice-service interfaces ("Alexa." namespaces) are AVS settings, any
// other namespace is the app's own state.
package amazon.speech.simclient.endpointstate.utils;

import amazon.speech.simclient.directive.Directive;
import amazon.speech.simclient.endpointstate.EndpointStateType;
import amazon.speech.simclient.endpointstate.model.EndpointStateIdentifier;

import android.content.Context;

public class EndpointStateTypeExtractor {
    private static final String AVS_NAMESPACE_PREFIX = "Alexa.";

    public EndpointStateTypeExtractor(Context context) {
    }

    public EndpointStateType getEndpointStateType(Directive directive, String packageName) {
        return typeOf(directive == null ? null : directive.getNamespace());
    }

    public EndpointStateType getEndpointStateType(EndpointStateIdentifier identifier, String packageName) {
        return typeOf(identifier == null ? null : identifier.getNamespace());
    }

    private static EndpointStateType typeOf(String namespace) {
        return namespace != null && namespace.startsWith(AVS_NAMESPACE_PREFIX)
                ? EndpointStateType.AVS_SETTINGS : EndpointStateType.APP_STATE;
    }
}
