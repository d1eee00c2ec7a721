package f.a.j.a.storage;

import f.a.j.a.metrics.RaltetraMetrics;
import f.a.j.a.model.MarketplaceSession;
import java.io.IOException;

/**
 * FileDataStore whose load parses lazily through LazyParser.
 */
public class LazyStorage extends FileDataStore {
    LazyStorage(String directory, String fileName) {
        super(directory, fileName);
    }

    private LazyParser lazyParser;

    /**
     * Reads the only repository from the storage and returns the snapshot
     * @return the only repository
     * @throws IOException when the file does not exist or cannot be read
     * @throws RuntimeException if the data cannot be parsed
     */
    @Override
    public StorageSnapshot load() throws IOException {
        // A missing file is reported as an IOException with no message.
        if (!exists()) {
            throw new IOException();
        }

        double start = System.currentTimeMillis();
        try {
            // A fresh parser is created on every load. The returned treatments keep reading from
            // this parser's bytes through its accessor.
            lazyParser = new LazyParser(fileName);
            lazyParser.parse(file);
            MarketplaceSession sessionInfo = new MarketplaceSession(
                    lazyParser.getSessionId(),lazyParser.getMarketplaceId());
            return new StorageSnapshot(lazyParser.getAppVersion(),
                    sessionInfo,
                    lazyParser.getTreatments());
        } catch (org.json.JSONException e) {
            RaltetraMetrics.logCount("LazyParserCacheLoadFailed",fileName);
            // Format errors reach callers as RuntimeException, after the failure is counted.
            throw new RuntimeException("Stored data is in an unexpected format or it is corrupted", e);
        } finally {
            // Latency is logged whether parsing succeeds or fails.
            RaltetraMetrics.logTimeAsync("LazyParserLatency",
                    (System.currentTimeMillis() - start),
                    fileName);
        }
    }
}
