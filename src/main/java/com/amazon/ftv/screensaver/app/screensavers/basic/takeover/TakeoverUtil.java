/*
 * Creates or reuses the personalized album or group the screensaver shows, then selects it as the
 * screensaver's collection. createAlbum and createGroup2 each return a lazy Single. On
 * subscription it reads a stored id/name pair from SettingsPreferences and creates a new album
 * node or group through CDClient only when either half is missing. It then saves that collection
 * as the current selection, stores the pair, and emits CreatedCollectionDetails. All network calls
 * block inside the callable, so callers pick the scheduler. CreatedCollectionDetails is a value
 * holder with null-checked fields and value-based equality, which DownloadAppViewModel uses to
 * route to the add-photos screen.
 */
package com.amazon.ftv.screensaver.app.screensavers.basic.takeover;

import android.content.Context;
import android.util.Pair;

import com.amazon.clouddrive.cdasdk.CDClient;
import com.amazon.clouddrive.cdasdk.cds.common.EditableNodeInfo;
import com.amazon.clouddrive.cdasdk.suli.common.ResourceVersion;
import com.amazon.clouddrive.cdasdk.cds.node.PostNodeRequest;
import com.amazon.clouddrive.cdasdk.prompto.groups.CreateGroupRequest;
import com.amazon.clouddrive.cdasdk.prompto.groups.GroupResponse;
import com.amazon.ftv.screensaver.R;
import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.AccountFeatures;
import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;
import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;

import app.account.ClientInfo2;
import app.account.Collection2;
import app.metrics2.ComponentMetrics;
import app.metrics2.MetricRecorder;
import app.metrics2.MetricsEvent;
import app.metrics2.RecordingType;
import app.time.CollectionFactory;

import io.reactivex.Single;

public class TakeoverUtil
{
    private final Context context;
    private final CDClient cdClient;
    private final ClientInfo2 userInfo;
    private final ComponentMetrics metrics;
    /**
     * Supplies the stored id/name pairs and receives the saved collection selection.
     */
    private final SettingsPreferences collectionStore;
    private final AccountFeatures featureFlags;

    public TakeoverUtil(Context context, CDClient cdClient, ClientInfo2 userInfo, MetricRecorder metricRecorder,
            AccountFeatures featureFlags, SettingsPreferences collectionStore)
    {
        this.context = context;
        this.cdClient = cdClient;
        this.userInfo = userInfo;
        this.metrics = new ComponentMetrics("Takeover", metricRecorder);
        this.featureFlags = featureFlags;
        this.collectionStore = collectionStore;
    }

    /**
     * All fields are private, set only in the constructor, and have no setters.
     */
    static class CreatedCollectionDetails
    {
        private CollectionType collectionType;
        private String collectionId;
        private String collectionName;

        public CreatedCollectionDetails(CollectionType collectionType, String collectionId,
                String collectionName)
        {

            // Each null argument throws NullPointerException, which is why DownloadAppViewModel
            // checks for nulls before building one.
            if (collectionType == null)
                throw new NullPointerException("collectionType is marked non-null but is null");
            if (collectionId == null)
                throw new NullPointerException("collectionId is marked non-null but is null");
            if (collectionName == null)
                throw new NullPointerException("collectionName is marked non-null but is null");
            this.collectionType = collectionType;
            this.collectionId = collectionId;
            this.collectionName = collectionName;
        }

        /**
         * Lets a subclass refuse equality with this class; equals checks it on the other object so
         * that a.equals(b) and b.equals(a) agree.
         */
        protected boolean canEqual(Object other)
        {
            return other instanceof CreatedCollectionDetails;
        }

        public String getName()
        {
            return this.collectionName;
        }

        public CollectionType getType()
        {
            return this.collectionType;
        }

        @Override
        public boolean equals(Object o)
        {
            if (o == this)
                return true;
            if (!(o instanceof CreatedCollectionDetails))
                return false;
            CreatedCollectionDetails other = (CreatedCollectionDetails) o;
            if (!other.canEqual(this))
                return false;
            // Type, id and name are compared in turn, and the first mismatch returns false.
            Object this$collectionType = getType();
            Object other$collectionType = other.getType();
            if (this$collectionType == null ?
                other$collectionType != null :
                !this$collectionType.equals(other$collectionType))
                return false;
            Object this$collectionId = getId();
            Object other$collectionId = other.getId();
            if (this$collectionId == null ?
                other$collectionId != null :
                !this$collectionId.equals(other$collectionId))
                return false;
            Object this$collectionName = getName();
            Object other$collectionName = other.getName();
            return !(this$collectionName == null ?
                other$collectionName != null :
                !this$collectionName.equals(other$collectionName));
        }

        @Override
        public int hashCode()
        {
            int result = 1;
            Object $collectionType = getType();
            // Combines the same three fields that equals compares, so equal objects hash alike.
            // The result is ((1*59 + h(type))*59 + h(id))*59 + h(name), with 43 standing in for a
            // null field.
            result = result * 59 + (($collectionType == null) ? 43 : $collectionType.hashCode());
            Object $collectionId = getId();
            result = result * 59 + (($collectionId == null) ? 43 : $collectionId.hashCode());
            Object $collectionName = getName();
            result = result * 59 + (($collectionName == null) ? 43 : $collectionName.hashCode());
            return result;
        }

