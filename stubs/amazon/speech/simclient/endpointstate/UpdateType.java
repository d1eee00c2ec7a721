// Stand-in for the voice client library (amazon.speech.simclient): why an endpoint state is sent.
package amazon.speech.simclient.endpointstate;

public enum UpdateType {
    INTERNAL_CLIENT_UPDATE,
    DIRECTIVE_ACKNOWLEDGE
}
