package f.a.j.a.model;

public class ClientId {

    /**
     * volatile so a value set on one thread is seen by others without locking.
     */
    private volatile String value;


    public ClientId(final String value) {
        this.setValue(value);
    }

    public String getValue() {
        return this.value;
    }


    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof ClientId)) {
            return false;
        }
        final ClientId cii = (ClientId) obj;

        if(this.value == null) {
            return cii.value == null;
        } else {
            return this.value.equals(cii.value);
        }
    }

    @Override
    public int hashCode() {
        return 31 + (this.value == null ? 0 : this.value.hashCode());
    }
    /**
     * Sets the profile specific client identifier.
     *
     * @param value The client identifier. Can be null or empty, in which case
     * the value is cleared.
     */
    public void setValue(final String value) {
        // Empty is stored as null, so new ClientId("") equals new ClientId(null) and both hash to
        // 31.
        if(value == null || value.isEmpty()) {
            this.value = null;
        } else {
            this.value = value;
        }
    }



}
