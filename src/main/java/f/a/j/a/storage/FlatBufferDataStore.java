package f.a.j.a.storage;

import com.google.flatbuffers.FlatBufferBuilder;
import f.a.j.a.metrics.RaltetraMetrics;
import f.a.j.a.model.MarketplaceSession;
import f.a.j.a.model.ModelBackedTreatment;
import f.a.j.a.model.Treatment;
import f.a.j.a.r.flatbuffers.TreatmentEntry;
import f.a.j.a.r.flatbuffers.TreatmentSnapshot;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Binary FlatBuffers variant of FileDataStore. It keeps the same directory checks and exists().
 */
public class FlatBufferDataStore extends FileDataStore {

    public FlatBufferDataStore(final String directoryPath, final String fileName) {
        super(directoryPath, fileName);
    }

    /**
     * Reads the whole file into one heap buffer sized to the file length. The root offset is then
     * read from byte 0.
     */
    private StorageSnapshot readFile() throws IOException {
        FileChannel channel = null;
        RandomAccessFile reader = new RandomAccessFile(this.file, "r");

        try {
            channel = reader.getChannel();
            long fileLength = channel.size();
            ByteBuffer buffer = ByteBuffer.allocate((int) fileLength);
            channel.read(buffer);
            ((Buffer) buffer).flip(); // In flatbuffer reading pattern, you need to flip the buffer after reading.

            /*
             * Root of the document is TreatmentSnapshot, therefore root is read here. It helps to read the
             * file data into the java object using generated flatbuffer classes.
             * After deserialization, the data is populated into corresponding java objects and returned from the method.
             */
            TreatmentSnapshot rootTreatmentSnapshot = TreatmentSnapshot.getRootAsTreatmentSnapshot(buffer);
            Map<String, Treatment> persistedTreatments = new HashMap<>();

            for (int i = 0; i < rootTreatmentSnapshot.treatmentAssignmentsLength(); i++) {
                TreatmentEntry treatmentEntry = rootTreatmentSnapshot.treatmentAssignments(i);
                Treatment treatment = new ModelBackedTreatment(treatmentEntry);
                // Keyed by raltetra name, so a duplicate name keeps the later entry.
                persistedTreatments.put(treatmentEntry.raltetra(), treatment);
            }

            // Absent session strings come back as null here.
            MarketplaceSession sessionInfo = new MarketplaceSession(rootTreatmentSnapshot.sessionId(), rootTreatmentSnapshot.marketplaceId());
            return new StorageSnapshot(rootTreatmentSnapshot.appVersion(), sessionInfo, persistedTreatments);

        } finally {
            if (null != channel) {
                channel.close();
            }
            reader.close();
        }
    }

    /**
     * Only IndexOutOfBoundsException, the usual result of truncated or corrupt data, is logged and
     * turned into an IOException. Other runtime exceptions propagate. Latency is logged on success
     * and on failure.
     */
    @Override
    public StorageSnapshot load() throws IOException, RuntimeException {
        if (!this.exists()) {
            throw new IOException();
        }

        long start = System.currentTimeMillis();
        try {
            return this.readFile();
        } catch (IndexOutOfBoundsException e) {
            RaltetraMetrics.logErrorCount(
                    "FlatBuffersLoadError",
                    e.getMessage(),
                    this.fileName
            );
            throw new IOException("Error while reading data in flatbuffer format");
        } finally {
            RaltetraMetrics.logTimeAsync(
                    "FlatBuffersLoadLatency",
                    System.currentTimeMillis() - start,
                    this.fileName
            );
        }
    }

    @Override
    public void save(final StorageSnapshot data) throws IOException, RuntimeException {
        if (data == null) {
            throw new IllegalArgumentException("data can't be null");
        }

        // Starts with capacity 0 and grows as data is added.
        FlatBufferBuilder builder = new FlatBufferBuilder(0);

        long start = System.currentTimeMillis();
        // Sized to the map, so every slot is filled by the loop below.
        int[] treatmentEntries = new int[data.getTreatments().size()]; //For TreatmentAssignments
        int treatmentCount = 0; //Number of treatments
        int appVersionOffset;
        int sessionIdOffset;
        int marketplaceIdOffset;

        /*
         * For building treatment assignments, the builder must be initialized from the bottom up.
         * For that reason, we will declare offsets first followed by creating the offset vector
         * and then all of the values are added to the vector.
         */
        Map<String, Treatment> treatmentAssignments = data.getTreatments();
        Iterator treatmentEntryIterator = treatmentAssignments.entrySet().iterator();

        for (Treatment treatment : treatmentAssignments.values()) {
            // The strings must exist before startTreatmentEntry, because no object can be created
            // while a table is open.
            int raltetraOffset = builder.createString(treatment.getRaltetraName());
            int version = builder.createString(treatment.getVersion());
            int treatmentString = builder.createString(treatment.getTreatment());

            /*
             * Building the entries within each treatment assignment.
             */
            TreatmentEntry.startTreatmentEntry(builder);
            TreatmentEntry.addRaltetra(builder, raltetraOffset);
            TreatmentEntry.addVersion(builder, version);
            TreatmentEntry.addTreatment(builder, treatmentString);
            TreatmentEntry.addKeepInCacheDate(builder, treatment.getKeepInCache());
            TreatmentEntry.addCanTrigger(builder, treatment.isActive());
            TreatmentEntry.addPersisted(builder, true); // All saved treatments are persisted
            TreatmentEntry.addIsLocked(builder, treatment.isLocked());
            treatmentEntries[treatmentCount] = TreatmentEntry.endTreatmentEntry(builder);
            treatmentCount++;
        }

        // Strings of the snapshot object itself
        appVersionOffset = builder.createString(data.getAppVersion());
        sessionIdOffset = builder.createString(data.getSessionInfo().getSession());
        marketplaceIdOffset = builder.createString(data.getSessionInfo().getMarketplace());

        // Built after every entry and before the snapshot table is opened.
        int treatmentEntriesOffset = TreatmentSnapshot.createTreatmentAssignmentsVector(builder, treatmentEntries);

        // Building the Object into the builder with all the treatment entries.
        int treatmentSnapshotOffset = TreatmentSnapshot.createTreatmentSnapshot(
                builder,
                appVersionOffset,
                sessionIdOffset,
                marketplaceIdOffset,
                treatmentEntriesOffset
        );


        // Writes the root offset at the front so getRootAsTreatmentSnapshot can locate the table.
        builder.finish(treatmentSnapshotOffset);
        long creation = System.currentTimeMillis();

        // The buffer's position marks the start of the finished data, so writing it sends only the
        // snapshot bytes.
        ByteBuffer treatmentSnapshotByteBuffer = builder.dataBuffer();

        // The temporary file sits in the same directory and is named with the current
        // milliseconds, then renamed over the target.
        File temp = new File(directory, file.getName() + System.currentTimeMillis() + ".tmp");
        try (FileChannel out = new FileOutputStream(temp).getChannel()) {
            out.write(treatmentSnapshotByteBuffer);
            if (!temp.renameTo(file)) {
                throw new IOException("Cannot rename the temporary file to backup file.");
            }

        } finally {
            // Write latency covers the file write and the rename. Create latency covers building
            // the buffer.
            RaltetraMetrics.logTimeAsync(
                    "FlatBuffersWriteLatency",
                    System.currentTimeMillis() - creation,
                    this.fileName
            );
            RaltetraMetrics.logTimeAsync(
                    "FlatBuffersCreateLatency",
                    creation - start,
                    this.fileName
            );
        }
    }
}
