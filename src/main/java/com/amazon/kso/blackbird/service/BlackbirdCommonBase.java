/*
 * Base for data objects that cross Binder calls as JSON. writeToParcel puts the version constant,
 * the byte length and then the bytes from the shared Jackson mapper into the parcel. ParcelCreator
 * reads those three items back in the same order and maps the bytes onto the requested class.
 * Subclasses get their Parcelable.Creator through getCreator. Unknown JSON properties are ignored
 * on reading, and serialization or parsing errors are logged rather than thrown, in which case the
 * creator returns null.
 */
package com.amazon.kso.blackbird.service;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import app.logging2.TaggedLogger;

import com.amazon.kso.blackbird.service.utils.JacksonUtil;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.lang.reflect.Array;

@JsonIgnoreProperties(
        ignoreUnknown = true
)
@Keep
public abstract class BlackbirdCommonBase implements Parcelable {
    /**
     * Sender and receiver version numbers travel inside the JSON through their getters and
     * setters. They start at 0 and are the only state that equals and hashCode compare here.
     */
    private int bbcSenderVersion;
    private int bbcReceiverVersion;
    private static TaggedLogger mLogger = new TaggedLogger(BlackbirdCommonBase.class);
    /**
     * Written as the first int of every parcel record; createFromParcel reads it and discards it.
     */
    public static final int BLACKBIRD_COMMON_VERSION = 1;

    protected static <T> Creator<T> getCreator(Class<T> type ) {
        return new BlackbirdCommonBase.ParcelCreator<T>(type);
    }

    public BlackbirdCommonBase() {
    }

    static class ParcelCreator<T> implements Creator<T> {
        private Class<T> type;

        public ParcelCreator(Class<T> type) {
            this.type = type;
        }

        /**
         * Reads must mirror writeToParcel exactly, or the version int would be taken as the
         * length. The length is read first because readByteArray needs an array sized to the
         * length that was written.
         */
        public T createFromParcel(Parcel parcel) {
            try {
                // Version written by writeToParcel
                parcel.readInt();
                byte[] bytes = new byte[parcel.readInt()];
                parcel.readByteArray(bytes);
                return JacksonUtil.getObjectMapper().readValue( bytes, type );
            } catch (IOException e) {
                BlackbirdCommonBase.mLogger.error("createFromParcel", "Received IOException while createFromParcelImpl : " + type.getName(), e);
                return null;
            } catch (Exception e) {
                BlackbirdCommonBase.mLogger.error("createFromParcel", "Received Exception while createFromParcelImpl : " + type.getName(), e);
                return null;
            }
        }

        public T[] newArray(int size) {
            // Uses reflection because a generic T[] cannot be created with new; the element type
            // is the Class given to the constructor.
            return (T[]) Array.newInstance(type, size);
        }
    }

    protected boolean canEqual(Object other) {
        return other instanceof BlackbirdCommonBase;
    }

    @Override
    public boolean equals(Object o ) {
        if (o == this) {
            return true;
        } else if (!(o instanceof BlackbirdCommonBase)) {
            return false;
        } else {
            BlackbirdCommonBase other = (BlackbirdCommonBase) o;
            // Asks the other object whether it accepts this one. A subclass that narrows canEqual
            // is then never equal to a bare base instance, which keeps equals symmetric.
            if (!other.canEqual(this)) {
                return false;
            } else if (this.getBbcSenderVersion() != other.getBbcSenderVersion()) {
                return false;
            } else {
                return this.getBbcReceiverVersion() == other.getBbcReceiverVersion();
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
    
    public int getBbcReceiverVersion() {
        return bbcReceiverVersion;
    }

    public int getBbcSenderVersion() {
        return bbcSenderVersion;
    }

    @Override
    public int hashCode() {
        int i = 59;
        // With i at 59 this is 59 * (59 + sender) + receiver; sender 1 and receiver 2 give 59 * 60
        // + 2 = 3542.
        return 59 * (i + getBbcSenderVersion()) + getBbcReceiverVersion();
    }

    public void setBbcReceiverVersion(int bbcReceiverVersion) {
        this.bbcReceiverVersion = bbcReceiverVersion;
    }

    public void setBbcSenderVersion(int bbcSenderVersion) {
        this.bbcSenderVersion = bbcSenderVersion;
    }

    public String toString() {
        return "BlackbirdCommonBase(bbcSenderVersion=" + getBbcSenderVersion() + ", bbcReceiverVersion=" + getBbcReceiverVersion() + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ObjectMapper mapper = JacksonUtil.getObjectMapper();
        try {
            parcel.writeInt(BLACKBIRD_COMMON_VERSION);
            // Serializes the runtime object, so subclass fields are included along with the two
            // version fields.
            byte[] objBytes = mapper.writeValueAsBytes(this);
            parcel.writeInt(objBytes.length);
            parcel.writeByteArray(objBytes);
        } catch (JsonProcessingException e) {
            mLogger.error("writeToParcel", "Received JsonProcessingException while writeToParcelImpl : " + getClass().getName(), e);
        } catch (Exception e) {
            mLogger.error("writeToParcel", "Received Exception while writeToParcelImpl : " + getClass().getName(), e);
        }
    }
}
