// Stand-in for the service client runtime's model helpers: null-safe equality and hashing of
// model fields.
package framework.model.core.common;

import java.util.Arrays;
import java.util.Objects;

public final class ObjectHelper {
    private ObjectHelper() {
    }

    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static int hash(Object... values) {
        return Arrays.hashCode(values);
    }
}
