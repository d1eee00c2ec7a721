/*
 * IdProvider whose getId goes through Defaults.defaultId, so it always returns null.
 */
package app.collection.mapping;

public final class NullIdProvider implements IdProvider {
    @Override
    public Integer getId() {
        return IdProvider.Defaults.defaultId(this);
    }
}