        @Override
        public String toString()
        {
            return "TakeoverUtil.CreatedCollectionDetails(collectionType=" + getType() + ", collectionId=" + getId() + ", collectionName=" + getName() + ")";
        }

        public String getId()
        {
            return this.collectionId;
        }
    }

    public Single<CreatedCollectionDetails> createAlbum(String source)
    {
        // Nothing runs until subscription, and every subscription reruns the whole
        // lookup-or-create sequence.
        return Single.fromCallable(() ->
        {
            final Pair<String, String> idAndName = collectionStore.getAlbumPersonalizedScreensaverIds();
            String id, name;
            // Both halves must be present to reuse the album. If only one is stored, a new album
            // is created and both values are overwritten below.
            if (idAndName.first != null && idAndName.second != null)
            {
                id = idAndName.first;
                name = idAndName.second;
            }
            else
            {
                // The name is a string resource formatted with the device name.
                name = context.getString(R.string.adrive_gallery_screensaver_album_kind_generated_name,
                        userInfo.getDeviceName());

                // Create the node
                final PostNodeRequest postNodeRequest = new PostNodeRequest();
                // The kind VISUAL_COLLECTION makes the new node an album.
                postNodeRequest.setKind("VISUAL_COLLECTION");
                postNodeRequest.setName(name);
                postNodeRequest.setResourceVersion(ResourceVersion.V2);
                // A failed request throws out of the callable, so the Single errors and nothing is
                // saved.
                final EditableNodeInfo newAlbum = cdClient.getCDSCalls().getNodeCalls().postNode(postNodeRequest).blockingGet();

                // Log metrics
                id = newAlbum.getId();
                // The name kept is the one the service returned, not the one requested.
                name = newAlbum.getName();
                final MetricsEvent event = new MetricsEvent();
                event.addMetric(ScreensaverMetric.ScreensaverAlbumCreate, 1);
                // Tags the creation metric with whether the groups feature is enabled.
                event.setValue(featureFlags.isFeatureEnabled("groups", "enabled", false) ? "GroupSupported" :
                        "GroupNotSupported");
                event.setPageName(source);
                metrics.record(event, RecordingType.CUSTOMER);
            }
            // The selection is saved on both the reuse and create paths, so calling this again
            // re-selects the album.
            collectionStore.saveCollectionSelection(CollectionFactory.createCursor(name, id,
                    Collection2.CollectionType.ALBUM, 759567, ScreensaverApplication.getComponent().getSystemUtil()), true);

            // Stores the id and name as the album pair that the reuse branch at the top of this
            // callable reads.
            collectionStore.setAlbumPersonalizedScreensaver(id, name);

            // The emitted details match what was just stored.
            return new CreatedCollectionDetails(CollectionType.ALBUM, id, name);
        });
    }

    public Single<CreatedCollectionDetails> createGroup2(String source)
    {
        // Follows the same lookup, create, select and store sequence as createAlbum, but for a
        // group.
        return Single.fromCallable(() ->
        {
            String id, name;
            final Pair<String, String> idAndName = collectionStore.getGroupPersonalizedScreensaverIds();
            if (idAndName.first != null && idAndName.second != null)
            {
                id = idAndName.first;
                name = idAndName.second;
            }
            else
            {
                // Unlike the album name, the group name is shortened to fit 63 characters.
                name = buildGeneratedName(context, R.string.adrive_gallery_screensaver_group_kind_generated_name,
                        userInfo.getDeviceName());

                // Create the group
                final CreateGroupRequest createGroupRequest = new CreateGroupRequest();
                createGroupRequest.setName(name);
                // Blocks until the group is created; any failure errors the Single before anything
                // is saved.
                final GroupResponse newGroup = cdClient.getPromptoCalls()
                        .getGroupsCalls()
                        .createGroup(createGroupRequest)
                        .blockingGet();

                // Log metrics
                id = newGroup.getGroupId();
                // The returned group id and name replace the generated name.
                name = newGroup.getName();
                final MetricsEvent event = new MetricsEvent();
                event.addMetric(ScreensaverMetric.ScreensaverGroupCreate, 1);
                event.setPageName(source);
                metrics.record(event, RecordingType.CUSTOMER);
            }

            // Saved with type GROUP, on both the reuse and create paths.
            collectionStore.saveCollectionSelection(CollectionFactory.createCursor(name, id,
                    Collection2.CollectionType.GROUP, 759567, ScreensaverApplication.getComponent().getSystemUtil()), true);
            collectionStore.setGroupPersonalizedScreensaver(id, name);
            return new CreatedCollectionDetails(CollectionType.GROUP, id, name);
        });
    }

    // Shortens the base name so that the formatted name is at most 63 characters long.
    private static String buildGeneratedName(Context context, int resId, String baseName)
    {
        // The combined length is the base name's length plus the template's length when formatted
        // with an empty string. For example, a 20-character template and a 50-character base give
        // 70, so 7 characters are cut and the final name is 63 characters.
        final int length = baseName.length() + context.getString(resId, "")
                .length();
        return context.getString(resId, length > 63 ? baseName.substring(0, baseName.length() - (length - 63)) : baseName);
    }
}
