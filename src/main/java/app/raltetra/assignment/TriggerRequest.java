package app.raltetra.assignment;

import android.net.Uri;

import java.util.Collection;
import java.util.Map;

import app.config.ClientInfo;
import f.a.j.a.model.ClientId;
import f.a.j.a.model.MarketplaceSession;
import f.a.j.a.model.Treatment;
import f.a.j.a.model.TreatmentException;

/**
 * Raltetra service trigger request.
 *
 */
class TriggerRequest extends ServiceRequest {
    private Collection<Treatment> triggers;

    /**
     * Constructor
     *
     * @param attr client attributes.
     * @param info session information.
     * @param directed directed information.
     * @param triggersToRecord triggers to record.
     * @throws IllegalArgumentException when any parameter is null.
     */
    TriggerRequest(final ClientInfo attr,
                   final MarketplaceSession info,
                   final ClientId directed,
                   final Collection<Treatment> triggersToRecord) {
        // The base checks run first; the trigger collection must be non-null and non-empty.
        super(attr, info, directed);

        if (triggersToRecord == null) {
            throw new IllegalArgumentException("triggers can't null.");
        }
        if (triggersToRecord.isEmpty()) {
            throw new IllegalArgumentException("triggers can't be empty.");
        }

        triggers = triggersToRecord;
    }


    @Override
    void appendParams(final Uri.Builder uri){
        super.appendParams(uri);
        uri.appendEncodedPath("triggers/v2");
    }



    @Override
    Map<String, String> getHeaders() {
        Map<String, String> headers = super.getHeaders();
        // Added to the default headers, which the executor applies after Cache-Control.
        headers.put("content-type", "application/json");
        return headers;
    }

    @Override
    String getPayload() throws TreatmentException {
        // The payload has a "Triggers" list with one entry per trigger, holding its raltetra name,
        // treatment and allocation version, in the collection's iteration order.
        try {
            final org.json.JSONObject jsonTriggers = new org.json.JSONObject();
            final org.json.JSONArray jsonTriggerList = new org.json.JSONArray();

            for (Treatment trigger : triggers) {
                final org.json.JSONObject jsonTrigger = new org.json.JSONObject();
                jsonTrigger.put("Raltetra", (Object) trigger.getRaltetraName());
                jsonTrigger.put("Treatment", (Object) trigger.getTreatment());
                jsonTrigger.put("AllocationVersion", (Object) trigger.getVersion());
                jsonTriggerList.put(jsonTrigger);
            }

            jsonTriggers.put("Triggers", jsonTriggerList);
            return jsonTriggers.toString();
        } catch (org.json.JSONException e) {
            // Build failures become a TreatmentException, which the executor does not retry.
            throw new TreatmentException("Cannot generate JSON object.", e);
        }
    }
}
