// Stand-in for the service client runtime's callback of an asynchronous call.
package sdk.blackbird.client.core;

public interface ResponseCallback<Q, R> {
    void onSuccess(Q request, R response);

    void onError(Exception exception);
}
