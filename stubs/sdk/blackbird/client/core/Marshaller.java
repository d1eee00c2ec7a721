// Stand-in for the service client runtime's request marshaller: turns an operation's request model
// into a Request.
package sdk.blackbird.client.core;

public interface Marshaller<T> {
    Request marshal(T model);
}
