package app.raltetra.assignment;

import android.util.Log;

import f.a.j.a.metrics.RaltetraMetrics;
import m.b.b;
import m.b.c_2;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Parse util for parsing assignment responses.
 */
class AssignmentParser {
    private static RaltetraAssignment parseAssignment(String raltetraName, c_2 assignment)
            throws b {
        // Each field stays null unless both checks on it pass.
        String allocationVersion = null;
        if (assignment.i("AllocationVersion") &&
                !assignment.j("AllocationVersion")) {
            allocationVersion = assignment.a("AllocationVersion").toString();
        }

        String treatment = null;
        if (assignment.i("Treatment") &&
                !assignment.j("Treatment")) {
            treatment = assignment.a("Treatment").toString();
        }

        boolean mayTrigger = assignment.b("MayTrigger");
        return new RaltetraAssignment(raltetraName, treatment, allocationVersion, mayTrigger);
    }

    static Map<String, RaltetraAssignment> parseAssignments(String response, String errorClassType) throws IOException {
        // Returns an immutable empty map, so callers must not add to the result.
        if (response == null) { // null response from the service
            return Collections.emptyMap();
        }

        try {
            Map<String, RaltetraAssignment> assignments = new HashMap<>();
            c_2 responseObject = new c_2(response);
            // Parse any invalid responses from the service and print a notification.
            // registers a metrics call as well.
            c_2 invalidAssignments = responseObject.e("InvalidWeblabs");
            // Invalid weblabs are handled before "Assignments", so a real assignment with the same
            // name replaces the placeholder.
            for (Iterator<String> it = invalidAssignments.c(); it.hasNext(); ) {
                String raltetraName = it.next();
                String raltetraError = invalidAssignments.h(raltetraName);

                // Create an anonymous raltetra with no allocation versions and do not trigger.
                assignments.put(raltetraName, new RaltetraAssignment(raltetraName, null, null, false));

                Log.e("MWAC", "[ERROR] Invalid raltetra detected: " + raltetraName + " - " + raltetraError);
                // Counted twice: once in total and once per raltetra name.
                RaltetraMetrics.logErrorCount("ServiceResponseInvalidRaltetra",
                        errorClassType);
                RaltetraMetrics.logErrorCount("ServiceResponseInvalidRaltetra:" + raltetraName,
                        errorClassType);
            }

            c_2 assignmentsObj = responseObject.e("Assignments");
            for (Iterator<String> it = assignmentsObj.c(); it.hasNext();) {
                String raltetraName = it.next();
                assignments.put(raltetraName, parseAssignment(raltetraName,
                        assignmentsObj.e(raltetraName)));
            }
            return assignments;
        } catch (b e) {
            RaltetraMetrics.logErrorCount("ServiceResponseBadResponse",
                    errorClassType,
                    e.getMessage());
            throw new IOException("Error parsing JSON.", e);
        }
    }
}
