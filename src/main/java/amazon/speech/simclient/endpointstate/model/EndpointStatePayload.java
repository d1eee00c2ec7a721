/*
 * Wraps a single string holding an endpoint's state value, giving it value equality, hashing and
 * Parcel support. The string is kept as given with no parsing, and null is allowed.
 */
package amazon.speech.simclient.endpointstate.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Value type for encapsulating the state for a given Endpoint State.
 */
public class EndpointStatePayload implements Parcelable {

    private final String mPayload;

    public EndpointStatePayload(String payload) {
        mPayload = payload;
    }

    /**
     * Get the value of the Endpoint State.
     *
     * @return The value of the Endpoint State.
     */
    public String getPayload() {
        return mPayload;
    }

    @Override
    public boolean equals(Object o) {
        if (null == o || EndpointStatePayload.class != o.getClass()) {
            return false;
        }

        final EndpointStatePayload other = (EndpointStatePayload)o;
        if (other == this) {
            return true;
        }

        // Equal only when both payloads are null or both hold the same characters.
        return new EqualsBuilder().append(mPayload, other.mPayload).isEquals();
    }

    @Override
    public int hashCode() {
        // For payload "a", the hash is 17*31 + 97 = 624, and a null payload gives 527.
        return new HashCodeBuilder(17, 31).append(mPayload).toHashCode();
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("mPayload", mPayload).toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The single string is the whole parcel form, so createFromParcel reads exactly one string
        // back, and a null payload comes back as null.
        dest.writeString(mPayload);
    }

    public static final Parcelable.Creator<EndpointStatePayload> CREATOR
            = new Parcelable.Creator<EndpointStatePayload>() {
        public EndpointStatePayload createFromParcel(Parcel in) {
            final String payload = in.readString();
            return new EndpointStatePayload(payload);
        }

        public EndpointStatePayload[] newArray(int size) {
            return new EndpointStatePayload[size];
        }
    };
}
