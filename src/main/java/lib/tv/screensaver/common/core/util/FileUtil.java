package lib.tv.screensaver.common.core.util;

import android.content.res.AssetManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads bundled asset files.
 */
public class FileUtil {

    /**
     * Parses the whole asset as one JSON object; a file that is not valid JSON fails as an
     * IOException.
     */
    public JSONObject readJsonFile(AssetManager assets, String fileName) throws IOException {
        try (InputStream in = assets.open(fileName)) {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException("Asset " + fileName + " is not a JSON object", e);
        }
    }
}
