// Stand-in for the voice client library (amazon.speech.simclient): told the outcome of a sent
// event.
package amazon.speech.simclient.event;

public interface EventStatusCallback {
    void onResult(EventResult result);
}
