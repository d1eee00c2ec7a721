/*
 * Wraps the four Glide request priorities one to one in an app enum, and getPriority returns the
 * Glide value each constant was built with.
 */
package app.imageloader;

/**
 * Request priorities, each mapped to the matching Glide priority.
 */
public enum Priority {
  IMMEDIATE(com.bumptech.glide.Priority.IMMEDIATE),
  HIGH(com.bumptech.glide.Priority.HIGH),
  NORMAL(com.bumptech.glide.Priority.NORMAL),
  LOW(com.bumptech.glide.Priority.LOW);

  Priority(com.bumptech.glide.Priority priority) {
    this.priority = priority;
  }

  /**
   * Set once for each constant by the constructor.
   */
  private final com.bumptech.glide.Priority priority;

  public com.bumptech.glide.Priority getPriority() {
    return priority;
  }
}
