package app.network;

import android.content.Context;

/**
 * Base of the device descriptions; holds the context they are read from.
 */
public class DeviceInfoBase {

    protected final Context context;

    public DeviceInfoBase(Context context) {
        this.context = context;
    }
}
