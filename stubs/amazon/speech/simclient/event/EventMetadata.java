// Stand-in for the voice client library (amazon.speech.simclient): the namespace and name of an
// event sent to the voice service.
package amazon.speech.simclient.event;

public class EventMetadata {
    private final String namespace;
    private final String name;

    public EventMetadata(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }
}
