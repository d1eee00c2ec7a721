/*
 * Reports whether a photos app package is marked disabled by reading a state file on external
 * storage whose name is derived from the package name. A missing file or a read error counts as
 * not disabled.
 */
package com.amazon.ftv.screensaver.app.photos;

import android.os.Environment;
import android.util.Log;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

public class PhotosAppStateReader {

    public boolean isDisabled(String packageName) {
        File file = getStateFile(packageName);
        if (file.exists()) {
            try {
                // The whole file must equal "disabled" exactly, read in the default charset, so
                // extra whitespace or a trailing newline yields false.
                return FileUtils.readFileToString(file, Charset.defaultCharset()).equals("disabled");
            } catch (IOException e) {
                Log.e("PhotosAppStateReader", "Unable to read value for app-disable preference.", e);
                return false;
            }
        } else {
            return false;
        }
    }

    private File getStateFile(String packageName) {
        // The file name is PrimePhotosAppDisabledState, a dot, and the 32 lowercase hex digits of
        // the MD5 of the package name.
        String configuration = new String(Hex.encodeHex(DigestUtils.md5(packageName)));
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        return new File(externalStorageDirectory, String.format("%s.%s", new Object[]{"PrimePhotosAppDisabledState", configuration}));
    }
}
