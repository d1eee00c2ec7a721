package app.upload;

public class UploadResult {

    private Exception exceptionThrown;
    /**
     * -1 means no response code was recorded. The shorter constructors pass this value.
     */
    private int mResponseCode = -1;
    private int mUploadStatus = -1;

    /**
     * Create a new UploadResult.
     *
     * @param uploadStatus the upload status
     * @param responseCode the response code
     * @param e            the exception produced during upload (can be null)
     */
    public UploadResult(int uploadStatus, int responseCode, Exception e) {
        this.mUploadStatus = uploadStatus;
        this.mResponseCode = responseCode;
        exceptionThrown = e;
    }

    /**
     * Create a new UploadResult.
     *
     * @param uploadStatus the upload status
     * @param e            the exception produced during upload (can be null)
     */
    public UploadResult( int uploadStatus, Exception e) {
        this(uploadStatus, -1, e);
    }

    /**
     * Create a new UploadResult.
     *
     * @param uploadStatus the upload status
     * @param responseCode the response code
     */
    public UploadResult( int uploadStatus, int responseCode) {
        this(uploadStatus, responseCode, null);
    }

    /**
     * Create a new UploadResult.
     *
     * @param uploadStatus the upload status
     */
    public UploadResult(int uploadStatus) {
        this(uploadStatus, -1, null);
    }

    /**
     * Get exception
     */
    public Exception getExceptionThrown() {
        return exceptionThrown;
    }

    /**
     * Get response code
     */
    public int getResponseCode() {
        return mResponseCode;
    }

    /**
     * Get upload status
     */
    public int getUploadStatus() {
        return mUploadStatus;
    }

    /**
     * Uses getClass, not instanceof, so an instance of a subclass never equals an UploadResult.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || UploadResult.class != obj.getClass()) {
            return false;
        }
        UploadResult uploadResult = (UploadResult) obj;
        if (mUploadStatus != uploadResult.mUploadStatus) {
            return false;
        }
        if (mResponseCode != uploadResult.mResponseCode) {
            return false;
        }
        // Exceptions are compared with their own equals. For Throwable that is identity unless a
        // subclass overrides it.
        if (exceptionThrown != null) {
            return exceptionThrown.equals(uploadResult.exceptionThrown);
        }
        return uploadResult.exceptionThrown == null;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals. For example, status 2, code 200 and no exception
        // gives (2*31+200)*31 = 8122.
        return (((mUploadStatus * 31) + mResponseCode) * 31) + (exceptionThrown != null ? exceptionThrown.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "UploadResult{mUploadStatus=" + mUploadStatus + ", mResponseCode=" + mResponseCode + ", mExceptionThrown=" + exceptionThrown + '}';
    }
}
