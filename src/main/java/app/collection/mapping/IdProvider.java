/*
 * Supplies an Integer id that may be null; Defaults.defaultId ignores its argument and returns
 * null.
 */
package app.collection.mapping;

public interface IdProvider {
    Integer getId();

    final class Defaults {
        public static Integer defaultId(IdProvider id) {
            return null;
        }
    }
}
