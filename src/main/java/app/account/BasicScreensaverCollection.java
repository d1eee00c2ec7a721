/*
 * Immutable collection record holding the name, id and type given to the constructor. Lombok @Data
 * adds equals, hashCode and toString over the three fields, while the explicit getters satisfy
 * Collection2.
 */
package app.account;

import lombok.Data;

@Data
public class BasicScreensaverCollection implements Collection2 {

    private final String name;
    private final String id;
    private final Collection2.CollectionType type;

    public BasicScreensaverCollection(String name, String id, Collection2.CollectionType type) {
        this.name = name;
        this.id = id;
        this.type = type;
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public CollectionType getType() {
        return this.type;
    }
}
