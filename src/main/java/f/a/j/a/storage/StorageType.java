package f.a.j.a.storage;

/**
 * Selects which DataStore RepositoryFactory builds.
 */
public enum StorageType {
    FILE,
    /**
     * Treatment properties are only read from the JSON data when they are accessed
     */
    LAZY,
    FLATBUFFERS
}
