/*
 * Reads a streamed HTTP response body to its end and returns a new stream over the copied bytes,
 * so the data can be read after the network stream is closed.
 */
package com.amazon.ftv.screensaver.provider.stockphoto.remote;

import com.google.common.io.FileBackedOutputStream;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

final class ResponseBodyBuffer {

    // Copies the body into a buffer that spills to a temporary file once it grows past 32768 bytes.
    static InputStream readBody(final ResponseBody body) throws IOException {
        final byte[] buffer = new byte[4096];
        final FileBackedOutputStream ram = new FileBackedOutputStream(32768, true);
        final InputStream in = body.byteStream();

        int readLength;
        try {
            while ((readLength = in.read(buffer)) != -1) {
                ram.write(buffer, 0, readLength);
            }
        } catch (final IOException e) {
            // On a read failure the network stream is closed and the buffer is reset, which
            // deletes any temporary file, before the error is rethrown.
            try {
                in.close();
            } finally {
                ram.reset();
            }
            throw e;
        }

        ram.flush();
        in.close();
        ram.close();

        return ram.asByteSource().openStream();
    }

}
