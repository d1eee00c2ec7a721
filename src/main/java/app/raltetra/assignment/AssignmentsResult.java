/*
 * Holds the treatments from a batch fetch, keyed by raltetra name; the map is stored and returned
 * as given.
 */
package app.raltetra.assignment;

import f.a.j.a.model.Treatment;

import java.util.Map;

public class AssignmentsResult {
    private Map<String, Treatment> assignments;

    public AssignmentsResult(Map<String, Treatment> assignments) {
        this.assignments = assignments;
    }

    public Map<String, Treatment> getAssignments() {
        return assignments;
    }
}
