/*
 * Rebuilds a MediaItem from another's node info and reports its source as "Node:" plus its id.
 */
package userphotos.screensaver;

import app.metrics2.HasSource;
import app.photos.model.MediaItem;

public class NodeSource extends MediaItem implements HasSource {
  public NodeSource(MediaItem item) {
    super(item.getNodeInfo());
  }
  
  @Override
  public String getSource() {
    return "Node:" + getId();
  }
}
