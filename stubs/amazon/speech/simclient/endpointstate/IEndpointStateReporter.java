// Stand-in for the voice client library (amazon.speech.simclient): what an app implements to
// report its endpoint states and to act on state-change directives.
package amazon.speech.simclient.endpointstate;

import amazon.speech.simclient.directive.Directive;
import amazon.speech.simclient.endpointstate.callbacks.EndpointStateChangedCallback;
import amazon.speech.simclient.endpointstate.model.EndpointStateIdentifier;
import amazon.speech.simclient.endpointstate.model.EndpointStatePayload;

import java.util.List;
import java.util.Map;

public interface IEndpointStateReporter {
    Map<EndpointStateIdentifier, EndpointStatePayload> fetchCurrentStates(List<EndpointStateIdentifier> identifiers);

    /** Applies the directive and reports the resulting state through the callback. */
    void changeEndpointState(Directive directive, EndpointStateChangedCallback callback);
}
