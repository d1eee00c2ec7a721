/*
 * Treatment whose fields are read from a LazyParser property source on first access rather than at
 * construction. Each getter checks its own flag, fetches the property keyed by the treatment's
 * name, and stores it in the inherited field. The flag is set in a finally block, so a read is
 * tried only once, even if it fails. A JSONException is reported as an asynchronous error metric
 * under the repository name, and the getter then returns whatever the field already held.
 */
package f.a.j.a.model;

import f.a.j.a.metrics.RaltetraMetrics;
import f.a.j.a.storage.JsonTokens;
import f.a.j.a.storage.LazyParser;

public class LazyParsedTreatment extends Treatment{

    /**
     * One flag per lazily read field; true means the field holds its final value, either parsed or
     * left at its default after a failure.
     */
    boolean versionParsed;
    boolean lockedParsed;
    boolean treatmentParsed;
    boolean dateModifiedParsed;
    boolean expirationParsed;
    boolean activeParsed;
    boolean keepInCacheParsed;

    /**
     * Queried by raltetraName and property key on each first access, so it is kept for the
     * object's lifetime.
     */
    private LazyParser.LazyProperties parser;

    public LazyParsedTreatment(String raltetraName, LazyParser.LazyProperties props) {
        super(raltetraName);
        parser =  props;
    }

    @Override
    public boolean isActive() {
        if(!activeParsed) {
            try {
                active = parser.getBooleanProperty(raltetraName, JsonTokens.canTriggerKey);
            } catch (org.json.JSONException e) {
                // logErrorCount only submits work to the metric executor, so the getter does not
                // wait for the report.
                RaltetraMetrics.logErrorCount("LazyParserErrorCanTrigger", e.getMessage(), parser.getRepositoryName());
            }finally {
                activeParsed = true;
            }
        }
        // After a failed read this stays false, the inherited default.
        return active;
    }

    @Override
    public Long getDateModified() {

        if(!dateModifiedParsed) {
            try {
                dateModified = parser.getLongProperty(raltetraName, JsonTokens.dateModifiedKey);
            }catch (org.json.JSONException e) {
                RaltetraMetrics.logErrorCount("LazyParserErrorDateModified", e.getMessage(), parser.getRepositoryName());
            } finally {
                dateModifiedParsed = true;
            }
        }
        // Null after a failed read, since dateModified has no initializer.
        return dateModified;
    }

    @Override
    public long getKeepInCache() {
        if(!keepInCacheParsed) {
            try {
                keepInCache = parser.getLongProperty(raltetraName, JsonTokens.keepInCacheDateKey);
            }catch (org.json.JSONException e) {
                RaltetraMetrics.logErrorCount("LazyParserErrorKeepInCache", e.getMessage(), parser.getRepositoryName());
            } finally {
                keepInCacheParsed = true;
            }
        }
        // Stays 0 after a failed read.
        return keepInCache;
    }

    @Override
    public Long getSuggestedExpiration() {
        if(!expirationParsed) {
            try {
                suggestedExpiration = parser.getLongProperty(raltetraName, JsonTokens.suggestedExpirationKey);
            }catch (org.json.JSONException e) {
                RaltetraMetrics.logErrorCount("LazyParserErrorSuggestedExpiration", e.getMessage(), parser.getRepositoryName());
            } finally {
                expirationParsed = true;
            }
        }
        // Null after a failed read, as with dateModified.
        return suggestedExpiration;
    }

    @Override
    public String getTreatment() {
        if(!treatmentParsed) {
            try {
                treatment = parser.getStringProperty(raltetraName, JsonTokens.treatmentKey);
            }catch (org.json.JSONException e) {
                RaltetraMetrics.logErrorCount("LazyParserErrorTreatment", e.getMessage(), parser.getRepositoryName());
            } finally {
                treatmentParsed = true;
            }
        }
        // Null after a failed read.
        return treatment;
    }

    @Override
    public String getVersion() {
        if(!versionParsed) {
            try {
                version = parser.getStringProperty(raltetraName, JsonTokens.versionKey);
            }catch (org.json.JSONException e) {
                RaltetraMetrics.logErrorCount("LazyParserErrorVersion", e.getMessage(), parser.getRepositoryName());
            } finally {
                versionParsed = true;
            }
        }
        return version;
    }

    @Override
    public boolean isLocked() {
        if(!lockedParsed) {
            try {
                locked = parser.getBooleanProperty(raltetraName, JsonTokens.isLockedKey);
            }catch (org.json.JSONException e) {
                RaltetraMetrics.logErrorCount("LazyParserErrorIsLocked", e.getMessage(), parser.getRepositoryName());
            } finally {
                lockedParsed = true;
            }
        }
        return locked;
    }
}
