// Stand-in for the voice client library (amazon.speech.simclient): a directive the voice service
// sends an app.
package amazon.speech.simclient.directive;

public class Directive {
    private final String namespace;
    private final String name;
    private final String payload;

    public Directive(String namespace, String name, String payload) {
        this.namespace = namespace;
        this.name = name;
        this.payload = payload;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public String getPayload() {
        return payload;
    }
}
