// Stand-in for the voice client library (amazon.speech.simclient): the result of removing an
// endpoint state.
package amazon.speech.simclient.endpointstate.callbacks;

import amazon.speech.simclient.endpointstate.StateResult;
import amazon.speech.simclient.endpointstate.model.EndpointStateIdentifier;

public interface EndpointStateRemovedCallback {
    void onStateRemovedResult(EndpointStateIdentifier identifier, StateResult result);
}
