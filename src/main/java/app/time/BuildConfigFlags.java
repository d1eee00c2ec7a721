package app.time;

/**
 * The build's flags: this build is a release build against the production services.
 */
public final class BuildConfigFlags {

    private static final boolean DEBUG = false;
    private static final boolean DEVO = false;

    private BuildConfigFlags() {
    }

    /** Whether this is a debug build. */
    public static boolean isDebug() {
        return DEBUG;
    }

    /** Whether this is a release build. */
    public static boolean isReleaseBuild() {
        return !DEBUG;
    }

    /** Whether this build talks to the development ("devo") services. */
    public static boolean isDevoBuild() {
        return DEVO;
    }
}
