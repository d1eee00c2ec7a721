/*
 * Callback that receives device attribute JSON from the Blackbird service, or an error signal.
 */
package app.setu.client2;

public interface AttributeListener {
    public void onAttributes(String attrJson);
    public void onError();
}
