// Stand-in for the voice client library (amazon.speech.simclient): the outcome of sending an event.
package amazon.speech.simclient.event;

public enum EventResult {
    SUCCESS,
    INVALID_EVENT,
    UNKNOWN_ERROR
}
