package f.a.j.a.storage;

import f.a.j.a.expiry.ExpiryPolicy;
import java.util.HashSet;
import java.util.Set;

/**
 * Builds repositories, allowing at most one per directory.
 */
public class RepositoryFactory {
    /**
     * Directories are only ever added, so a directory stays claimed for the life of this class.
     */
    private static Set<String> registeredNames = new HashSet<>();

    /**
     *
     * @param storageType indicates if the lazy storage should be used among other ways to access data
     * @param directory the storage directory, which may be used by only one repository
     * @param raltetraClientId the name of the repository and its storage
     * @param parser the expiry policy applied to treatments
     * @return the created repository
     */
    public static TreatmentRepository create(StorageType storageType, String directory, String raltetraClientId, ExpiryPolicy parser) {
        // The check runs before the switch. A null storageType then throws NullPointerException at
        // the switch without claiming the directory.
        if(registeredNames.contains(directory)) {
            throw new RuntimeException(String.format("The %s it is in use by another repository", directory));
        }
        switch (storageType) {
            case FILE:
            {
                // A directory is claimed only for a supported storage type.
                registeredNames.add(directory);
                return new RaltetraRepository(parser, new FileDataStore(directory, raltetraClientId), raltetraClientId);
            }
            case LAZY:
            {
                registeredNames.add(directory);
                RaltetraRepository raltetraRepository = new RaltetraRepository(parser, new LazyStorage(directory, raltetraClientId), raltetraClientId);
                // The fallback reads the same directory and name through a plain FileDataStore. It
                // is not registered, so it does not trip the directory check.
                RaltetraRepository fallback = new RaltetraRepository(parser, new FileDataStore(directory, raltetraClientId), raltetraClientId);
                raltetraRepository.setFallback(fallback);
                return raltetraRepository;
            }
            case FLATBUFFERS: {
                registeredNames.add(directory);
                RaltetraRepository raltetraRepository = new RaltetraRepository(parser, new FlatBufferDataStore(directory, raltetraClientId), raltetraClientId);
                // Here the fallback uses the same store type as the primary.
                RaltetraRepository fallback = new RaltetraRepository(parser, new FlatBufferDataStore(directory, raltetraClientId), raltetraClientId);
                raltetraRepository.setFallback(fallback);
                return raltetraRepository;
            }
            default: {
                throw new RuntimeException(String.format("The %s is not supported", storageType.toString()));
            }
        }
    }
}
