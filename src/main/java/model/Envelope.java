/*
 * Immutable message holding bounds, a frame, a label and an ordered list of payloads, assembled
 * with a builder and turned into bytes by passing itself to Encoder.encode.
 */
package model;

import encoding.Encoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Envelope {
    private static final Envelope DEFAULT = new EnvelopeBuilder().build();
    private final Bounds bounds;
    private final List< Payload> items;
    private final Frame frame;
    private final String label;

    Envelope(Bounds bounds, List< Payload> items, Frame frame, String label) {
        this.bounds = bounds;
        this.items = items;
        this.frame = frame;
        this.label = label;
    }

    public static EnvelopeBuilder builder() {
        return new EnvelopeBuilder();
    }

    public String getLabel() {
        return label;
    }

    public Frame getFrame() {
        return frame;
    }

    /**
     * The list is read-only; add or remove calls on it throw UnsupportedOperationException.
     */
    public List< Payload> getItems() {
        return items;
    }

    public Bounds getBounds() {
        return bounds;
    }

    public byte[] encode() {
        return Encoder.encode(this);
    }

    public static final class EnvelopeBuilder {
        /**
         * Bounds and frame stay null unless set, and the label defaults to an empty string.
         */
        private Bounds bounds = null;
        private List< Payload> items = new ArrayList<>();
        private Frame frame = null;
        private String label = "";

        EnvelopeBuilder() {}

        /**
         * Appends in call order, keeping duplicates and nulls.
         */
        public EnvelopeBuilder addItem(Payload item) {
            items.add(item);
            return this;
        }

        /**
         * Wraps the builder's own list without copying, so items added to this builder later also
         * show in envelopes built earlier: after two addItem calls, build, then one more addItem,
         * the first envelope reports three items.
         */
        public Envelope build() {
            return new Envelope(
                    bounds,
                    Collections.unmodifiableList(items),
                    frame,
                    label);
        }

        public EnvelopeBuilder setLabel(String label) {
            this.label = label;
            return this;
        }

        public EnvelopeBuilder setFrame(Frame frame) {
            this.frame = frame;
            return this;
        }

        public EnvelopeBuilder setBounds(Bounds bounds) {
            this.bounds = bounds;
            return this;
        }
    }
}
