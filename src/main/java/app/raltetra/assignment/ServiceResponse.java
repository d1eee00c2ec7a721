package app.raltetra.assignment;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.config.Duration;

/**
 * Raltetra service response.
 */
class ServiceResponse {
    /**
     * Never null; a response from createEmpty holds an empty map.
     */
    private final Map<String, RaltetraAssignment> assignments;
    private final Duration ttl;

    /**
     * A null TTL makes callers fall back to their default TTL.
     */
    private ServiceResponse() {
        assignments = new HashMap<String, RaltetraAssignment>();
        ttl = null;
    }

    /**
     * Only the first Cache-Control value is read, and it must be exactly max-age=N. "max-age=300"
     * gives 300 seconds. "max-age=300, private" fails, and "max-age=-5" is accepted as -5 seconds.
     */
    private Duration parseCacheTtl(final Map<String, List<String>> headers)
            throws IOException {

        final List<String> keys = headers.get("Cache-Control");
        if(keys == null ||  keys.isEmpty() ||  keys.get(0) == null) {
            throw new IOException("Missing cache control key");
        }

        final String assignedTtl = headers.get("Cache-Control").get(0);

        final String[] fields = assignedTtl.split("=");

        if (fields.length == 2 && "max-age".equals(fields[0].trim())) {
            final String numStr = fields[1].trim();
            try {
                final long num = Long.parseLong(numStr);
                return new Duration(num, TimeUnit.SECONDS);
            } catch (NumberFormatException e) { /* Fall through */ }
        }

        throw new IOException(String.format(
                "Service returns cache control %s, expecting %s.",
                assignedTtl,
                "max-age=<cache_control_value>"));
    }

    /**
     * Creates an empty response, used when the service returns no content.
     *
     * @return an empty response.
     */
    static ServiceResponse createEmpty() {
        return new ServiceResponse();
    }

    Duration getTtl() {
        return ttl;
    }

    /**
     * Constructor.
     *
     * @param headers HTTP response headers.
     * @param payload payload from HTTP response.
     * @param raltetraClientIdentifier identifier of the client.
     *
     * @throws IOException when there is invalid payload or invalid headers.
     */
    ServiceResponse(final Map<String, List<String>> headers, final String payload, final String raltetraClientIdentifier)
            throws IOException
    {

        // Checks run in this order, and the TTL is parsed before the body, so a bad Cache-Control
        // fails even when the JSON is valid. Content-Type matches by prefix, so "application/json;
        // charset=utf-8" passes.
        if (payload == null) {
            throw new IOException(
                    "Service payload should only be null if using createEmptyResponse");
        }

        if (headers == null) {
            throw new IOException("Headers should not be null");
        }

        final List<String> keys = headers.get("Content-Type");
        // Check if we got the content type field
        if (keys == null || keys.isEmpty() || headers.get("Content-Type").get(0) == null) {
            throw new IOException("Service doesn't return a content type.");
        }

        // Verify in the content type saying this is a JSON response
        if (headers.get("Content-Type").get(0).startsWith("application/json")) {
            ttl = parseCacheTtl(headers);
            this.assignments = AssignmentParser.parseAssignments(payload, raltetraClientIdentifier);
        } else {
            throw new IOException(String.format(
                    "Service returns type %s, expecting %s",
                    headers.get("Content-Type").get(0),
                    "application/json"));
        }
    }

    Map<String, RaltetraAssignment> getAssignments() {
        return assignments;
    }
}
