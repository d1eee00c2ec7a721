/*
 * Holds a namespace and name pair that identifies an endpoint. It has value equality and Parcel
 * support, so it can be compared, used as a hash key and passed through a Parcel.
 */
package amazon.speech.simclient.endpointstate.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Value type for identifying a given endpoint.
 */
public class EndpointStateIdentifier implements Parcelable {

    private final String mNamespace;
    private final String mName;

    /**
     * Neither string is checked, so null values are kept and pass through equals, hashCode and
     * parceling.
     */
    public EndpointStateIdentifier(String namespace, String name) {
        mNamespace = namespace;
        mName = name;
    }

    /**
     * The name of this endpoint.
     *
     * @return the name of this endpoint.
     */
    public String getName() {
        return mName;
    }

    /**
     * The namespace of this endpoint.
     *
     * @return the namespace of this endpoint.
     */
    public String getNamespace() {
        return mNamespace;
    }

    @Override
    public boolean equals(Object o) {
        if (null == o || EndpointStateIdentifier.class != o.getClass()) {
            return false;
        }

        final EndpointStateIdentifier other = (EndpointStateIdentifier) o;
        if (other == this) {
            return true;
        }

        // Both fields must match. A null field equals null but never a non-null string.
        return new EqualsBuilder().append(mName, other.mName)
                                  .append(mNamespace, other.mNamespace)
                                  .isEquals();
    }

    @Override
    public int hashCode() {
        // Name is folded in before namespace. For name "a" and a null namespace, the result is
        // (17*31 + 97)*31 + 0 = 19344.
        return new HashCodeBuilder(17, 31).append(mName).append(mNamespace).toHashCode();
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("mName", mName)
                                        .append("mNamespace", mNamespace)
                                        .toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Namespace goes first and name second. Both are Strings, so reading them back in another
        // order would silently swap them instead of failing.
        dest.writeString(mNamespace);
        dest.writeString(mName);
    }

    public static final Parcelable.Creator<EndpointStateIdentifier> CREATOR
            = new Parcelable.Creator<EndpointStateIdentifier>() {
        public EndpointStateIdentifier createFromParcel(Parcel in) {
            final String namespace = in.readString();
            final String name = in.readString();
            return new EndpointStateIdentifier(namespace, name);
        }

        public EndpointStateIdentifier[] newArray(int size) {
            return new EndpointStateIdentifier[size];
        }
    };
}
