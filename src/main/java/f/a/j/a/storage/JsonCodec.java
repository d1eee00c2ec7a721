/*
 * Translates snapshot fields to and from JSON with org.json. The no-argument constructor starts an
 * empty object for writing and the string constructor parses text for reading. The setters put the
 * top-level keys app_version, session_info and treatment_assignments into the one shared object,
 * toString serializes it, and the getters read those keys back, giving null when a key is absent.
 * Setters return this for chaining, and calling one again replaces its key.
 */
package f.a.j.a.storage;

import f.a.j.a.model.MarketplaceSession;
import f.a.j.a.model.Treatment;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

class JsonCodec {

    private JSONObject json;

    JsonCodec() {
        json = new JSONObject();
    }

    JsonCodec setSessionInfo(final MarketplaceSession sessionInfo)
            throws IllegalArgumentException, JSONException {
        // Null is rejected before anything is put, so a failed call leaves the object unchanged.
        if (null == sessionInfo)
            throw new IllegalArgumentException("sessionInfo cannot be null");

        JSONObject sessionInfoJson = new JSONObject();
        sessionInfoJson.put("session_id", sessionInfo.getSession());
        sessionInfoJson.put("marketplace_id", sessionInfo.getMarketplace());

        json.put("session_info", sessionInfoJson);
        return this;
    }

    JsonCodec setAppVersion(final String appVersion) throws IllegalArgumentException, JSONException {
        if (null == appVersion || appVersion.isEmpty())
            throw new IllegalArgumentException("appVersion cannot be null nor empty");

        json.put("app_version", appVersion);
        return this;
    }

    @Override
    public String toString() {
        return json.toString();
    }

    /**
     * Throws JSONException when the text is not a JSON object.
     */
    JsonCodec(final String jsonRepresentation) throws JSONException {
        json = new JSONObject(jsonRepresentation);
    }

    MarketplaceSession getSessionInfo() throws JSONException {
        // An absent session_info gives null, but a present one lacking session_id or
        // marketplace_id throws JSONException.
        if (!json.has("session_info")) {
            return null;
        }

        JSONObject sessionInfoJson = json.getJSONObject("session_info");
        String sessionId = sessionInfoJson.getString("session_id");
        String marketplaceId = sessionInfoJson.getString("marketplace_id");

        return new MarketplaceSession(sessionId, marketplaceId);
    }

    JsonCodec setTreatmentAssignments(final Collection<Treatment> treatmentAssignments)
            throws IllegalArgumentException, JSONException {
        // A null or empty collection is rejected, so a snapshot with no treatments cannot be
        // encoded.
        if (null == treatmentAssignments || treatmentAssignments.isEmpty())
            throw new IllegalArgumentException("treatmentAssignments cannot be null nor empty");

        // This local array shadows the field; the field is reached as this.json below.
        JSONArray json = new JSONArray();
        for (Treatment treatment : treatmentAssignments) {
            JSONObject treatmentJson = new JSONObject();
            treatmentJson.put("can_trigger", treatment.isActive());
            treatmentJson.put("date_modified", treatment.getDateModified());
            treatmentJson.put("suggested_expiration", treatment.getSuggestedExpiration());
            treatmentJson.put("is_locked", treatment.isLocked());
            treatmentJson.put("treatment", treatment.getTreatment());
            treatmentJson.put("version", treatment.getVersion());
            treatmentJson.put("raltetra", treatment.getRaltetraName());
            treatmentJson.put("keep_in_cache_date_in_millis", treatment.getKeepInCache());

            json.put(treatmentJson);
        }
        this.json.put("treatment_assignments", json);
        return this;
    }

    /**
     * Returns null when the key is absent. Treatments are keyed by raltetra name, so a duplicate
     * name keeps the later entry.
     */
    Map<String, Treatment> readTreatmentAssignments(final String fileName) throws JSONException {
        if (!json.has("treatment_assignments")) {
            return null;
        }

        Map<String, Treatment> treatmentsMap = new HashMap<>();
        JSONArray treatmentsArrayJson = json.getJSONArray("treatment_assignments");

        for (int i = 0; i < treatmentsArrayJson.length(); i++) {
            JSONObject treatmentJson = treatmentsArrayJson.getJSONObject(i);
            // optLong gives 0 for a missing or non-numeric value, and 0 counts as unset and
            // becomes the current time, so a stored 0 never reads back as 0.
            long keepInCacheDate = treatmentJson.optLong("keep_in_cache_date_in_millis");

            if (0L == keepInCacheDate) {
                keepInCacheDate = System.currentTimeMillis();
            }

            // The remaining fields are required: a missing or mistyped one throws JSONException
            // and aborts the whole read, not just this entry.
            Treatment treatment = new Treatment(
                    treatmentJson.getString("raltetra"),
                    treatmentJson.getString("treatment"),
                    treatmentJson.getString("version"),
                    treatmentJson.getLong("date_modified"),
                    treatmentJson.getLong("suggested_expiration"),
                    treatmentJson.getBoolean("can_trigger"),
                    keepInCacheDate
            );

            // is_locked is required as well and is applied after construction.
            treatment.setLocked(treatmentJson.getBoolean("is_locked"));

            treatmentsMap.put(treatment.getRaltetraName(), treatment);
        }
        return treatmentsMap;
    }

    String getAppVersion() throws JSONException {
        if (!json.has("app_version")) {
            return null;
        }

        return json.getString("app_version");
    }
}
