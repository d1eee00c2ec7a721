/*
 * Minimal optional value with two private subclasses: of() wraps any value, null included, in a
 * Present flagged true, while empty() hands back one shared Absent flagged false whose get()
 * yields null. Callers must check isPresent(), because get() never throws.
 */
package app.account;

public abstract class Optional<T> {
    private static final Optional EMPTY = new Absent();
    private final boolean present;

    Optional(boolean present) {
        this.present = present;
    }

    /**
     * Does not reject null, so of(null).isPresent() is true and get() returns null.
     */
    public static <V> Optional<V> of(V value) {
        return new Present<>(value);
    }

    /**
     * Returns the single raw EMPTY instance for every type, so the default identity equals already
     * treats all empties as equal.
     */
    public static <V> Optional<V> empty() {
        return EMPTY;
    }

    public final boolean isPresent() {
        return this.present;
    }

    public abstract T get();

    private static final class Present<V> extends Optional<V> {
        private final V value;

        private Present(V value) {
            super(true);
            this.value = value;
        }

        @Override
        public V get() {
            return this.value;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else if (obj != null && Present.class == obj.getClass()) {
                Present other = (Present)obj;
                // Null-safe value comparison, so of(null) equals of(null); the exact class check
                // keeps a Present from ever equalling an Absent.
                return this.value != null ? this.value.equals(other.value) : other.value == null;
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            return this.value != null ? this.value.hashCode() : 0;
        }
    }

    private static final class Absent extends Optional {
        private Absent() {
            super(false);
        }

        @Override
        public Object get() {
            return null;
        }
    }
}
