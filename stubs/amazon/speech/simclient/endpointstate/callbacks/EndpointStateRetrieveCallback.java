// Stand-in for the voice client library (amazon.speech.simclient): the result of reading one
// endpoint state.
package amazon.speech.simclient.endpointstate.callbacks;

import amazon.speech.simclient.endpointstate.StateResult;
import amazon.speech.simclient.endpointstate.model.EndpointStateIdentifier;
import amazon.speech.simclient.endpointstate.model.EndpointStatePayload;

public interface EndpointStateRetrieveCallback {
    void onStateRetrievedResult(EndpointStateIdentifier identifier, EndpointStatePayload payload, StateResult result);
}
