package com.amazon.clouddrive.cdasdk;

import java.io.InputStream;

import okhttp3.ResponseBody;

/**
 * Hands a streamed response body to the caller, who closes the stream.
 */
public final class ResponseBodyToInputStream {
    private ResponseBodyToInputStream() {
    }

    public static InputStream toStream(ResponseBody responseBody) {
        return responseBody.byteStream();
    }
}
