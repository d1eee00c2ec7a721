// Stand-in for the service client runtime's marshalled request: the operation target and the JSON
// body to send.
package sdk.blackbird.client.core;

public class Request {
    private final String target;
    private final String body;

    public Request(String target, String body) {
        this.target = target;
        this.body = body;
    }

    public String getTarget() {
        return target;
    }

    public String getBody() {
        return body;
    }
}
