package f.a.j.a.storage;

import f.a.j.a.metrics.RaltetraMetrics;
import f.a.j.a.model.LazyParsedTreatment;
import f.a.j.a.model.Treatment;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads a whole treatment file into memory. Only the three identifiers and each raltetra object's
 * byte range are extracted up front; treatment properties are read from the bytes when the
 * accessor is asked for them.
 */
public class LazyParser {
    private String appVersion;
    private String sessionId;
    private String marketplaceId;
    private byte[] data;
    private Map<String, Treatment> treatments;
    private Map<String, int[]> propertyIndex;
    private JsonScanner parserHelper;
    private LazyProperties accessor;
    private String repositoryName;

    /**
     * One accessor is shared by every LazyParsedTreatment. Each call rescans data inside the
     * raltetra's indexed range.
     */
    public class LazyProperties {
        public String getRepositoryName() {
            return repositoryName;
        }

        /**
         * An unknown raltetra throws here and in getBooleanProperty, while getStringProperty returns
         * null instead.
         */
        public long getLongProperty(String raltetra, byte[] key) throws org.json.JSONException {
            if (!propertyIndex.containsKey(raltetra)) {
                throw new org.json.JSONException("Property not found");
            }

            int[] range = propertyIndex.get(raltetra);
            int keyIdx = parserHelper.indexOfKey(data, key, range[0]);
            if (keyIdx == -1 || keyIdx >= range[1]) {
                throw new org.json.JSONException("Property not found");
            }
            return parserHelper.readLong(data, key, range[0]);
        }

        public String getStringProperty(String raltetra, byte[] key) throws org.json.JSONException {
            if (!propertyIndex.containsKey(raltetra)) {
                return null;
            }

            int[] range = propertyIndex.get(raltetra);
            return parserHelper.readStringWithin(data, key, range[0], range[1]);
        }

        public boolean getBooleanProperty(String raltetra, byte[] key) throws org.json.JSONException {
            if (!propertyIndex.containsKey(raltetra)) {
                throw new org.json.JSONException("Property not found");
            }
            int[] range = propertyIndex.get(raltetra);
            int keyIdx = parserHelper.indexOfKey(data, key, range[0]);
            if (keyIdx == -1 || keyIdx >= range[1]) {
                throw new org.json.JSONException("Property not found");
            }
            return parserHelper.readBoolean(data, key, range[0]);
        }
    }

    LazyParser(String repositoryName) {
        this.repositoryName = repositoryName;
        this.accessor = new LazyProperties();
        this.treatments = new HashMap<>();
        this.parserHelper = new JsonScanner();
    }

    /**
     * Each identifier is searched from offset 0 of the whole file. If any one is missing, the
     * whole file is rejected.
     */
    private void parseIdentifiers() throws org.json.JSONException {
        appVersion = parserHelper.readString(data, JsonTokens.appVersionKey, 0);
        if (appVersion == null) {
            throw new org.json.JSONException("app_version not found");
        }
        sessionId = parserHelper.readString(data, JsonTokens.sessionIdKey, 0);
        if (sessionId == null) {
            throw new org.json.JSONException("session_id not found");
        }
        marketplaceId = parserHelper.readString(data, JsonTokens.marketplaceIdKey, 0);
        if (marketplaceId == null) {
            throw new org.json.JSONException("marketplace_id not found");
        }
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getMarketplaceId() {
        return marketplaceId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public Map<String, Treatment> getTreatments() {
        return treatments;
    }

    private void readFile(File file) throws IOException {
        FileInputStream inputStream = null;
        try {
            // The buffer is sized from the file length cast to int, so the file must stay below
            // Integer.MAX_VALUE bytes.
            data = new byte[(int) file.length()];
            inputStream = new FileInputStream(file);
            inputStream.read(data);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    /**
     * The order is fixed. Identifiers and the index are read from data, so readFile must run
     * first, and the treatments are built from propertyIndex, so buildIndex must come before the
     * loop.
     */
    public void parse(File file) throws IOException, org.json.JSONException {
        double start = System.currentTimeMillis();
        readFile(file);
        RaltetraMetrics.logTimeAsync("LazyParserFileReadLatency", (System.currentTimeMillis() - start), repositoryName);
        // end holds the start time of the identifier step.
        double end = System.currentTimeMillis();
        parseIdentifiers();
        RaltetraMetrics.logTimeAsync("LazyParserParseIdentifiersLatency", (System.currentTimeMillis() - end), repositoryName);
        start = System.currentTimeMillis();
        buildIndex(0);
        RaltetraMetrics.logTimeAsync("LazyParserBuildIndexLatency", (System.currentTimeMillis() - start), repositoryName);
        start = System.currentTimeMillis();
        // Each treatment gets only its name and the shared accessor; none of its properties are
        // parsed here.
        for (Map.Entry<String, int[]> entry : propertyIndex.entrySet()) {
            LazyParsedTreatment treatment = new LazyParsedTreatment(entry.getKey(), accessor);
            treatments.put(entry.getKey(), treatment);
        }
        RaltetraMetrics.logTimeAsync("LazyParserBuildTreatmentsLatency", (System.currentTimeMillis() - start), repositoryName);
    }

    // Maps each raltetra name to the byte range of its object inside the treatment_assignments array.
    private void buildIndex(int start) throws org.json.JSONException {
        propertyIndex = new HashMap<>();
        int treatmentAssignmentsIdx = parserHelper.indexOfKey(data, JsonTokens.treatmentAssignmentsKey, start);
        if (treatmentAssignmentsIdx == -1) {
            throw new org.json.JSONException("Cannot find treatment_assignments key");
        }
        // The '[' is searched for from the key's position onward.
        start = parserHelper.indexOfByte(data, JsonTokens.leftBracket, treatmentAssignmentsIdx);
        if (start == -1) {
            throw new org.json.JSONException("Cannot find left bracket '[' for the treatment assignment array");
        }
        start++;
        // The array ends at the first ']' after '[', so raltetra objects must not contain arrays.
        int end = parserHelper.indexOfByte(data, JsonTokens.rightBracket, start);
        if (end == -1) {
            throw new org.json.JSONException("Cannot find right bracket ']' for the treatment assignment array");
        }
        while (start < end) {
            int l = parserHelper.indexOfByte(data, JsonTokens.leftBrace, start);
            if (l == -1 || l > end) {
                break;
            }
            // l now points just past '{'. For [{"raltetra":"A"}], the range runs from just after '{'
            // to the index of '}'.
            l++;
            int[] raltetraRange = parserHelper.findValueRange(data, JsonTokens.raltetraKey, l);
            if (raltetraRange == null) {
                throw new org.json.JSONException("Raltetra must have a name");
            }
            String raltetraName = parserHelper.extractString(data, raltetraRange);
            // The first '}' after the name's value closes the object, so raltetra objects must not
            // contain nested objects.
            int r = parserHelper.indexOfByte(data, JsonTokens.rightBrace, raltetraRange[1]);
            int[] range = new int[]{l, r};
            // If a raltetra name appears twice, the later object's range replaces the earlier one.
            propertyIndex.put(raltetraName, range);
            // The next '{' is searched for from this object's closing brace.
            start = r;
        }
    }
}
