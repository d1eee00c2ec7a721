// Stand-in for the device's shared image cache service (SICS, com.amazon.sics): the cache, whose
// state changes are grouped in transactions.
package com.amazon.sics;

public interface ISicsCache {
    ISicsImage get(IFileIdentifier identifier) throws SicsException;

    void startTransaction(String name) throws SicsException;

    void commitTransaction() throws SicsException;
}
