/*
 * Bundles an identifier, optional metadata and a payload into one immutable value that can be sent
 * through a Parcel. Each part is itself Parcelable and is written as a nested parcelable, so the
 * reader must pull them back in the same order: identifier, metadata, payload. Equality, hashing
 * and the string form all use the same three fields, so two states built from equal parts compare
 * equal and hash alike.
 */
package amazon.speech.simclient.endpointstate.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Value type for encapsulating the state from a given endpoint.
 */
public class EndpointState implements Parcelable {

    /**
     * Fields are final and set once, and there are no setters, so a state never changes after
     * construction; none of the three is checked for null.
     */
    private final EndpointStateIdentifier mEndpointStateIdentifier;
    private final EndpointStateMetadata mEndpointStateMetadata;
    private final EndpointStatePayload mEndpointStatePayload;

    public EndpointState(EndpointStateIdentifier endpointStateIdentifier,
                         EndpointStatePayload endpointStatePayload) {
        // Metadata is left null here. The Commons builders accept a null field in equals and
        // hashCode, and writeToParcel writes it as a null entry that reads back as null.
        this(endpointStateIdentifier, null, endpointStatePayload);
    }

    public EndpointState(EndpointStateIdentifier endpointStateIdentifier,
                         EndpointStateMetadata endpointStateMetadata,
                         EndpointStatePayload endpointStatePayload) {
        mEndpointStateIdentifier = endpointStateIdentifier;
        mEndpointStateMetadata = endpointStateMetadata;
        mEndpointStatePayload = endpointStatePayload;
    }

    /**
     * Get the Endpoint State Identifier
     *
     * @return The Endpoint State Identifier
     */
    public EndpointStateIdentifier getEndpointStateIdentifier() {
        return mEndpointStateIdentifier;
    }

    /**
     * Get the Endpoint State Metadata
     *
     * @return The Endpoint State Metadata
     */
    public EndpointStateMetadata getEndpointStateMetadata() {
        return mEndpointStateMetadata;
    }

    /**
     * Get the Endpoint State Payload
     *
     * @return The Endpoint State Payload
     */
    public EndpointStatePayload getEndpointStatePayload() {
        return mEndpointStatePayload;
    }

    @Override
    public boolean equals(Object o) {
        // This requires an exact class match rather than instanceof, so a subclass instance never
        // equals a plain EndpointState and the comparison stays symmetric.
        if (null == o || EndpointState.class != o.getClass()) {
            return false;
        }

        final EndpointState other = (EndpointState)o;
        if (other == this) {
            return true;
        }

        // Delegates to each part's own equals. Two states with null metadata on both sides compare
        // equal, while null on only one side makes them differ.
        return new EqualsBuilder().append(mEndpointStateIdentifier, other.mEndpointStateIdentifier)
                                  .append(mEndpointStateMetadata, other.mEndpointStateMetadata)
                                  .append(mEndpointStatePayload, other.mEndpointStatePayload)
                                  .isEquals();
    }


    @Override
    public int hashCode() {
        // Starts at 17 and multiplies by 31 per field, and a null field adds 0. With all three
        // fields null, the result is ((17*31)*31)*31 = 506447.
        return new HashCodeBuilder(17, 31).append(mEndpointStateIdentifier)
                .append(mEndpointStateMetadata)
                                          .append(mEndpointStatePayload)
                                          .toHashCode();
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("mEndpointStateIdentifier", mEndpointStateIdentifier)
                                        .append("mEndpointStateMetadata", mEndpointStateMetadata)
                                        .append("mEndpointStatePayload", mEndpointStatePayload)
                                        .toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel writes each part's class name ahead of its data so the reader can rebuild the
        // right type. A null part is written as a null marker and read back as null.
        dest.writeParcelable(mEndpointStateIdentifier, flags);
        dest.writeParcelable(mEndpointStateMetadata, flags);
        dest.writeParcelable(mEndpointStatePayload, flags);
    }

    public static final Parcelable.Creator<EndpointState> CREATOR
            = new Parcelable.Creator<EndpointState>() {
        public EndpointState createFromParcel(Parcel in) {
            // Reads must follow the write order exactly. Swapping two reads would assign a parcel
            // entry to a field of a different type.
            final EndpointStateIdentifier endpointStateIdentifier =
                    in.readParcelable(EndpointStateIdentifier.class.getClassLoader());
            final EndpointStateMetadata endpointStateMetadata =
                    in.readParcelable(EndpointStateMetadata.class.getClassLoader());
            final EndpointStatePayload endpointStatePayload =
                    in.readParcelable(EndpointStatePayload.class.getClassLoader());
            return new EndpointState(endpointStateIdentifier, endpointStateMetadata, endpointStatePayload);
        }

        public EndpointState[] newArray(int size) {
            return new EndpointState[size];
        }
    };
}
