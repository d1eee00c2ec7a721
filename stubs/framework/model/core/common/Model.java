// Stand-in for the service client runtime's marker of a generated model type.
package framework.model.core.common;

public interface Model {
}
