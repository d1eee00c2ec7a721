/*
 * Contract for checking, loading and saving one persisted StorageSnapshot.
 */
package f.a.j.a.storage;

import java.io.IOException;

interface DataStore {

    StorageSnapshot load() throws IOException, RuntimeException;

    boolean exists();

    void save(final StorageSnapshot data) throws IOException, RuntimeException;
}
