/*
 * Exposes the storage type chosen for a configuration, which DefaultConfig supplies.
 */
package app.config;

import f.a.j.a.storage.StorageType;

public interface StorageHolder {
        StorageType getStorage();
}
