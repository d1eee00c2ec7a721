// Stand-in for the service client runtime's marker of a structure that can be sent or received.
package framework.model.core.common;

public interface ScreensaverConfig {
}
