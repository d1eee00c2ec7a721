/*
 * Wraps one cloud drive NodeInfo and reads its id, name, owner, image size, content date and, when
 * the node is an ExtendedNodeInfo, its source collection id and title. Each getter reads the
 * wrapped node on every call, so the item reflects that node's current state rather than a
 * snapshot. Missing nested properties never throw: width and height fall back to 0, and the date
 * and source fields fall back to null. Equality and toString come from Lombok over the single
 * nodeInfo field, so two items are equal exactly when their nodes are equal.
 */
package app.photos.model;

import com.amazon.clouddrive.cdasdk.cds.common.ContentProperties;
import com.amazon.clouddrive.cdasdk.cds.common.ISO8601;
import com.amazon.clouddrive.cdasdk.cds.common.ImageProperties;
import com.amazon.clouddrive.cdasdk.cds.common.NodeInfo;
import com.amazon.clouddrive.cdasdk.dps.common.ExtendedNodeInfo;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class MediaItem {
    @Getter
    @JsonProperty("nodeInfo")
    @NonNull
    private final NodeInfo nodeInfo;

    public MediaItem(@NonNull NodeInfo nodeInfo) {
        this.nodeInfo = nodeInfo;
    }

    public String getId() {
        return nodeInfo.getId();
    }

    public int getWidth() {
        ContentProperties contentProperties = nodeInfo.getContentProperties();
        ImageProperties imageProperties = contentProperties == null ? null : contentProperties.getImage();
        // Content properties, image properties and the width value itself may each be absent, and
        // any gap yields 0. A width of 1920 gives 1920, but a missing width also gives 0, so
        // callers cannot tell an unknown width from a zero one.
        return imageProperties == null || imageProperties.getWidth() == null ? 0 : imageProperties.getWidth().intValue();
    }

    public int getHeight() {
        ContentProperties contentProperties = nodeInfo.getContentProperties();
        ImageProperties imageProperties = contentProperties == null ? null : contentProperties.getImage();
        return imageProperties == null || imageProperties.getHeight() == null ? 0 : imageProperties.getHeight().intValue();
    }

    public String getName() {
        return nodeInfo.getName();
    }

    public ISO8601 getContentDate() {
        ContentProperties contentProperties = nodeInfo.getContentProperties();
        return contentProperties == null ? null : contentProperties.getContentDate();
    }

    public String getOwnerId() {
        return nodeInfo.getOwnerId();
    }

    /**
     * Only extended node info carries source collection data, so a plain NodeInfo gives null here.
     */
    public String getSourceCollectionId2() {
        if (nodeInfo instanceof ExtendedNodeInfo) {
            ExtendedNodeInfo photoProperties = (ExtendedNodeInfo) nodeInfo;
            return photoProperties.getSourceCollectionId();
        }

        return null;
    }

    public String getSourceCollectionTitle2() {
        if (nodeInfo instanceof ExtendedNodeInfo) {
            ExtendedNodeInfo photoProperties = (ExtendedNodeInfo) nodeInfo;
            return photoProperties.getSourceCollectionTitle();
        }

        return null;
    }

}
