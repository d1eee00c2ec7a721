/*
 * Turns the service's JSON assignment response into a map from raltetra name to
 * RaltetraAssignment. parseAssignments reads the InvalidWeblabs object first, putting a
 * non-triggering placeholder for each name, then reads the Assignments object, whose per-name
 * entries parseAssignment converts. Any JSON error is counted in metrics and rethrown as an
 * IOException.
 */
package app.raltetra.assignment;

import android.util.Log;

import f.a.j.a.metrics.RaltetraMetrics;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Parse util for parsing assignment responses.
 */
class AssignmentParser {
    /**
     * A missing or JSON-null AllocationVersion or Treatment becomes Java null; a non-string value
     * is kept as its toString text, so 3 gives "3".
     */
    private static RaltetraAssignment parseAssignment(String raltetraName, JSONObject assignment)
            throws JSONException {
        String allocationVersion = null;
        if (assignment.has("AllocationVersion") &&
                !assignment.isNull("AllocationVersion")) {
            allocationVersion = assignment.get("AllocationVersion").toString();
        }

        String treatment = null;
        if (assignment.has("Treatment") &&
                !assignment.isNull("Treatment")) {
            treatment = assignment.get("Treatment").toString();
        }

        // MayTrigger is required: getBoolean throws JSONException when it is absent or not a
        // boolean, and the caller turns that into an IOException.
        boolean mayTrigger = assignment.getBoolean("MayTrigger");
        return new RaltetraAssignment(raltetraName, treatment, allocationVersion, mayTrigger);
    }

    static Map<String, RaltetraAssignment> parseAssignments(String response, String errorClassType) throws IOException {
        // Callers get an empty, unmodifiable map here rather than an exception.
        if (response == null) { // null response from the service
            return Collections.emptyMap();
        }

        try {
            Map<String, RaltetraAssignment> assignments = new HashMap<>();
            JSONObject responseObject = new JSONObject(response);
            // Parse any invalid responses from the service and print a notification.
            // registers a metrics call as well.
            JSONObject invalidAssignments = responseObject.getJSONObject("InvalidWeblabs");
            for (Iterator<String> it = invalidAssignments.keys(); it.hasNext(); ) {
                String raltetraName = it.next();
                String raltetraError = invalidAssignments.getString(raltetraName);

                // Create an anonymous raltetra with no allocation versions and do not trigger.
                assignments.put(raltetraName, new RaltetraAssignment(raltetraName, null, null, false));

                Log.e("MWAC", "[ERROR] Invalid raltetra detected: " + raltetraName + " - " + raltetraError);
                // Counted twice: once in total and once per raltetra name.
                RaltetraMetrics.logCount("ServiceResponseInvalidRaltetra",
                        errorClassType);
                RaltetraMetrics.logCount("ServiceResponseInvalidRaltetra:" + raltetraName,
                        errorClassType);
            }

            // This object is read after the invalid list, so a name found in both keeps its
            // Assignments entry, because put replaces the placeholder. Both getJSONObject calls
            // throw when their key is absent.
            JSONObject assignmentsObj = responseObject.getJSONObject("Assignments");
            for (Iterator<String> it = assignmentsObj.keys(); it.hasNext();) {
                String raltetraName = it.next();
                assignments.put(raltetraName, parseAssignment(raltetraName,
                        assignmentsObj.getJSONObject(raltetraName)));
            }
            return assignments;
        } catch (JSONException e) {
            // The parser's message is logged before wrapping, and the JSONException stays attached
            // as the IOException's cause.
            RaltetraMetrics.logErrorCount("ServiceResponseBadResponse",
                    e.getMessage(),
                    errorClassType);
            throw new IOException("Error parsing JSON.", e);
        }
    }
}
