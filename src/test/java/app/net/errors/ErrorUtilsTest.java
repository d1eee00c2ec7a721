/*
 * Tests the two classifiers in ErrorUtils. isInterruption finds an InterruptedIOException whether
 * thrown directly, as a cause or inside a CompositeException. isAccountNotFound reads the "code"
 * field of an HTTP error's JSON body. httpError builds a Retrofit HttpException from a status and
 * a body string typed as application/json.
 */
package app.net.errors;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.reactivex.exceptions.CompositeException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;

import java.io.IOException;
import java.io.InterruptedIOException;

import retrofit2.HttpException;
import retrofit2.Response;

public class ErrorUtilsTest {

    /**
     * Response.error rejects success codes, so only error statuses can be passed here.
     */
    private static HttpException httpError(int code, String body) {
        return new HttpException(Response.error(code, ResponseBody.create(MediaType.parse("application/json"), body)));
    }

    @Test
    public void interruptionsAreToldFromOtherErrors() {
        assertTrue(ErrorUtils.isInterruption(new InterruptedIOException()));
        assertTrue(ErrorUtils.isInterruption(new RuntimeException(new InterruptedIOException())));
        // One interrupted member is enough, even next to another exception.
        assertTrue(ErrorUtils.isInterruption(new CompositeException(new IOException(), new InterruptedIOException())));
        assertFalse(ErrorUtils.isInterruption(new IOException()));
        assertFalse(ErrorUtils.isInterruption(new CompositeException(new IOException(), new IllegalStateException())));
        // An HTTP error is never an interruption, even one with an account-not-found body.
        assertFalse(ErrorUtils.isInterruption(httpError(404, "{\"code\":\"ACCOUNT_NOT_FOUND\"}")));
    }

    @Test
    public void accountNotFoundIsReadFromTheErrorBody() {
        // Fields other than "code" are ignored.
        assertTrue(ErrorUtils.isAccountNotFound(httpError(404, "{\"code\":\"ACCOUNT_NOT_FOUND\",\"message\":\"none\",\"extra\":1}")));
        assertFalse(ErrorUtils.isAccountNotFound(httpError(404, "{\"code\":\"NOT_FOUND\"}")));
        // A body that is not JSON gives false instead of throwing, and so does the empty body
        // below.
        assertFalse(ErrorUtils.isAccountNotFound(httpError(500, "not json")));
        assertFalse(ErrorUtils.isAccountNotFound(httpError(404, "")));
        // An error that is not an HTTP error gives false.
        assertFalse(ErrorUtils.isAccountNotFound(new InterruptedIOException()));
    }
}
