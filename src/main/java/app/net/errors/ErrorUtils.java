package app.net.errors;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.nio.charset.Charset;

import io.reactivex.exceptions.CompositeException;

import okhttp3.MediaType;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.HttpException;
import retrofit2.Response;

public final class ErrorUtils {

    private static final Charset utf8Charset = Charset.forName("UTF-8");

    /**
     * True if any throwable from exceptions.getExceptions() is an InterruptedIOException, or a
     * RuntimeException whose direct cause is one.
     */
    private static boolean containsInterruption(final CompositeException exceptions) {
        for (final Throwable throwable : exceptions.getExceptions()) {
            if (throwable instanceof InterruptedIOException
                    || (throwable instanceof RuntimeException
                            && throwable.getCause() instanceof InterruptedIOException)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Determines if a {@link Throwable} represents an {@link InterruptedIOException}.
     */
    public static boolean isInterruption(final Throwable throwable) {
        // A CompositeException is judged by the throwables it holds, not by its own type or cause.
        if (throwable instanceof CompositeException) {
            return containsInterruption((CompositeException) throwable);
        }

        // Only one level of wrapping is unwrapped. An InterruptedIOException nested deeper is not
        // detected.
        return throwable instanceof InterruptedIOException
                || (throwable instanceof RuntimeException
                        && throwable.getCause() instanceof InterruptedIOException);
    }

    /**
     * Checks whether the given throwable represents an ACCOUNT_NOT_FOUND response.
     *
     * @param throwable the throwable to check
     * @return {@code true} when the throwable represents an ACCOUNT_NOT_FOUND response, otherwise {@code false}
     */
    public static boolean isAccountNotFound(final Throwable throwable) {
        // Anything other than an HttpException with a non-null response() gives false. So does a body that
        // fails to parse.
        if (throwable instanceof HttpException) {
            final HttpException httpException = (HttpException) throwable;
            final Response<?> response = httpException.response();
            if (response != null) {
                final ErrorBody errorBody = parseErrorBody(response);
                return errorBody != null && "ACCOUNT_NOT_FOUND".equals(errorBody.code);
            }
        }
        return false;
    }

    private static ErrorBody parseErrorBody(final Response<?> response) {
        final BufferedSource source;
        try {
            source = response.errorBody().source();
            source.request(Long.MAX_VALUE);
            final Buffer buffer = source.buffer();
            // Falls back to UTF-8 when there is no content type or the content type names no
            // charset.
            Charset charset = utf8Charset;
            final MediaType contentType = response.errorBody().contentType();
            if (contentType != null) {
                charset = contentType.charset(utf8Charset);
            }
            if (charset == null) {
                charset = utf8Charset;
            }
            String bodyString = null;
            // When contentLength() is 0, the body is not decoded and parsing is skipped.
            if (response.errorBody().contentLength() != 0) {
                bodyString = buffer.clone().readString(charset);
            }
            // An empty error body has nothing to parse
            if (bodyString == null) {
                return null;
            }

            final ObjectMapper objectMapper = new ObjectMapper();
            // Extra fields in the error JSON must not fail the read, since only code and message
            // are mapped.
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

            return objectMapper.readValue(bodyString, ErrorBody.class);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Class representing the response body of typical error messages.
     */
    private static class ErrorBody {
        @JsonProperty("code")
        private String code;
        @SuppressWarnings("unused")
        @JsonProperty("message")
        private String message;
    }
}
