/*
 * Collects string pairs in insertion order; addFilter appends, keeping duplicates, and returns the
 * same object so calls can be chained.
 */
package app.photos.model;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.Getter;

@Data
public class Filters {
    @Getter
    private final List<Pair<String, String>> filters = new ArrayList<>();

    public Filters addFilter(Pair<String, String> filter) {
        filters.add(filter);
        return this;
    }
}
