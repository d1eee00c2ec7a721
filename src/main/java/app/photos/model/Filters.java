package app.photos.model;

import e.g.l.d_2;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.Getter;

@Data
public class Filters {
    @Getter
    private final List<d_2<String, String>> filters = new ArrayList<>();

    /**
     * Appends in call order and keeps duplicates; returns this so calls can chain.
     */
    public Filters addFilter(d_2<String, String> filter) {
        filters.add(filter);
        return this;
    }
}
