// Stand-in for the voice client library (amazon.speech.simclient): the result of adding or updating
// an endpoint state.
package amazon.speech.simclient.endpointstate.callbacks;

import amazon.speech.simclient.endpointstate.StateResult;
import amazon.speech.simclient.endpointstate.model.EndpointState;

public interface EndpointStateUpdatedCallback {
    void onStateUpdatedResult(EndpointState endpointState, StateResult result);
}
