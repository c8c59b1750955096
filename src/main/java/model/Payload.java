/*
 * Immutable labeled list of untyped items, built with a builder that defaults to an empty label
 * and an empty list.
 */
package model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Payload {
    private static final Payload DEFAULT = new PayloadBuilder().build();
    private final String label;
    private final List items;

    Payload(String label, List items) {
        this.label = label;
        this.items = items;
    }

    public static PayloadBuilder builder() {
        return new PayloadBuilder();
    }

    public List getItems() {
        return items;
    }

    public String getLabel() {
        return label;
    }

    public static final class PayloadBuilder {
        private String label = "";
        private List items = new ArrayList<>();

        PayloadBuilder() {}

        /**
         * Wraps the current list in a read-only view without copying, so later changes to a list
         * passed to setItems show through; a null list makes this throw NullPointerException.
         */
        public Payload build() {
            return new Payload(label, Collections.unmodifiableList(items));
        }

        public PayloadBuilder setItems(List items) {
            this.items = items;
            return this;
        }

        public PayloadBuilder setLabel(String label) {
            this.label = label;
            return this;
        }
    }
}
