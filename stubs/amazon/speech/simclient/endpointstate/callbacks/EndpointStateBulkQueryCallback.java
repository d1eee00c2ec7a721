// Stand-in for the voice client library (amazon.speech.simclient): the result of reading all
// endpoint states.
package amazon.speech.simclient.endpointstate.callbacks;

import amazon.speech.simclient.endpointstate.StateResult;
import amazon.speech.simclient.endpointstate.model.EndpointState;

import java.util.List;

public interface EndpointStateBulkQueryCallback {
    void onBulkStateQueryRetrievedResult(List<EndpointState> endpointStates, StateResult result);
}
