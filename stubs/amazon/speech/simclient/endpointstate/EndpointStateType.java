// Stand-in for the voice client library (amazon.speech.simclient): the kind of an endpoint state:
// a setting of a voice-service interface, or an app's own state.
package amazon.speech.simclient.endpointstate;

public enum EndpointStateType {
    AVS_SETTINGS,
    APP_STATE
}
