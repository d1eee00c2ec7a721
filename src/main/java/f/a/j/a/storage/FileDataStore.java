/*
 * Persists a StorageSnapshot as UTF-8 JSON in one file inside an existing directory the process
 * can read and write. The constructor validates the directory and fixes the target file. save
 * encodes through JsonCodec and writes a temporary file that is renamed over the target. load
 * reads the whole file back through JsonCodec and logs parse latency.
 */
package f.a.j.a.storage;

import f.a.j.a.metrics.RaltetraMetrics;
import f.a.j.a.model.MarketplaceSession;
import f.a.j.a.model.Treatment;
import org.json.JSONException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Calendar;
import java.util.Map;

class FileDataStore implements DataStore {

    private final static Charset charset = Charset.forName("UTF-8");

    protected final String fileName;
    protected File directory;
    protected File file;

    /**
     * Throws IllegalArgumentException for a null or empty argument or a directory that is missing,
     * not a directory, or not both readable and writable; the file itself need not exist yet.
     */
    FileDataStore(final String directoryPath, final String fileName) {
        if (null == directoryPath || directoryPath.isEmpty())
            throw new IllegalArgumentException("directory cannot be null or empty");

        if (null == fileName || fileName.isEmpty())
            throw new IllegalArgumentException("directory cannot be null or empty");

        directory = new File(directoryPath);

        if (!directory.exists())
            throw new IllegalArgumentException("Directory " + directoryPath + " doesn't exist");

        if (!directory.isDirectory())
            throw new IllegalArgumentException(directoryPath + " is not a directory");

        if (!directory.canRead() || !directory.canWrite())
            throw new IllegalArgumentException("Application needs a read and write access to " + directoryPath);

        this.fileName = fileName;
        this.file = new File(directoryPath, this.fileName);
    }

    private void writeAtomically(String data) throws IOException {
        OutputStream bufferedOutput = null;
        try {
            // The temporary name appends the hash of the current time to the target name in the
            // same directory; File.renameTo is platform-dependent, including whether it replaces
            // an existing file, and a false result becomes an IOException.
            File temp = new File(directory, file.getName() + Calendar.getInstance().getTime().hashCode() + ".tmp");
            bufferedOutput = new BufferedOutputStream(new FileOutputStream(temp));

            bufferedOutput.write(data.getBytes(charset));
            // Flushes before the rename so the buffered bytes are in the file before it takes the
            // target name.
            bufferedOutput.flush();

            if (!temp.renameTo(file)) {
                throw new IOException("Cannot rename the temporary file to backup file.");
            }
        } finally {
            if (bufferedOutput != null) {
                bufferedOutput.close();
            }
        }
    }

    /**
     * Reads the whole file in 8 KiB chunks, then decodes all of it as UTF-8.
     */
    private String readFile() throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int count;
        int bufSize = 8 * 1024;
        byte[] buffer = new byte[bufSize];
        InputStream bufferedInput = null;

        try {
            bufferedInput = new BufferedInputStream(new FileInputStream(file));
            // read may return fewer than bufSize bytes, so only count bytes are copied; -1 marks
            // end of file.
            while ((count = bufferedInput.read(buffer, 0, bufSize)) != -1) {
                output.write(buffer, 0, count);
            }
            // Decoding once at the end keeps multi-byte UTF-8 sequences that straddle two chunks
            // intact.
            return new String(output.toByteArray(), charset);
        } finally {
            if (bufferedInput != null) {
                bufferedInput.close();
            }
        }
    }

    @Override
    public StorageSnapshot load() throws IOException, RuntimeException {
        double time = System.currentTimeMillis();
        // A missing file or an empty one falls through to the bare IOException at the end.
        if (this.exists()) {
            String data = this.readFile();
            if (data != null && !data.isEmpty()) {
                try {
                    JsonCodec jsonCodec = new JsonCodec(data);
                    MarketplaceSession sessionInfo = jsonCodec.getSessionInfo();
                    // This map or the session info may be null when its key is absent from the
                    // JSON, and the snapshot is built with it anyway.
                    Map<String, Treatment> treatmentAssignments = jsonCodec.readTreatmentAssignments(fileName);
                    String appVersion = jsonCodec.getAppVersion();
                    return new StorageSnapshot(appVersion, sessionInfo, treatmentAssignments);
                } catch (JSONException e) {
                    throw new RuntimeException("Stored data is in an unexpected format or it is corrupted", e);
                } finally {
                    RaltetraMetrics.logTimeAsync(
                            "DefaultParserLatency",
                            System.currentTimeMillis() - time,
                            this.fileName
                    );
                }
            }
        }
        throw new IOException();
    }

    @Override
    public boolean exists() {
        return file.exists();
    }

    @Override
    public void save(final StorageSnapshot data) throws IOException, RuntimeException {
        if (data == null) {
            throw new IllegalArgumentException("data can't be null");
        }

        // The setters throw IllegalArgumentException, unwrapped, for a null or empty app version,
        // null session info or an empty treatment map, and nothing is written then.
        try {
            JsonCodec jsonCodec = new JsonCodec();
            jsonCodec.setAppVersion(data.getAppVersion());
            jsonCodec.setSessionInfo(data.getSessionInfo());
            jsonCodec.setTreatmentAssignments(data.getTreatments().values());
            // Writing starts only after the whole JSON string is built, so an encoding failure
            // leaves the existing file unchanged.
            writeAtomically(jsonCodec.toString());
        } catch (JSONException e) {
            throw new RuntimeException("Data could not be parsed into a JSON String", e);
        }
    }
}
