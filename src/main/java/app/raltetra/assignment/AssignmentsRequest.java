package app.raltetra.assignment;

import android.net.Uri;

import app.config.ClientInfo;
import f.a.j.a.metrics.RaltetraMetrics;
import f.a.j.a.model.ClientId;
import f.a.j.a.model.MarketplaceSession;
import f.a.j.a.model.TreatmentException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.Map;

/**
 * Represents a request for get assignments for a set of weblabs
 */
class AssignmentsRequest extends ServiceRequest {
    /**
     * Stored as given, not copied, so later changes to the caller's collection show up in the
     * payload.
     */
    private Collection<String> weblabs;

    AssignmentsRequest(ClientInfo clientInfo,
                       MarketplaceSession marketplaceSession,
                       ClientId customerId,
                       Collection<String> weblabs) {
        super(clientInfo, marketplaceSession, customerId);
        // An empty list is rejected as well as null, so every request names at least one raltetra.
        if (weblabs == null || weblabs.isEmpty()) {
            throw new IllegalArgumentException("Weblabs can't be null or empty.");
        }
        this.weblabs = weblabs;
    }

    /**
     * Append the path parameter to the request
     */
    @Override
    void appendParams(Uri.Builder builder) {
        // The superclass segments go first, so "assignments/v2" ends up after them in the path.
        super.appendParams(builder);

        builder.appendEncodedPath("assignments/v2");
    }

    @Override
    Map<String, String> getHeaders() {
        // The superclass must return a modifiable map, since the content type is added to it here.
        Map<String, String> headers = super.getHeaders();
        headers.put("content-type", "application/json");
        return headers;
    }

    /**
     * Returns a JSON string of the weblabs to be assigned.
     */
    @Override
    String getPayload() throws TreatmentException {
        try {
            JSONArray array = new JSONArray(weblabs);
            JSONObject object = new JSONObject();
            // The raltetra names go under the single key "Weblabs".
            object.put("Weblabs", array);

            return object.toString();
        } catch (JSONException e) {
            // Counted as a metric before being rethrown, so callers only ever see a
            // TreatmentException.
            RaltetraMetrics.logErrorCount("ServiceRequestJsonEncodingException",
                    e.toString(),
                    attributeTag);
            throw new TreatmentException("Cannot generate JSON object.", e);
        }
    }
}
