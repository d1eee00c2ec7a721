// Stand-in for the device OS's profile helper (com.amazon.android.os.MultipleProfileHelper): the
// profile in the foreground, settable by tests and the start command.
package com.amazon.android.os;

public final class MultipleProfileHelper {
    private static volatile int foregroundProfileId = 0;

    private MultipleProfileHelper() {
    }

    public static int getForegroundProfileId() {
        return foregroundProfileId;
    }

    public static void setForegroundProfileId(int profileId) {
        foregroundProfileId = profileId;
    }
}
