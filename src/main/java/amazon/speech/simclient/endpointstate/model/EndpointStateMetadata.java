/*
 * Records when a state sample was taken, as a string, together with an uncertainty in
 * milliseconds, and carries both through Parcels and value comparisons. The time is stored as
 * given without parsing or validation, so any format, or null, is accepted and compared as plain
 * text.
 */
package amazon.speech.simclient.endpointstate.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Value type for encapsulating the metadata for a given Endpoint State.
 */
public class EndpointStateMetadata implements Parcelable {

    private final String mTimeOfSample;
    /**
     * A primitive, so unlike the time it can never be null. No range is enforced, so negative
     * values are kept as given.
     */
    private final long mUncertaintyInMilliseconds;

    public EndpointStateMetadata(String timeOfSample, long uncertaintyInMilliseconds) {
        mTimeOfSample = timeOfSample;
        mUncertaintyInMilliseconds = uncertaintyInMilliseconds;
    }

    /**
     * Get the time for when the sample was taken
     *
     * @return The time for when the sample was taken
     */
    public String getTimeOfSample() {
        return mTimeOfSample;
    }

    /**
     * Get the uncertainty for when the time of sample was taken in milliseconds.
     *
     * @return The uncertainty for when the time of sample was taken in milliseconds.
     */
    public long getUncertaintyInMilliseconds() {
        return mUncertaintyInMilliseconds;
    }

    @Override
    public boolean equals(Object o) {
        if (null == o || EndpointStateMetadata.class != o.getClass()) {
            return false;
        }

        final EndpointStateMetadata other = (EndpointStateMetadata) o;
        if (other == this) {
            return true;
        }

        // Compares the long by value and the time as text, so the same instant written in two
        // different string forms makes two samples unequal.
        return new EqualsBuilder().append(mUncertaintyInMilliseconds, other.mUncertaintyInMilliseconds)
                                  .append(mTimeOfSample, other.mTimeOfSample)
                                  .isEquals();
    }

    @Override
    public int hashCode() {
        // The long is folded in first, then the time string. A small non-negative uncertainty such
        // as 5 contributes 5, so with a null time the result is (17*31 + 5)*31 + 0 = 16492.
        return new HashCodeBuilder(17, 31).append(mUncertaintyInMilliseconds)
                                          .append(mTimeOfSample)
                                          .toHashCode();
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("mUncertaintyInMilliseconds",
                                                mUncertaintyInMilliseconds)
                                        .append("mTimeOfSample", mTimeOfSample)
                                        .toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The time string is written before the long. createFromParcel must call readString and
        // then readLong in that order, or the long would be read from the string's data.
        dest.writeString(mTimeOfSample);
        dest.writeLong(mUncertaintyInMilliseconds);
    }

    public static final Parcelable.Creator<EndpointStateMetadata> CREATOR
            = new Parcelable.Creator<EndpointStateMetadata>() {
        public EndpointStateMetadata createFromParcel(Parcel in) {
            final String timeOfSample = in.readString();
            final long uncertaintyInMilliseconds = in.readLong();
            return new EndpointStateMetadata(timeOfSample, uncertaintyInMilliseconds);
        }

        public EndpointStateMetadata[] newArray(int size) {
            return new EndpointStateMetadata[size];
        }
    };
}
