package app.metrics.minerva;

/**
 * Identifier matching is the specific interface representing the evaluation of identifier names.
 */
public interface IdentifierMatcher {
    /**
     * Determines if the identifiers specified match the declared ones source by this component.
     * @param name The name to compare.
     * @param source The source of the name to compare.
     * @return True, the names are a match, otherwise false.
     */
    boolean matches(String name, String source);
}
