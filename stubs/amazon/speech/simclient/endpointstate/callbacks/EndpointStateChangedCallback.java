// Stand-in for the voice client library (amazon.speech.simclient): an app acknowledges a
// state-change directive with the state it reached.
package amazon.speech.simclient.endpointstate.callbacks;

import amazon.speech.simclient.endpointstate.model.EndpointState;

public interface EndpointStateChangedCallback {
    void onStateUpdatedResult(EndpointState endpointState);
}
