// Stand-in for the voice client library (amazon.speech.simclient): the outcome of an endpoint
// state request.
package amazon.speech.simclient.endpointstate;

public enum StateResult {
    SUCCESS,
    INTERNAL_ERROR,
    UNKNOWN_ERROR
}
